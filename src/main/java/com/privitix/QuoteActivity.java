/*
 * Reader that pages through every quote in a ViewPager, one QuoteFragment per position. It opens
 * on the "position" extra, or 0 when the extra is absent, and always reports RESULT_OK to the
 * activity that started it.
 */
package com.privitix;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

public class QuoteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The fragment receives only its index, in the "position" argument, not the quote
                // itself.
                QuoteFragment quoteFragment = new QuoteFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                quoteFragment.setArguments(bundle);
                return quoteFragment;
            }

            @Override
            public int getCount() {
                // The page count is the current size of the list shared through ApplicationQuotes,
                // read whenever the adapter asks.
                return ApplicationQuotes.getInstance().getQuoteArrayList().size();
            }
        });
        // The tests tap row 1 of the full list and expect the shown page to read "2/5", so this
        // index is zero-based against that list.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        // So that the list reloads on return
        setResult(RESULT_OK);
    }
}
