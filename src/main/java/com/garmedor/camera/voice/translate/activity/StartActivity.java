/*
 * Shows three cards (start, saved, rate) and starts FloatHeadService each time the activity is
 * created. Clicks arrive as list positions through RVitemClickListener. onItemClick maps each
 * position to the card added at that index in onCreate, so any reordering there needs the switch
 * changed to match.
 */
package com.garmedor.camera.voice.translate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garmedor.camera.voice.translate.R;
import com.garmedor.camera.voice.translate.adapter.MarketAdapter;
import com.garmedor.camera.voice.translate.listener.RVitemClickListener;
import com.garmedor.camera.voice.translate.model.DefaultModel;
import com.garmedor.camera.voice.translate.service.FloatHeadService;
import com.garmedor.camera.voice.translate.utility.Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened by SplashActivity. Its cards open the home grid, the saved tabs and the rate dialog; it
 * also starts the floating head that follows copied text.
 */
public class StartActivity extends AppCompatActivity implements RVitemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        List<DefaultModel> list = new ArrayList<>();
        list.add(new DefaultModel(0, R.drawable.text_icon, getString(R.string.start)));
        list.add(new DefaultModel(0, R.drawable.favourite_main, getString(R.string.saved)));
        list.add(new DefaultModel(0, R.drawable.like, getString(R.string.rate_us)));
        RecyclerView marketRv = (RecyclerView) findViewById(R.id.market_rv);
        marketRv.setLayoutManager(new LinearLayoutManager(this));
        // The activity itself is passed as the click listener.
        marketRv.setAdapter(new MarketAdapter(list, this));
        // Calling startService on a service that is already running creates no second instance; it
        // only delivers another start command.
        startService(new Intent(this, FloatHeadService.class));
    }

    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 0:
                // Position 0, the start card, opens MainActivity.
                startActivity(new Intent(this, MainActivity.class));
                break;
            case 1:
                // Position 1, the saved card, opens DatabaseActivity.
                startActivity(new Intent(this, DatabaseActivity.class));
                break;
            case 2:
                Helper.showRateUsDialog(this);
                break;
        }
    }
}
