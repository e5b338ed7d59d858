/*
 * Single-player score screen. onCreate reads the extras and parses the data JSON into resultData.
 * If a time2 extra exists, it forwards at once to WinnerScreenSolo; otherwise it starts a
 * ScoreScreenCountdown for the time extra. A ViewPager shows ScoreboardFragment pages that read
 * resultData through a static field. populateUserViews fills four player pictures and names from
 * data.user.s1 to s4, on create and on every page change. A static handler backed by
 * ScoreScreenHandler is published on create and cleared on destroy only if it still belongs to
 * this instance.
 */
package com.brivania.callbreak;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import app.ui.ScreenScaler;
import app.ui.SoundManager;
import app.ui.binding.CardPagerBinding;
import app.ui.callbacks.ScoreScreenCountdown;
import app.ui.callbacks.ScoreScreenHandler;
import app.ui.callbacks.ScreenActivity;
import app.ui.table.ClickAction;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;


import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.utils.PreferenceManager;

import org.json.JSONObject;

public class ScoreScreenSolo extends ScreenActivity implements ClickAction {
    /**
     * Created by each instance. The ScoreScreenHandler is bound to the latest activity that
     * created it.
     */
    public static Handler screenHandler;
    /**
     * This instance's own handler, kept so onDestroy can tell whether a newer instance has since
     * replaced the static screenHandler.
     */
    private Handler ownHandler;
    public CardPagerBinding binding;
    public CountDownTimer countdownTimer;
    public TextView messageText;
    /**
     * Five pages by default; drops to 1 once the data extra parses as JSON.
     */
    public int pageCount = 5;
    public JSONObject resultData;
    public boolean showClose = false;
    public SoundManager soundManager;
    public long lastClickTime = 0;
    public TextView[] userNames = null;
    public ImageView[] userPics = null;
    public ViewPager viewPager = null;

    /**
     * Each page gets its index as the page argument. getItem first copies resultData into
     * ScoreboardFragment's static resultJson, so fragments read the data of whichever instance
     * created them last.
     */
    public class ScreenPagerAdapter extends FragmentPagerAdapter {
        public ScreenPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return ScoreScreenSolo.this.pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            ScoreboardFragment.resultJson = ScoreScreenSolo.this.resultData;
            Bundle args = new Bundle();
            args.putInt("page", position);
            ScoreboardFragment fragment = new ScoreboardFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * All four player objects are read before any view changes. A missing s1 to s4 therefore
     * leaves every view untouched, while a missing pp or un stops the loop with the earlier
     * players already filled. A null resultData also throws and is only logged.
     */
    public final void populateUserViews() {
        try {
            JSONObject[] players = {this.resultData.getJSONObject("data").getJSONObject("user").getJSONObject("s1"), this.resultData.getJSONObject("data").getJSONObject("user").getJSONObject("s2"), this.resultData.getJSONObject("data").getJSONObject("user").getJSONObject("s3"), this.resultData.getJSONObject("data").getJSONObject("user").getJSONObject("s4")};
            DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
            options.showImageForEmptyUri(R.drawable.user_default);
            options.showImageOnFail(R.drawable.user_default);
            options.showImageOnLoading(R.drawable.user_default);
            options.cacheInMemory(false);
            options.cacheOnDisk(true);
            new ScreenScaler();
            options.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer((int) ScreenScaler.getInstance().scaleWidth(15.0f)));
            options.build();
            // Relies on userPics and userNames holding four entries, which onCreate sets before
            // the first call.
            for (int i = 0; i < 4; i++) {
                PreferenceManager.loadCircleImage(this.userPics[i], PreferenceManager.resolveUrl(players[i].getString("pp")));
                this.userNames[i].setText(PreferenceManager.formatDisplayName(players[i].getString("un")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickAction(View v) {
        // Ignore taps within one second of the previous one
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000) {
            return;
        }
        this.lastClickTime = SystemClock.elapsedRealtime();
        this.soundManager.playButtonClick();
        if (v.getId() == R.id.close_button) {
            // The winner screen opens only when time2 exists, carrying data, time2 as its time,
            // points and boot. Otherwise close just finishes.
            if (getIntent().getExtras().containsKey("time2")) {
                try {
                    // The countdown is cancelled first so it stops ticking once the screen moves
                    // on.
                    if (this.countdownTimer != null) {
                        this.countdownTimer.cancel();
                        this.countdownTimer = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(this, WinnerScreenSolo.class);
                intent.putExtra("data", getIntent().getExtras().getString("data"));
                intent.putExtra("time", getIntent().getExtras().getInt("time2"));
                try {
                    intent.putExtra("points", getIntent().getExtras().getString("points"));
                    intent.putExtra("boot", getIntent().getExtras().getString("boot"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                startActivity(intent);
            }
            finish();
            overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = (CardPagerBinding) DataBindingUtil.setContentView(this, R.layout.score_screen_solo);
        this.binding.setHandler(this);
        this.soundManager = SoundManager.getInstance(getApplicationContext());
        // When the app is not in the foreground, the task is sent to the back immediately while
        // setup continues.
        if (!PreferenceManager.isAppForeground) {
            moveTaskToBack(true);
        }
        this.ownHandler = new Handler(new ScoreScreenHandler(this));
        // Publishing this handler makes the newest instance the target; onDestroy clears the field
        // only if it is still this one.
        screenHandler = this.ownHandler;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.viewPager = (ViewPager) findViewById(R.id.pager);
        this.messageText = (TextView) findViewById(R.id.message_text);
        ImageView[] imageViewArr = new ImageView[4];
        imageViewArr[0] = (ImageView) findViewById(R.id.user1_pic);
        imageViewArr[1] = (ImageView) findViewById(R.id.user2_pic);
        imageViewArr[2] = (ImageView) findViewById(R.id.user3_pic);
        imageViewArr[3] = (ImageView) findViewById(R.id.user4_pic);
        this.userPics = imageViewArr;
        TextView[] textViewArr = new TextView[4];
        textViewArr[0] = (TextView) findViewById(R.id.user1_name);
        textViewArr[1] = (TextView) findViewById(R.id.user2_name);
        textViewArr[2] = (TextView) findViewById(R.id.user3_name);
        textViewArr[3] = (TextView) findViewById(R.id.user4_name);
        this.userNames = textViewArr;
        if (getIntent().getExtras() != null) {
            // The action button appears only when both showClose and clicked are present and true.
            if (getIntent().getExtras().containsKey("showClose") && getIntent().getExtras().containsKey("clicked")) {
                this.showClose = getIntent().getExtras().getBoolean("showClose") && getIntent().getExtras().getBoolean("clicked");
            }
            if (this.showClose) {
                this.binding.actionButton.setVisibility(View.VISIBLE);
            }
            if (getIntent().getExtras().containsKey("data")) {
                String json = getIntent().getExtras().getString("data");
                try {
                    JSONObject result = new JSONObject(json);
                    // pageCount and resultData are assigned before the length call, so they keep
                    // their values even if data.result is missing and the call throws.
                    this.pageCount = 1;
                    this.resultData = result;
                    this.resultData.getJSONObject("data").getJSONArray("result").length();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey("time")) {
                int time = extras.getInt("time");
                String game = "Game";
                if (extras.containsKey("game")) {
                    game = extras.getString("game");
                }
                this.messageText.setVisibility(View.VISIBLE);
                // time2 takes precedence over time. With time2, the winner screen is started
                // unless getLostGroup() returns 3, and this screen finishes. Otherwise a countdown
                // starts with time and 1000 ms.
                if (extras.containsKey("time2")) {
                    Intent intent = new Intent(this, WinnerScreenSolo.class);
                    intent.putExtra("data", extras.getString("data"));
                    intent.putExtra("time", extras.getInt("time2"));
                    try {
                        intent.putExtra("points", extras.getString("points"));
                        intent.putExtra("boot", extras.getString("boot"));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    if (PreferenceManager.getLostGroup() != 3) {
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                    }
                    // finish() does not end onCreate, so the pager below is still set up for this
                    // closing instance.
                    finish();
                } else {
                    this.countdownTimer = new ScoreScreenCountdown(this, time, 1000L, game, extras).start();
                }
            }
        }
        this.viewPager.setAdapter(new ScreenPagerAdapter(getSupportFragmentManager()));
        this.viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Refills the player views from the same resultData on each page selection.
                ScoreScreenSolo.this.populateUserViews();
            }
        });
        populateUserViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Stops the countdown before the data is dropped.
            if (this.countdownTimer != null) {
                this.countdownTimer.cancel();
                this.countdownTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.resultData = new JSONObject();
        this.resultData = null;
        // Pending messages are removed, and the static handler is cleared only if it is still this
        // instance's. For example, if screen A then screen B is created, destroying A leaves B's
        // handler in place.
        if (this.ownHandler != null) {
            this.ownHandler.removeCallbacksAndMessages(null);
            if (screenHandler == this.ownHandler) {
                screenHandler = null;
            }
            this.ownHandler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Back is ignored; the screen is left through the close button or the forwarding in onCreate.
     */
    @Override
    public void onBackPressed() {
    }
}
