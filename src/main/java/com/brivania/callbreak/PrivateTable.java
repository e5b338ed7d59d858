/*
 * Screen for creating a private table, where a seek bar selects a stake level and its position
 * indexes the parallel minChips and potChips arrays. onCreate sets up the seek bar helpers and a
 * Handler wrapping PrivateTableHandler, kept in the static messageHandler and in ownHandler, and
 * posts the intent's data string to it as message 7772. The plus and minus buttons step the seek
 * bar between minIndex and maxIndex and refresh both labels. The create button sends a practice
 * table request when the player's chips cover the chosen minimum, and otherwise offers an
 * out-of-chips dialog. onDestroy clears shared handler references only while they still hold this
 * screen's handler.
 */
package com.brivania.callbreak;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.PrivateTableHandler;
import app.ui.callbacks.PrivateTableJoinClickListener;
import app.ui.callbacks.PrivateTableSeekSetup;
import app.ui.callbacks.SeekBarThumbSizer;
import app.ui.binding.JoinDialogBindingBase;
import app.ui.binding.SettingsBinding;
import app.ui.dialog.AlertDialog2;
import app.ui.dialog.DialogCallback;
import app.ui.table.ClickAction;
import api.request.ApiRequests;
import api.request.SocketManager;
import app.ui.LoaderDialog;
import app.ui.ScreenScaler;
import app.ui.SoundManager;

import com.utils.PreferenceManager;

public class PrivateTable extends BaseActivity implements ClickAction {
    public static int[] tableAmounts = new int[]{100, 500, 1000, 2000, 5000, 10000, 20000, 50000, 100000, 1500000, 3000000, 5000000, 10000000};
    /**
     * Six entries, matching indices 0 to 5; btn_plus never steps past maxIndex 5.
     */
    public long[] minChips = new long[6];
    public long[] potChips = new long[6];
    public String gameMode;
    public Dialog buyDialog;
    public LoaderDialog loader;
    public SoundManager soundPlayer;
    public ScreenScaler screenScaler;
    public JoinDialogBindingBase layoutBinding;
    public int minIndex;
    public int maxIndex;
    public static Handler messageHandler;
    private Handler ownHandler;
    public long lastClickTime;
    public SettingsBinding binding;

    public PrivateTable() {
        PreferenceManager.getDefaultGameMode();
        gameMode = "solo";
        screenScaler = ScreenScaler.getInstance();
        lastClickTime = 0;
        maxIndex = 5;
        minIndex = 0;
    }

    /**
     * Sums getLeft of the view and each ancestor below the root: a view at 20 inside a parent at
     * 100 whose parent is the root gives 20 + 100 = 120. The view must sit below the root view, or
     * the cast of a non-View parent fails.
     */
    public final int getAbsoluteLeft(View view) {
        if (view.getParent() == view.getRootView()) {
            return view.getLeft();
        }
        return view.getLeft() + getAbsoluteLeft((View) view.getParent());
    }

    public void onDestroy() {
        // Runs before super.onDestroy and also drops ownHandler, so a second call does nothing.
        if (ownHandler != null) {
            ownHandler.removeCallbacksAndMessages(null);
            if (screenScaler.handler == ownHandler) screenScaler.handler = null;
            if (messageHandler == ownHandler) messageHandler = null;
            ownHandler = null;
        }
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
        screenScaler.handler = messageHandler;
        SocketManager.setCurrentActivity(this);

    }

    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
    }

    public void finish() {
        super.finish();
    }

    @Override
    public void onClickAction(View view) {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime < 1000) return;
        lastClickTime = currentTime;
        // The click sound plays only for clicks that pass the 1000 ms debounce above.
        soundPlayer.playButtonClick();
        // Progress is read once, before any button changes it, and indexes both arrays.
        int progress = binding.volumeSeekBar.getProgress();
        switch (view.getId()) {
            case R.id.btn_create_table:
            {
                // Set before the chips check, so tableAmount holds the chosen pot even when the
                // out-of-chips dialog follows.
                screenScaler.tableAmount = String.valueOf(potChips[progress]);
                long chips = PreferenceManager.getChips();
                // Equality is enough here: with 1000 chips and a minimum of 1000 the table is
                // created.
                if (chips >= minChips[progress]) {
                    loader.showLoader();
                    ApiRequests.sendPracticeTable((int) minChips[progress], 0, 1, gameMode);
                    int amount = (int) minChips[progress];
                    // Stays null if building the bundle fails, and logEvent then receives null.
                    Bundle bundle = null;
                    try {
                        bundle = new Bundle();
                        bundle.putString("Private_Table", "Created");
                        bundle.putString("Table_Amonut", String.valueOf(amount));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    screenScaler.logEvent("PrivateTableCreate", bundle);
                    return;

                }

                // Home just closes this screen; Buy Now opens BuyChips and closes this screen
                // behind it.
                AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                builder.title = getApplicationContext().getResources().getString(R.string.out_of_chips_title);
                builder.message = getApplicationContext().getResources().getString(R.string.out_of_chips_msg);
                builder.firstButtonText = getApplicationContext().getResources().getString(R.string.home);
                builder.firstCallback = new DialogCallback() {
                    @Override
                    public void onButtonClick() {
                        finish();
                    }
                };
                builder.secondButtonText = getApplicationContext().getResources().getString(R.string.buy_now);
                builder.secondCallback = new DialogCallback() {
                    @Override
                    public void onButtonClick() {
                        Intent intent = new Intent(PrivateTable.this, BuyChips.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                        finish();
                    }
                };
                builder.activity = this;
                AlertDialog2 dialog = new AlertDialog2(builder, null);
                dialog.show();
            }
            return;
            case R.id.btn_plus:
                // Stepping up needs strictly more chips than the current level's minimum, unlike
                // the create check: 1000 chips at a 1000 minimum blocks the step but still allows
                // creating.
                if (PreferenceManager.getChips() > minChips[progress] && progress < maxIndex) {
                    binding.volumeSeekBar.setProgress(progress + 1);
                    // Labels read the seek bar again after setProgress, so they show the level it
                    // actually took.
                    binding.nameText.setText(PreferenceManager.formatCompactNumber(potChips[binding.volumeSeekBar.getProgress()]));
                    binding.labelSecond.setText(PreferenceManager.formatCompactNumber(minChips[binding.volumeSeekBar.getProgress()]));
                }
                return;
            case R.id.btn_minus:
                // Lower bound is minIndex, 0 by the constructor, with no chips check.
                if (progress > minIndex) {
                    binding.iconFirst.setBackgroundResource(R.drawable.btn_minus);
                    binding.volumeSeekBar.setProgress(progress - 1);
                    binding.nameText.setText(PreferenceManager.formatCompactNumber(potChips[binding.volumeSeekBar.getProgress()]));
                    binding.labelSecond.setText(PreferenceManager.formatCompactNumber(minChips[binding.volumeSeekBar.getProgress()]));
                }
                return;
            case R.id.close:
                super.finish();
                overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                return;

        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (SettingsBinding) DataBindingUtil.setContentView(this, R.layout.private_table);
        binding.setActionHandler(this);
        loader = new LoaderDialog(this, loader);
        soundPlayer = SoundManager.getInstance(getApplicationContext());
        // The view's drawable must be a ClipDrawable or this cast throws; it is handed to
        // PrivateTableSeekSetup, which runs 1000 ms later on this thread's looper.
        ClipDrawable background = (ClipDrawable) binding.iconFourth.getDrawable();
        binding.volumeSeekBar.getViewTreeObserver().addOnPreDrawListener(new SeekBarThumbSizer(this));
        new Handler().postDelayed(new PrivateTableSeekSetup(this, background), 1000);
        PreferenceManager.getDefaultGameMode();
        gameMode = "solo";
        binding.secondaryText.setOnClickListener(new PrivateTableJoinClickListener(this));
        messageHandler = new Handler(new PrivateTableHandler(this));
        ownHandler = messageHandler;
        // The stakes come with the PRTBI reply that opened this screen.
        messageHandler.obtainMessage(7772, getIntent().getStringExtra("data")).sendToTarget();
    }
}
