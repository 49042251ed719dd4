/*
 * Shows a scrolling list of quote titles, either every stored quote or only the favourites, chosen
 * by the "page" extra of the launching intent. Quotes are loaded from the ORMLite quote table into
 * the list that ApplicationQuotes holds, and the inner adapter reads that same list by position.
 * Tapping a title opens QuoteActivity with the tapped position under request code 101. A RESULT_OK
 * return triggers a reload, so favourite changes show up.
 */
package com.privitix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.privitix.database.DatabaseHelper;
import com.privitix.model.Quote;

import java.sql.SQLException;
import java.util.List;

public class AllQuotesActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView rlQuote;
    private TextView tvHeader, tvNoData;
    private AdView mAdView;
    private QuoteAdapter quoteAdapter;
    /**
     * This is the List instance the application object holds, not a copy made here. QuoteFragment
     * reads it too, so positions sent to QuoteActivity index into whatever this screen last
     * loaded.
     */
    private List<Quote> quoteArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_quotes);
        initControls();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 matches the code passed to startActivityForResult in the adapter. Any other request
        // code or a non-OK result leaves the list untouched.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            getQuotes();
        }
    }

    private void initControls() {
        // Fetched before the adapter is created, because getItemCount and onBindViewHolder read
        // this field.
        quoteArrayList = ApplicationQuotes.getInstance().getQuoteArrayList();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        tvHeader = findViewById(R.id.tvHeader);
        tvNoData = findViewById(R.id.tvNoData);
        rlQuote = findViewById(R.id.rlQuote);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rlQuote.setLayoutManager(layoutManager);
        rlQuote.setItemAnimator(new DefaultItemAnimator());

        // Attached before getQuotes runs, so the notifyDataSetChanged at the end of loading
        // reaches a bound adapter.
        quoteAdapter = new QuoteAdapter();
        rlQuote.setAdapter(quoteAdapter);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        getQuotes();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Does nothing when the intent has no extras or no "page" key, so the shared list keeps
     * whatever it last held. Only the exact string "Fav" selects favourites and the favourite
     * header; any other value loads all quotes under the app name.
     */
    private void getQuotes() {
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            if (extra.containsKey("page")) {
                try {
                    getQuoteByFilter(extra.getString("page"));
                    if (extra.getString("page").equals("Fav")) {
                        tvHeader.setText(getString(R.string.favourite));
                    } else {
                        tvHeader.setText(getString(R.string.app_name));
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void getQuoteByFilter(final String filter) throws SQLException {
        // Clearing first means a failing query leaves an empty list rather than rows from an
        // earlier load.
        quoteArrayList.clear();
        DatabaseHelper databaseHelper = ApplicationQuotes.getDatabaseHelper();
        try {
            Dao<Quote, Integer> quoteDao = databaseHelper.getQuoteDao();
            if (filter.equals("Fav")) {
                QueryBuilder<Quote, Integer> queryBuilder = quoteDao.queryBuilder();
                // LIKE with the pattern "1" and no wildcards matches rows whose like column is
                // exactly "1", the value QuoteFragment writes when marking a favourite.
                queryBuilder.where().like("like", "1");
                PreparedQuery<Quote> preparedQuery = queryBuilder.prepare();
                quoteArrayList.addAll(quoteDao.query(preparedQuery));
            } else {
                quoteArrayList.addAll(quoteDao.queryForAll());
            }

            // An empty result hides the list and shows the no-data text; for example, the
            // favourites page with no liked quotes shows only tvNoData.
            if (quoteArrayList.size() == 0) {
                rlQuote.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            } else {
                rlQuote.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.GONE);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Runs outside the try, so the adapter refreshes even when the query threw after the list
        // was cleared.
        quoteAdapter.notifyDataSetChanged();
    }

    public class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView tvQuote;

            public MyViewHolder(View view) {
                super(view);
                tvQuote = view.findViewById(R.id.tvQuote);
            }
        }

        @Override
        public QuoteAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_quote, parent, false);
            return new QuoteAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final QuoteAdapter.MyViewHolder holder, final int position) {
            // position is the adapter position at bind time; the click listener captures it and
            // sends it to QuoteActivity as the index into the shared list.
            holder.tvQuote.setText(quoteArrayList.get(position).getTitle());
            holder.tvQuote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AllQuotesActivity.this, QuoteActivity.class);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 101);
                }
            });
        }

        @Override
        public int getItemCount() {
            return quoteArrayList.size();
        }
    }
}
