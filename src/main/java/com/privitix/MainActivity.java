/*
 * Launcher screen whose two buttons both start AllQuotesActivity; only the "page" extra differs,
 * set from the id of the clicked view.
 */
package com.privitix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnAll).setOnClickListener(this);
        findViewById(R.id.btnFav).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(MainActivity.this, AllQuotesActivity.class);
        // The btnFav id gives "Fav", and any other clicked view, in practice btnAll, gives "All".
        intent.putExtra("page", view.getId() == R.id.btnFav ? "Fav" : "All");
        startActivity(intent);
    }
}
