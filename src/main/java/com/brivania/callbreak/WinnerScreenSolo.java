/*
 * Shows end-of-round results in four rows, filled from a JSON string passed in the launching
 * intent's "data" extra. onCreate parses it once: a first pass over winResult finds the local
 * player's rank and winnings by stored user id. A second pass fills each row's rank icon, crown,
 * avatar, name and totals, picks an offline or online layout from "mode", and sends a completion
 * event for the player's own row. Taps go to onClickAction, which debounces them, notifies
 * PlayingActivity's handler when it exists, may request a new table with the parsed bet and type,
 * and then closes the screen.
 */
package com.brivania.callbreak;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.game.AppTypeface;
import api.request.ApiRequests;
import app.ui.callbacks.BaseActivity;
import app.ui.binding.GameBoardBinding;
import app.ui.table.ClickAction;
import app.ui.LoaderDialog;
import app.ui.ScreenScaler;
import app.ui.SoundManager;

import com.utils.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class WinnerScreenSolo extends BaseActivity implements ClickAction {
    /**
     * Filled from the winResult entry whose id matches the stored user id; both stay 0 when no
     * entry matches.
     */
    public int rank, winAmount;
    public GameBoardBinding binding;
    /**
     * These view arrays are indexed by winResult position, so row i shows the i-th result entry,
     * not a fixed seat.
     */
    public ImageView[] avatars;
    public TextView[] names;
    public TextView[] wins;
    public TextView[] totals;
    public SoundManager soundManager;
    public ImageView[] ranks;
    public ImageView[] crown;
    public LoaderDialog loader;
    public int betValue;
    /**
     * Indexed by rank minus one, so a rank outside 1 to 4 throws in onCreate.
     */
    public int[] rankIcons = {R.drawable.winner_rank_1, R.drawable.winner_rank_2, R.drawable.winner_rank_3, R.drawable.winner_rank_4};
    /**
     * These start empty and keep that value when the extras or the JSON are missing, so the string
     * comparisons in onClickAction never see null.
     */
    public String mode = "";
    public String gameType = "";
    public String tournamentId = "";
    public ScreenScaler screenScaler = ScreenScaler.getInstance();


    /**
     * Applies one drawable resource to every view given, looking it up again for each view; with
     * no views it does nothing.
     */
    public final void setBackgrounds(int id, View... views) {

        for (View v : views) {
            v.setBackground(getResources().getDrawable(id));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be bound before the row arrays below are built, because they read their
        // views from the binding.
        binding = DataBindingUtil.setContentView(this, R.layout.winner_screen_solo);

        binding.setListener(this);
        soundManager = SoundManager.getInstance(getApplicationContext());
        loader = new LoaderDialog(this, loader);


        avatars = new ImageView[]{binding.imageView6, binding.imageView9, binding.imageView12, binding.imageView15};
        crown = new ImageView[]{binding.imageView7, binding.imageView10, binding.imageView13, binding.imageView16};
        names = new TextView[]{binding.textView7, binding.textView10, binding.textView13, binding.textView16};
        wins = new TextView[]{binding.textView8, binding.textView11, binding.textView14, binding.textView17};
        totals = new TextView[]{binding.textView9, binding.textView12, binding.textView15, binding.textView18};
        ranks = new ImageView[]{binding.imageView1, binding.imageView2, binding.imageView3, binding.imageView4};


        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("data")) {
                    String data = getIntent().getExtras().getString("data");
                    try {
                        // The extra is a JSON string whose "data" object carries winResult, "bv",
                        // "mode", "type", "t_id" and a "user" object keyed by "s" plus a seat
                        // number. Any parse or lookup failure jumps to the catch below. Rows
                        // already filled stay as they are, and the rest keep their layout
                        // defaults.
                        JSONObject jsonObject = new JSONObject(data).getJSONObject("data");

                        JSONArray winResult = jsonObject.getJSONArray("winResult");
                        Log.e("Winner !!!!! ", "" + jsonObject.toString());
                        // optInt and optString fall back to 0 and an empty string when a key is
                        // missing, so only winResult and the later getX calls can throw.
                        betValue = jsonObject.optInt("bv");
                        mode = jsonObject.optString("mode");

                        gameType = jsonObject.optString("type");
                        tournamentId = jsonObject.optString("t_id");

                        // Any mode other than exactly "offline" is treated as online, here and in
                        // the row loop.
                        if (mode.equals("offline")) {
                            binding.textView4.setVisibility(View.GONE);
                        } else {
                            binding.textView4.setVisibility(View.VISIBLE);

                        }
                        // If several entries carried the user's id, the last match would set
                        // winAmount and rank; winAmount feeds the completion event below.
                        for (int i = 0; i < winResult.length(); i++) {
                            JSONObject user = winResult.getJSONObject(i);
                            if (user.optString("id").equals(PreferenceManager.getStoredUserId())) {
                                winAmount = user.optInt("wc");
                                rank = user.optInt("rank");
                                Log.e("Winner !!!!! ", "winamount   " + winAmount + "   rank    " + rank);
                            }
                        }
                        // Exactly four rows are read. A winResult shorter than four makes
                        // getJSONObject throw, which stops filling at that row.
                        for (int i = 0; i < 4; i++) {
                            // Every letter g is stripped from "g" and the rest is parsed as the
                            // seat number. For example, "g2" gives 2, which selects user object
                            // "s2". A missing or non-numeric value throws NumberFormatException.
                            int index = Integer.parseInt(winResult.getJSONObject(i).optString("g").replace("g", ""));
                            int rankValue = winResult.getJSONObject(i).getInt("rank");
                            // For example, rank 2 picks rankIcons[1], the second-place icon.
                            ranks[i].setImageResource(rankIcons[rankValue - 1]);
                            if (rankValue == 1) {
                                crown[i].setVisibility(View.VISIBLE);
                                ImageView iv = crown[i];

                                // Endless spin around the view's own center
                                RotateAnimation rotate = new RotateAnimation(
                                        0, 360,
                                        Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f);
                                // One full turn every 8 seconds; the linear interpolator keeps the
                                // speed constant so each repeat joins the last without easing.
                                rotate.setDuration(8000);
                                rotate.setRepeatCount(Animation.INFINITE);
                                rotate.setInterpolator(new LinearInterpolator());
                                iv.startAnimation(rotate);
                            }
                            PreferenceManager.loadCircleImage(avatars[i], PreferenceManager.resolveUrl(jsonObject.getJSONObject("user").getJSONObject("s" + index).getString("pp")));

                            // Only the local player's row reports completion, matched here by
                            // display name rather than by id. Ranks 1 to 3 send "Win" plus the
                            // rank with winAmount, so rank 2 sends "Win2". Any other rank sends
                            // "Lose" with 0. Each goes through both the event sender and
                            // screenScaler's logger.
                            if (PreferenceManager.getUserName().equals(PreferenceManager.formatDisplayName(jsonObject.getJSONObject("user").getJSONObject("s" + index).getString("un")))) {
                                if (rankValue <= 3) {
                                    AppTypeface.sendGameCompletionEvent(this, tournamentId, String.valueOf(winAmount), "Win" + rankValue, String.valueOf(betValue), "" + screenScaler.eventLabel);
                                    screenScaler.logEvent("Game_completion", AppTypeface.gameCompletionBundle(tournamentId, String.valueOf(winAmount), "Win" + rankValue, String.valueOf(betValue), "" + screenScaler.eventLabel));
                                } else {
                                    AppTypeface.sendGameCompletionEvent(this, tournamentId, "0", "Lose", String.valueOf(betValue), "" + screenScaler.eventLabel);
                                    screenScaler.logEvent("Game_completion", AppTypeface.gameCompletionBundle(tournamentId, "0", "Lose", String.valueOf(betValue), "" + screenScaler.eventLabel));
                                }
                            }

                            // Offline rows show name and total only. The row's win amount and all
                            // four win containers are hidden, repeated on each pass with the same
                            // result.
                            if (mode.equals("offline")) {
                                names[i].setText(PreferenceManager.formatDisplayName(jsonObject.getJSONObject("user").getJSONObject("s" + index).getString("un")));
                                totals[i].setText(winResult.getJSONObject(i).getString("total"));

                                wins[i].setVisibility(View.GONE);

                                View[] views = new View[]{binding.imageView5, binding.imageView8, binding.imageView11, binding.imageView14};
                                for (int j = 0; j < 4; j++) {
                                    views[j].setVisibility(View.GONE);
                                }
                                setBackgrounds(R.drawable.winner_user_bg_new, binding.view2, binding.view3, binding.view4, binding.view5);
                            } else {
                                // Online rows set the standard background on all four row views on
                                // each pass, then show this row's name, winnings and total.
                                setBackgrounds(R.drawable.winner_user_bg, binding.view2, binding.view3, binding.view4, binding.view5);

                                // Only this row's win container is shown, so a row hidden on an
                                // earlier pass stays hidden.
                                View[] views = new View[]{binding.imageView5, binding.imageView8, binding.imageView11, binding.imageView14};
                                views[i].setVisibility(View.VISIBLE);
                                names[i].setText(PreferenceManager.formatDisplayName(jsonObject.getJSONObject("user").getJSONObject("s" + index).getString("un")));
                                wins[i].setVisibility(View.VISIBLE);
                                wins[i].setText(winResult.getJSONObject(i).getString("wc"));
                                totals[i].setText(winResult.getJSONObject(i).getString("total"));
                                // A zero "wc" hides this row's amount and win container and shows
                                // the no-winnings label.
                                if (winResult.getJSONObject(i).getInt("wc") == 0) {
                                    wins[i].setVisibility(View.INVISIBLE);
                                    views[i].setVisibility(View.INVISIBLE);
                                    // Nothing here hides the label again, so one zero row keeps it
                                    // visible for the whole screen.
                                    binding.textView1.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    } catch (Exception e) {
                        // Errors are only printed; the screen stays open with whatever was bound
                        // before the failure.
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    // Back navigation is disabled on the results screen
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Time of the last accepted tap on the elapsedRealtime clock, which wall-clock changes do not
     * affect.
     */
    public long lastClickTime = 0;

    @Override
    public void onClickAction(View view) {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        // Updated only for accepted taps, so the one-second window runs from the last tap that
        // went through.
        lastClickTime = SystemClock.elapsedRealtime();
        soundManager.playButtonClick();
        switch (view.getId()) {
            case R.id.button_start_new:

                // The handler is static on PlayingActivity and may be null, so the message is sent
                // only when it exists.
                if (PlayingActivity.uiHandler != null) {
                    PlayingActivity.uiHandler.sendEmptyMessage(7785);
                }

                // Type "PR", in any letter case, asks for a practice table with the bet as a
                // number. Every other type asks to play with the bet as a string. Both pass the
                // current mode.
                if (gameType.equalsIgnoreCase("PR")) {
                    ApiRequests.sendPracticeTable(betValue, 0, 1, mode);
                } else {
                    ApiRequests.sendPlay(0, 1, mode, String.valueOf(betValue));
                }
                // Calls the base finish directly; the override above does nothing more than
                // delegate to it.
                super.finish();

                break;

            case R.id.button_leave:
            case R.id.close_button:
                // The lobby-exit event is logged before either branch closes the screen.
                screenScaler.logEvent("ExitToLobby", AppTypeface.playerBundle(mode, "Winner ExitToLobby"));

                if (PlayingActivity.uiHandler != null) {
                    PlayingActivity.uiHandler.sendEmptyMessage(7786);

                    super.finish();
                } else {
                    // Without a game handler the screen closes with custom in and out animations,
                    // set right after finish so they apply to this close.
                    super.finish();
                    overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                }
                break;

        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

}
