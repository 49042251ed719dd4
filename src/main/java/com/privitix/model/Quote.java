/*
 * ORMLite mapping of one row of the quote table: a generated id, title, story and like. The code
 * here writes like as the text "1" for a favourite and "0" otherwise, and like is the only field
 * with a setter.
 */
package com.privitix.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "quote")
public class Quote {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String title;
    @DatabaseField
    private String story;
    @DatabaseField
    private String like;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStory() {
        return story;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }
}
