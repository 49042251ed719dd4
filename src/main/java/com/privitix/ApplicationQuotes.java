/*
 * Holds process-wide state: a static reference to the running application, one DatabaseHelper, and
 * a single quote list that the list screen fills and quote pages read. All three are set in
 * onCreate, so the getters return null if called before the application has been created.
 */
package com.privitix;

import android.app.Application;
import android.content.Context;

import com.privitix.database.DatabaseHelper;
import com.privitix.model.Quote;

import java.util.ArrayList;
import java.util.List;

public class ApplicationQuotes extends Application {

    private static ApplicationQuotes applicationQuotes;
    private static DatabaseHelper databaseHelper;
    private List<Quote> quoteArrayList;

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationQuotes.applicationQuotes = this;
        ApplicationQuotes.databaseHelper = new DatabaseHelper(this);
        quoteArrayList = new ArrayList<>();
    }

    public static ApplicationQuotes getInstance() {
        return applicationQuotes;
    }

    public static DatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    public List<Quote> getQuoteArrayList() {
        return quoteArrayList;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
