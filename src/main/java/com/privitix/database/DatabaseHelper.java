/*
 * SQLite helper, through ORMLite, for the quotes.db database. On first creation it builds the
 * quote table from the Quote mapping and fills it from the quotes.txt asset. Other code reaches
 * the table through the DAO this helper returns.
 */
package com.privitix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.privitix.model.Quote;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private final Context context;

    public DatabaseHelper(Context context) {
        // Database version 1, with no cursor factory; onUpgrade only runs when this number is
        // raised.
        super(context, "quotes.db", null, 1);
        this.context = context;
    }

    // Creates the table with the shipped quotes: a title, a tab and a story a line
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Quote.class);
            // The asset is read as UTF-8 text, one quote per line.
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("quotes.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // The limit of 2 keeps any later tabs inside the story. A line with no tab gives a
                // one-element array, so parts[1] throws and creation stops.
                String[] parts = line.split("\t", 2);
                // Rows go in file order, so the generated ids run 1, 2, 3 and so on. The column
                // name like is backquoted because LIKE is an SQL keyword, and every quote starts
                // unliked with the text "0".
                database.execSQL("INSERT INTO quote (title, story, `like`) VALUES (?, ?, ?)", new Object[]{parts[0], parts[1], "0"});
            }
            reader.close();
        } catch (SQLException | IOException e) {
            // Checked failures are rethrown unchecked, so creating the database fails instead of
            // leaving a partly filled table.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public Dao<Quote, Integer> getQuoteDao() throws SQLException {
        return getDao(Quote.class);
    }
}
