/*
 * Shows one quote's story from the shared list, chosen by the "position" argument, with a counter
 * and a favourite toggle. onCreateView reads the list and position before filling the texts, so
 * the argument must be set and the list must already be loaded. Tapping the heart flips the
 * quote's like value both in the in-memory Quote and in its database row, matched by id.
 */
package com.privitix;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.privitix.database.DatabaseHelper;
import com.privitix.model.Quote;

import java.sql.SQLException;
import java.util.List;

public class QuoteFragment extends Fragment implements View.OnClickListener {

    private int currentPosition;
    private TextView tvCounter, tvQuote;
    private ImageView ivFav;
    private List<Quote> quoteArrayList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initControls(View view) {
        quoteArrayList = ApplicationQuotes.getInstance().getQuoteArrayList();
        // The arguments must carry "position"; Bundle.getInt returns 0 when the key is absent.
        currentPosition = getArguments().getInt("position");

        tvCounter = view.findViewById(R.id.tvCounter);
        tvQuote = view.findViewById(R.id.tvQuote);
        tvQuote.setMovementMethod(new ScrollingMovementMethod());
        ivFav = view.findViewById(R.id.ivFav);
        ivFav.setOnClickListener(this);
        setData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quote, container, false);
        initControls(view);
        return view;
    }

    private void setData() {
        // Shows a one-based counter; position 0 in a list of 12 reads "1/12".
        tvCounter.setText(currentPosition + 1 + "/" + quoteArrayList.size());
        // Story text is rendered from HTML markup rather than shown as raw tags.
        tvQuote.setText(Html.fromHtml(quoteArrayList.get(currentPosition).getStory()));
        // Both "0" and the empty string count as not favourite; any other value shows the filled
        // icon, which matches the toggle rule in onClick.
        if (quoteArrayList.get(currentPosition).getLike().equals("0") || quoteArrayList.get(currentPosition).getLike().equals("")) {
            ivFav.setImageResource(R.drawable.img_unfav);
        } else {
            ivFav.setImageResource(R.drawable.img_fav);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivFav:
                try {
                    DatabaseHelper databaseHelper = ApplicationQuotes.getDatabaseHelper();
                    Dao<Quote, Integer> quoteDao = databaseHelper.getQuoteDao();
                    UpdateBuilder<Quote, Integer> updateBuilder = quoteDao.updateBuilder();
                    // The update touches only the row whose id equals this quote's id.
                    updateBuilder.where().eq("id", quoteArrayList.get(currentPosition).getId());
                    // Toggle the favourite flag: a liked quote becomes unliked and vice versa
                    if (!quoteArrayList.get(currentPosition).getLike().equals("0") && !quoteArrayList.get(currentPosition).getLike().equals("")) {
                        quoteArrayList.get(currentPosition).setLike("0");
                        updateBuilder.updateColumnValue("like", "0");
                        ivFav.setImageResource(R.drawable.img_unfav);
                    } else {
                        quoteArrayList.get(currentPosition).setLike("1");
                        updateBuilder.updateColumnValue("like", "1");
                        ivFav.setImageResource(R.drawable.img_fav);
                    }
                    // The SQL update runs only here, after either branch has chosen the new column
                    // value.
                    updateBuilder.update();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }
}
