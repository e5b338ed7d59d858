/*
 * Shows a leaderboard screen where a radio group picks the scope (friend, country or global) and
 * two buttons pick the period, this week ("WLB") or all time ("LB"). Every change stores the
 * choice in scope or period, shows the loader and sends a query built from both current values, so
 * a new scope keeps the chosen period and a new period keeps the scope. On creation the activity
 * wraps itself in a handler, hands it to the shared ScreenScaler, registers with SocketManager and
 * asks for the country weekly board; onResume repeats the registration.
 */
package com.brivania.callbreak;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.request.ApiRequests;
import api.request.SocketManager;
import app.ui.adapter.LeaderboardAdapter;
import app.ui.binding.LeaderboardBinding;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.LeaderBoardHandler;
import app.ui.LoaderDialog;
import app.ui.ScreenScaler;
import app.ui.SoundManager;

import com.brivania.callbreak.models.Leader;

import java.util.ArrayList;

public class LeaderBoard extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    public ArrayList<Leader> leaders = new ArrayList<>();
    public LeaderboardBinding binding;
    public LoaderDialog loader;
    public LeaderboardAdapter adapter;
    /**
     * Defaults match the first query sent from onCreate; each selection handler overwrites one of
     * them and the next query reads both.
     */
    public String scope = "country", period = "WLB";
    public ScreenScaler settings = ScreenScaler.getInstance();
    public SoundManager soundPlayer;
    /**
     * Time of the last accepted click from elapsedRealtime, which does not jump when the wall
     * clock changes; zero lets the first click through.
     */
    public long lastClickTime = 0;
    /**
     * Static, so it holds the handler of the most recently created instance; onResume copies it
     * back into settings.handler.
     */
    public static Handler sharedHandler;

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
    }


    /**
     * Radio selections are not debounced like onClick. Each branch plays the click, sets the scope
     * and queries with the kept period, e.g. choosing global while all time is active sends
     * ("global", "LB"); the chosen button turns dark yellow and the other two violet.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == binding.friendButton.getId()) {
            soundPlayer.playButtonClick();
            scope = "friend";
            loader.showLoader();
            ApiRequests.sendLeaderboardQuery(scope, period);
            binding.friendButton.setTextColor(getResources().getColor(R.color.dark_yellow));
            binding.countryButton.setTextColor(getResources().getColor(R.color.violet));
            binding.globalButton.setTextColor(getResources().getColor(R.color.violet));
        } else if (i == binding.countryButton.getId()) {
            soundPlayer.playButtonClick();
            scope = "country";
            loader.showLoader();
            ApiRequests.sendLeaderboardQuery(scope, period);
            binding.friendButton.setTextColor(getResources().getColor(R.color.violet));
            binding.countryButton.setTextColor(getResources().getColor(R.color.dark_yellow));
            binding.globalButton.setTextColor(getResources().getColor(R.color.violet));
        } else if (i == binding.globalButton.getId()) {
            soundPlayer.playButtonClick();
            scope = "global";
            loader.showLoader();
            ApiRequests.sendLeaderboardQuery(scope, period);
            binding.friendButton.setTextColor(getResources().getColor(R.color.violet));
            binding.countryButton.setTextColor(getResources().getColor(R.color.violet));
            binding.globalButton.setTextColor(getResources().getColor(R.color.dark_yellow));
        }
    }

    @Override
    public void onClick(View view) {
        // Ignore clicks that come within a second of the previous one
        if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
            return;
        }
        // Stored before the view checks, so a tap on any of the three buttons restarts the
        // one-second window for all of them.
        lastClickTime = SystemClock.elapsedRealtime();
        if (view == binding.backButton) {
            soundPlayer.playButtonClick();
            finish();
            overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
        } else if (view == binding.thisWeekButton) {
            soundPlayer.playButtonClick();
            period = "WLB";
            loader.showLoader();
            ApiRequests.sendLeaderboardQuery(scope, period);

            binding.background.setBackgroundResource(R.drawable.bg_thisweek);
            binding.thisWeekButton.setTextColor(getResources().getColor(R.color.leaderboard1));
            binding.allTimeButton.setTextColor(getResources().getColor(R.color.leaderboard2));
        } else if (view == binding.allTimeButton) {
            soundPlayer.playButtonClick();
            period = "LB";
            loader.showLoader();
            ApiRequests.sendLeaderboardQuery(scope, period);

            binding.background.setBackgroundResource(R.drawable.bg_alltime);
            binding.thisWeekButton.setTextColor(getResources().getColor(R.color.leaderboard2));
            binding.allTimeButton.setTextColor(getResources().getColor(R.color.leaderboard1));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.leaderboard);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The current field value is passed in, which is still null here on first creation.
        loader = new LoaderDialog(this, loader);

        soundPlayer = SoundManager.getInstance(getApplicationContext());
        binding.leaderList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        binding.backButton.setOnClickListener(this);
        binding.radioGroup.setOnCheckedChangeListener(this);
        binding.thisWeekButton.setOnClickListener(this);
        binding.allTimeButton.setOnClickListener(this);

        // Wired up before the first query below, so this instance is the registered target when
        // that query is sent.
        sharedHandler = new Handler(new LeaderBoardHandler(this));
        settings.handler = sharedHandler;
        SocketManager.setCurrentActivity(this);

        loader.showLoader();
        ApiRequests.sendLeaderboardQuery("country", "WLB");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-installed on every resume, since both are single shared slots that another screen may
        // have taken while this one was in the background.
        settings.handler = sharedHandler;
        SocketManager.setCurrentActivity(this);
    }
}
