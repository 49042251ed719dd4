/*
 * Robolectric tests that drive the real activities against the shipped quotes database. The
 * helpers open AllQuotesActivity with a "page" extra, read the titles of its RecyclerView rows,
 * and tap a row to capture the QuoteActivity intent it starts. They then build that reader and
 * find the ViewPager page that is on screen. Liked state is set directly through the ORMLite DAO
 * and read back to check what the screens do with it.
 */
package com.privitix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.privitix.model.Quote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    private AllQuotesActivity openList(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // before the test reads them.
        return Robolectric.buildActivity(AllQuotesActivity.class, intent).setup().get();
    }

    private AllQuotesActivity openList(String page) {
        return openList(new Intent().putExtra("page", page));
    }

    private List<String> titlesShown(Activity list) {
        RecyclerView rlQuote = list.findViewById(R.id.rlQuote);
        List<String> titles = new ArrayList<>();
        // Only the attached child views are read, so only rows that the RecyclerView has laid out
        // are counted.
        for (int i = 0; i < rlQuote.getChildCount(); i++) {
            titles.add(text(rlQuote.getChildAt(i)));
        }
        return titles;
    }

    private String text(View view) {
        // Assumes the view is itself a TextView; for list rows, each child view must be one.
        return ((TextView) view).getText().toString();
    }

    private Dao<Quote, Integer> quoteDao() throws Exception {
        return ApplicationQuotes.getDatabaseHelper().getQuoteDao();
    }

    // Taps a title and opens the QuoteActivity that it starts
    private QuoteActivity read(AllQuotesActivity list, int row) {
        ((RecyclerView) list.findViewById(R.id.rlQuote)).getChildAt(row).performClick();
        // The list starts the reader for a result, so the intent is taken from the for-result
        // queue and not from getNextStartedActivity.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(QuoteActivity.class, intent).setup().get();
    }

    // The page of the ViewPager that is on screen
    private View pageShown(Activity reader) {
        ViewPager viewPager = reader.findViewById(R.id.viewPager);
        // There is no bound: the loop stops at the child whose left edge matches the scroll
        // offset, and it throws once it runs past the last child.
        for (int i = 0; ; i++) {
            if (viewPager.getChildAt(i).getLeft() == viewPager.getScrollX()) {
                return viewPager.getChildAt(i);
            }
        }
    }

    @Test
    public void launcherButtonsOpenBothLists() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnAll).performClick();
        AllQuotesActivity all = openList(shadowOf(main).getNextStartedActivity());
        assertEquals("Quotes", text(all.findViewById(R.id.tvHeader)));
        main.findViewById(R.id.btnFav).performClick();
        AllQuotesActivity fav = openList(shadowOf(main).getNextStartedActivity());
        assertEquals("Favourites", text(fav.findViewById(R.id.tvHeader)));
    }

    @Test
    public void allQuotesListsEveryShippedTitle() {
        AllQuotesActivity list = openList("All");
        // The expected order is the line order of quotes.txt.
        assertEquals(List.of("Begin", "Patience", "Kindness", "Courage", "Learning"), titlesShown(list));
        assertEquals("Quotes", text(list.findViewById(R.id.tvHeader)));
    }

    @Test
    public void favouritesShowOnlyLikedQuotesOrTheEmptyText() throws Exception {
        AllQuotesActivity empty = openList("Fav");
        // Relies on no quote being liked when the test starts.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvNoData).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.rlQuote).getVisibility());

        // Ids follow file order, so id 3 is the third shipped line, "Kindness", the only title the
        // favourites list should then show.
        Quote quote = quoteDao().queryForId(3);
        quote.setLike("1");
        quoteDao().update(quote);
        AllQuotesActivity favourites = openList("Fav");
        assertEquals(View.GONE, favourites.findViewById(R.id.tvNoData).getVisibility());
        assertEquals(List.of("Kindness"), titlesShown(favourites));
    }

    @Test
    public void homeFinishesTheList() {
        AllQuotesActivity list = openList("All");
        list.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(list.isFinishing());
    }

    @Test
    public void tapOnSecondTitleShowsThatQuote() {
        View page = pageShown(read(openList("All"), 1));
        // Row 1 is the second title, so the counter reads position plus one over the total of 5.
        assertEquals("2/5", text(page.findViewById(R.id.tvCounter)));
        assertEquals("Rivers know this: there is no hurry. We shall get there some day.", text(page.findViewById(R.id.tvQuote)));
    }

    @Test
    public void favouriteIconTogglesLikeInTheDatabase() throws Exception {
        // Row 3 is the fourth quote, so it is stored with id 4.
        View ivFav = pageShown(read(openList("All"), 3)).findViewById(R.id.ivFav);
        ivFav.performClick();
        // Each tap flips the stored like value, from "0" to "1" and back.
        assertEquals("1", quoteDao().queryForId(4).getLike());
        ivFav.performClick();
        assertEquals("0", quoteDao().queryForId(4).getLike());
    }

    @Test
    public void quoteUnlikedInReaderLeavesFavourites() throws Exception {
        Quote quote = quoteDao().queryForId(1);
        quote.setLike("1");
        quoteDao().update(quote);
        AllQuotesActivity favourites = openList("Fav");
        QuoteActivity reader = read(favourites, 0);
        pageShown(reader).findViewById(R.id.ivFav).performClick();
        // Robolectric does not deliver the reader's result by itself, so it is handed to the list
        // here. The checks that follow expect the list to have reloaded without the quote that was
        // unliked.
        shadowOf(favourites).receiveResult(reader.getIntent(), shadowOf(reader).getResultCode(), null);
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.tvNoData).getVisibility());
        assertEquals(View.GONE, favourites.findViewById(R.id.rlQuote).getVisibility());
    }
}
