/*
 * Routes each message posted to the playing screen's Handler by its what code, reading the payload
 * from msg.obj and updating the PlayingActivity held in activity, its dialogs and timers, or
 * sending a request through ApiRequests. The branches form one if/else chain, so for a given code
 * only the first matching branch runs. Most payloads are JSON strings whose fields sit under a
 * "data" object. Several branches defer work through runOnUiThread, a Timer or a delayed Handler,
 * so part of their effect lands after handleMessage returns. The static PlayingActivity.isPaused
 * and tableId are shared across branches and decide whether a seat-block or an add-buddy request
 * is sent.
 */
package app.ui.callbacks;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivania.callbreak.DashBoard;
import com.brivania.callbreak.PlayingActivity;
import com.brivania.callbreak.R;
import com.brivania.callbreak.ScoreScreenSolo;
import com.utils.PreferenceManager;

import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.request.ApiRequests;
import api.request.SocketManager;

/**
 * Keeps a final reference to the activity it was built for; every branch reads and writes that one
 * instance's fields and views directly.
 */
public class PlayingMessageHandler implements Handler.Callback {

    public final PlayingActivity activity;

    public PlayingMessageHandler(PlayingActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning false tells the Handler that the message was not consumed, so the Handler's own
     * handleMessage still runs after this callback.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // 2005 clears the auto-play flag and dismisses the loader. 2015 (turn timer expired) cancels
        // notification 7 and sets it again.
        if (msg.what == 2005) {
            PlayingActivity.setAutoPlay(this.activity, false);
            this.activity.loaderDialog.dismissLoader();

        } else if (msg.what == 54261) {

            try {
                // For 54261 the "msg" and "title" keys are read from the top level, not from
                // "data", and shown through SocketManager.showErrorDialog with code 1116. If
                // either key is missing, the JSONException is only printed and no dialog appears.
                JSONObject object = new JSONObject(msg.obj.toString());
                String message = object.getString("msg");
                String title = object.getString("title");

                SocketManager.showErrorDialog(1116, message, title);

            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else if (msg.what == 2046) {

            // 2046 only asks the activity to redraw its views.
            this.activity.refreshViews();
        } else if (msg.what == 2015) {
            // For 2015, playCardAt is called with 7 and auto-play is then switched on, the
            // opposite of the 2005 and 2016 branches, which switch it off.
            PlayingActivity.playCardAt(this.activity, 7);
            PlayingActivity.setAutoPlay(this.activity, true);
        } else if (msg.what == 7785) {
            // 7785 shows the loader and 7786 closes the screen; neither reads the payload.
            this.activity.loaderDialog.showLoader();
        } else if (msg.what == 7786) {
            this.activity.finish();
        } else if (msg.what == 7779) {
            JSONObject jsonObject;

            try {
                // The "data" object must hold both "msg" and "t_id". The "msg" value is discarded,
                // but reading it still throws when the key is absent, which skips storing the
                // table key and the dialog work below.
                jsonObject = new JSONObject(msg.obj.toString());
                jsonObject = (jsonObject.getJSONObject("data"));

                jsonObject.getString("msg");
                PlayingActivity.setCurrentTableKey(this.activity, jsonObject.getString("t_id"));

                // The Runnable hides alertDialog only while the activity is not finishing and the
                // dialog is showing, so a dialog on a closing window is left alone.
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (!PlayingMessageHandler.this.activity.isFinishing() && PlayingMessageHandler.this.activity.alertDialog != null && PlayingMessageHandler.this.activity.alertDialog.isShowing()) {
                            PreferenceManager.dismissDialogSafely(PlayingMessageHandler.this.activity.alertDialog);

                        }
                        if (PlayingMessageHandler.this.activity.dialog != null && !PlayingMessageHandler.this.activity.isFinishing() && PlayingMessageHandler.this.activity.dialog.isShowing()) {
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.what == 2020) {
            try {
                // The countdown Timer is cancelled, purged and then set to null through
                // setCountdownTimer, so later branches see no timer. Any exception here is caught,
                // so the requests below are still sent.
                if (this.activity.countdownTimer != null) {
                    this.activity.countdownTimer.cancel();
                    this.activity.countdownTimer.purge();
                    PlayingActivity.setCountdownTimer(this.activity, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After the round-end buddy update, a paused screen sends a seat block with "W", while
            // an active one re-sends add-buddy with currentTableKey. Branch 7782 makes the same
            // choice with its test written the other way round.
            ApiRequests.sendBuddyUpdate(this.activity.gameConfig.roundEndEvent);
            if (PlayingActivity.isPaused) {
                ApiRequests.sendSeatBlock("W", PlayingActivity.tableId);
            } else {
                ApiRequests.sendAddBuddy(this.activity.currentTableKey, PlayingActivity.tableId);
            }
        } else if (msg.what == 2035) {
            // 2035 closes the screen without reading the payload.
            this.activity.finish();
        } else if (msg.what == 1018) {

            // Resets the round with both flags true and zeroes roundNumber, then sets
            // actionPending before the raw payload goes to updateGameState2. Rejoin is cleared and
            // the table unlocked only after that call returns.
            PlayingActivity.resetRound(this.activity, true, true);
            this.activity.roundNumber = 0;
            this.activity.loaderDialog.dismissLoader();
            this.activity.actionPending = true;
            this.activity.updateGameState2(msg.obj.toString());
            PlayingActivity.setRejoin(this.activity, false);
            this.activity.gameConfig.tableLocked = false;
        } else if (msg.what == 1011) {

            // The raw payload goes to accessUpdatePlayerInfo before countPlayers is checked, so
            // the check already counts the player this message adds.
            PlayingActivity.accessUpdatePlayerInfo(this.activity, msg.obj.toString());
            // Once the fourth seat is filled, the waiting text is hidden.
            if (this.activity.countPlayers() == 4)
                this.activity.messageText.setVisibility(View.GONE);

        } else if (msg.what == 1010) {

            // 1010 passes the raw played-card payload to onCardPlayed.
            this.activity.onCardPlayed(msg.obj.toString());

        } else if (msg.what == 7782) {
            if (!PlayingActivity.isPaused) {
                ApiRequests.sendAddBuddy(this.activity.currentTableKey, PlayingActivity.tableId);

            } else {
                ApiRequests.sendSeatBlock("W", PlayingActivity.tableId);
            }

        } else if (msg.what == 2031) {
            try {
                // Playing timers are cancelled before parsing, so they stop even if the payload is
                // malformed. "DLR" and "round" are both required ints under "data".
                PlayingActivity.cancelPlayingTimers(this.activity);
                JSONObject jsonObject;
                jsonObject = new JSONObject(msg.obj.toString());
                jsonObject = (jsonObject.getJSONObject("data"));

                int dealer = jsonObject.getInt("DLR");
                int round = jsonObject.getInt("round");
                // The boot group is hidden only when gameMode equals "OFFLINE" exactly
                // (case-sensitive). A null gameMode throws here and is caught below, which skips
                // the rest of the branch.
                if (this.activity.gameMode.equals("OFFLINE")) {
                    this.activity.bootValueGroup.setVisibility(View.GONE);
                } else {
                    this.activity.bootValueGroup.setVisibility(View.VISIBLE);
                }
                // Builds the round label from the point_title string, e.g. round 3 gives
                // "<point_title> 3/5".
                this.activity.pointValueText.setText(String.format("%s %s/5", this.activity.getApplicationContext().getResources().getString(R.string.point_title), String.valueOf(round)));
                PlayingActivity.accessShowDealerForSeat(this.activity, dealer);
                // "score" is optional; without it the score views are left unchanged.
                if (jsonObject.has("score")) {
                    PlayingActivity.processJsonUpdate(this.activity, jsonObject.getJSONObject("score"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == 1017) {
            try {
                // endRound runs before parsing, so it happens even when the payload is bad. "time"
                // is read in milliseconds into minTime.
                this.activity.endRound();
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                jsonObject = (jsonObject.getJSONObject("data"));
                this.activity.minTime = jsonObject.getInt("time");
                // Clears bid and played-card state and shows all four bid views, so bids for the
                // new round start empty.
                this.activity.bidStatus.clear();
                this.activity.playedCards.clear();


                this.activity.bottomUserBids.setVisibility(View.VISIBLE);
                this.activity.leftUserBids.setVisibility(View.VISIBLE);
                this.activity.topUserBids.setVisibility(View.VISIBLE);
                this.activity.rightUserBids.setVisibility(View.VISIBLE);

                // Converts milliseconds to seconds and rounds, e.g. 15000 becomes 15.
                this.activity.minTime = this.activity.minTime / 1000;
                this.activity.minTime = Math.round(this.activity.minTime);

                // The round is reset after minTime and the lists are set, and the game-start track
                // event is then sent for tableId.
                PlayingActivity.resetRound(this.activity, true, false);
                ApiRequests.sendTrackEvent(this.activity.gameConfig.playingLabel, this.activity.gameConfig.gameStartLabel, PlayingActivity.tableId, "");

                // Both dialogs are dismissed on the UI thread, each only while the activity is not
                // finishing and that dialog is showing.
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {

                        if (!PlayingMessageHandler.this.activity.isFinishing() && PlayingMessageHandler.this.activity.dialog != null && PlayingMessageHandler.this.activity.dialog.isShowing()) {
                            PlayingMessageHandler.this.activity.dialog.dismiss();
                        }

                        if (!PlayingMessageHandler.this.activity.isFinishing() && PlayingMessageHandler.this.activity.alertDialog != null && PlayingMessageHandler.this.activity.alertDialog.isShowing()) {
                            PlayingMessageHandler.this.activity.alertDialog.dismiss();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (msg.what == 2016) {
            // Auto-play is turned off and actionPending set before the turn is handled.
            PlayingActivity.setAutoPlay(this.activity, false);

            // The Runnable may run after handleMessage returns, when the Looper may already have
            // recycled msg, so what and obj are copied into a new Message first.
            Message copy = new Message();
            copy.what = msg.what;
            copy.obj = msg.obj;
            this.activity.actionPending = true;
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    PlayingActivity.onTurnMessage(PlayingMessageHandler.this.activity, copy);
                }
            });

        } else if (msg.what == 2017) {
            try {
                // bidCount is incremented before the payload is parsed, so a malformed bid still
                // counts.
                this.activity.bidCount++;

                // Only when the count reaches exactly 4 is bottomImageTwo enabled. A sort-order
                // request is sent only if 2018 has not yet stored a bidId; a fifth bid (count 5)
                // skips both.
                if (this.activity.bidCount == 4) {
                    PlayingMessageHandler.this.activity.binding.bottomImageTwo.setEnabled(true);
                    if (this.activity.bidId == null) {
                        ApiRequests.sendSortOrder(PlayingActivity.tableId);
                    }
                }

                JSONObject jsonObject;
                jsonObject = new JSONObject(msg.obj.toString());
                jsonObject = (jsonObject.getJSONObject("data"));
                // Reads "bid" as a string and "s_no" as the seat number and passes both to
                // applySeatText; either key missing aborts after the count has already changed.
                String bid = jsonObject.getString("bid");
                int seat = jsonObject.getInt("s_no");
                PlayingActivity.applySeatText(this.activity, seat, bid);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.what == 2018) {
            // Stores the raw payload as bidId. If all four bids were already counted, the button
            // is enabled here as well, so it ends up enabled whichever of 2017 and 2018 arrives
            // last.
            PlayingActivity.setBidId(this.activity, msg.obj.toString());

            if (this.activity.bidCount == 4)
                PlayingMessageHandler.this.activity.binding.bottomImageTwo.setEnabled(true);
        } else if (msg.what == 1016) {
            // A new deal clears SocketManager.lastPcData, hides the message text, clears
            // actionPending and sends the deal event before any parsing.
            SocketManager.lastPcData = "";
            this.activity.messageText.setVisibility(View.GONE);
            this.activity.actionPending = false;
            ApiRequests.sendBuddyUpdate(this.activity.gameConfig.dealEvent);


            try {

                // Every hand card's color filter is reset to clearColor first, so the cards are
                // reset even if the payload turns out to be malformed.
                ImageView[] imageView1 = this.activity.myCards;
                for (int i = 0, imageViewsLength = imageView1.length; i < imageViewsLength; i++) {
                    imageView1[i].setColorFilter(this.activity.clearColor);

                }

                this.activity.endRound();
                JSONObject jsonObject;
                jsonObject = new JSONObject(msg.obj.toString());
                jsonObject = (jsonObject.getJSONObject("data"));
                // "card" must be an array of card-code strings. raisedCards and cardCodes are
                // emptied and cardCodes refilled in array order, so no codes from the previous
                // hand remain.
                JSONArray arr = jsonObject.getJSONArray("card");
                this.activity.raisedCards.clear();
                this.activity.cardCodes.clear();

                for (int i = 0; i < arr.length(); i++) {
                    String card = arr.getString(i);
                    this.activity.cardCodes.add(card);

                }
                PlayingActivity.applyPlayState(this.activity, false);

                // Running animations on the five table card views are stopped before those views
                // are hidden below.
                if (this.activity.bottomCard.getAnimation() != null) {
                    this.activity.bottomCard.clearAnimation();
                }
                if (this.activity.leftCard.getAnimation() != null) {
                    this.activity.leftCard.clearAnimation();
                }
                if (this.activity.topCard.getAnimation() != null) {
                    this.activity.topCard.clearAnimation();
                }
                if (this.activity.rightCard.getAnimation() != null) {
                    this.activity.rightCard.clearAnimation();
                }
                if (this.activity.middleCard.getAnimation() != null) {
                    this.activity.middleCard.clearAnimation();
                }
                // a 12-card hand gets a placeholder card appended
                if (this.activity.cardCodes.size() == 12) {
                    this.activity.cardCodes.add("U-0-0");
                }

                // All table card views are hidden, so the deal begins with an empty table.
                PlayingActivity.applyViewsVisibility(this.activity, View.GONE, new View[]{this.activity.bottomCard, this.activity.middleCard2, this.activity.middleCard, this.activity.topCard, this.activity.leftCard, this.activity.rightCard});
                this.activity.messageText.setVisibility(View.GONE);

                // Each hand card is reset to bottom margin 0 and translationY 0 (through a
                // zero-length animator), hidden and raised, so dealing starts from a flat,
                // invisible row.
                for (ImageView im : this.activity.myCards) {
                    LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) im.getLayoutParams());
                    layoutParams.bottomMargin = 0;
                    ObjectAnimator anim = ObjectAnimator.ofFloat(im, "translationY", (float) 0);
                    anim.setDuration(0);
                    anim.start();
                    im.setLayoutParams(layoutParams);
                    im.setVisibility(View.GONE);
                    im.bringToFront();
                }


                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // With the deal animation enabled, cards are dealt one by one on the
                        // timer. Otherwise they are shown at once. Both paths bring playingFrame to
                        // the front last.
                        if (PlayingMessageHandler.this.activity.isActive) {

                            // Everything in this block runs only while the activity is active;
                            // otherwise the else path shows the hand without animation.
                            ApiRequests.sendTrackEvent(PlayingMessageHandler.this.activity.gameConfig.playingLabel, PlayingMessageHandler.this.activity.gameConfig.cardDistributeLabel, PlayingActivity.tableId, "");

                            // Any earlier Timer is cancelled before the new one replaces it, so
                            // deal tasks left from an earlier deal cannot fire alongside the new
                            // ones.
                            if (PlayingMessageHandler.this.activity.gameTimer != null) {
                                PlayingMessageHandler.this.activity.gameTimer.cancel();
                                PlayingMessageHandler.this.activity.gameTimer = null;
                            }

                            PlayingMessageHandler.this.activity.gameTimer = new Timer();
                            PlayingMessageHandler.this.activity.binding.topFrame.setVisibility(View.VISIBLE);
                            // topFrame is shown tilted 35 degrees around the X axis.
                            PlayingMessageHandler.this.activity.binding.topFrame.setRotationX(35.0f);
                            // The calls to bringToFront follow a fixed order: each call lifts its
                            // view above those before it within the same parent, so cornerText
                            // ends highest among them.
                            PlayingMessageHandler.this.activity.binding.linearLayout1.bringToFront();
                            PlayingMessageHandler.this.activity.binding.relativeLayout2.bringToFront();
                            PlayingMessageHandler.this.activity.binding.relativeLayout3.bringToFront();
                            PlayingMessageHandler.this.activity.binding.relativeLayout5.bringToFront();
                            PlayingMessageHandler.this.activity.binding.relativeLayout4.bringToFront();
                            PlayingMessageHandler.this.activity.binding.magicTextOne.bringToFront();
                            PlayingMessageHandler.this.activity.binding.bidText.bringToFront();
                            PlayingMessageHandler.this.activity.binding.tricksText.bringToFront();
                            PlayingMessageHandler.this.activity.binding.messageText.bringToFront();
                            PlayingMessageHandler.this.activity.binding.resultTextTwo.bringToFront();
                            PlayingMessageHandler.this.activity.binding.bidLabel.bringToFront();
                            PlayingMessageHandler.this.activity.binding.cornerText.bringToFront();

                            // dealCount is zeroed before any CardDealTask is scheduled, so every
                            // task of this deal starts from the same counter.
                            PlayingMessageHandler.this.activity.dealCount = 0;
                            // deal the 13 cards one after another, 170 ms apart
                            for (int i = 0; i < 13; i++) {

                                if (PlayingMessageHandler.this.activity.myCards[i].getAnimation() != null) {
                                    PlayingMessageHandler.this.activity.myCards[i].clearAnimation();
                                }

                                // Delays are i*170 ms, with 0 raised to 1 ms: card 0 at 1 ms, card
                                // 1 at 170 ms, card 12 at 2040 ms. The loop indexes myCards 0 to
                                // 12, so myCards needs at least 13 entries.
                                int time = (i * 170);
                                if (time <= 0)
                                    time = 1;

                                // The tasks run on the Timer's own background thread, not the UI
                                // thread; each receives the activity and its card index.
                                if (PlayingMessageHandler.this.activity.gameTimer != null)
                                    PlayingMessageHandler.this.activity.gameTimer.schedule(new CardDealTask(PlayingMessageHandler.this.activity, i), time);
                            }
                            // playingFrame is raised after the tasks are scheduled, so it sits
                            // above the views raised earlier.
                            PlayingMessageHandler.this.activity.playingFrame.bringToFront();
                        } else {
                            // When the activity is not active, no Timer is created and the hand is
                            // shown at once.
                            PlayingMessageHandler.this.activity.showHandCards(true);
                            PlayingMessageHandler.this.activity.playingFrame.bringToFront();
                        }
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == 1013) {
            // actionPending is set before the raw payload goes to applySetResult.
            this.activity.actionPending = true;

            PlayingActivity.applySetResult(this.activity, msg.obj.toString());

        } else if (msg.what == 1008) {
            try {
                JSONObject jsonObject;
                jsonObject = new JSONObject(msg.obj.toString());
                jsonObject = (jsonObject.getJSONObject("data"));
                int turn = jsonObject.getInt("seat");
                // If parsing the seat fails, the seat timer is not cleared, but actionPending
                // and handleTurnMessage still run.
                PlayingActivity.clearTimer(this.activity, turn);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.activity.actionPending = true;

            PlayingActivity.handleTurnMessage(this.activity, msg.obj.toString());
        } else if (msg.what == 1007) {
            // 1007 cancels playing timers before onSeatData reads the raw payload.
            PlayingActivity.cancelPlayingTimers(this.activity);

            PlayingActivity.onSeatData(this.activity, msg.obj.toString());

        } else if (msg.what == 1009) {
            try {

                // The animation Timer is cancelled and cleared first. A payload without "msg" then
                // throws before the waiting text and round timer are set, leaving the timer
                // already stopped.
                if (this.activity.animationTimer != null) {
                    this.activity.animationTimer.cancel();
                    PlayingActivity.setAnimationTimer(this.activity, null);
                }
                JSONObject jsonObject;
                jsonObject = new JSONObject(msg.obj.toString());
                jsonObject = (jsonObject.getJSONObject("data"));
                jsonObject.getString("msg");
                this.activity.messageText.bringToFront();
                // The round timer is started before the waiting text is shown; both follow the
                // raise of messageText to the front.
                this.activity.startRoundTimer();
                this.activity.messageText.setVisibility(View.VISIBLE);


                this.activity.messageText.setText(this.activity.getApplicationContext().getResources().getString(R.string.waiting_for_other_players));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (msg.what == 2005) {
            this.activity.loaderDialog.dismissLoader();

        } else if (msg.what == 1012) {
            // Timers stop at once, but the rest of the round-end work waits 500 ms.
            PlayingActivity.cancelPlayingTimers(this.activity);

            // The payload is copied into a final String because the Runnable outlives this call
            // and msg may be recycled.
            final String text = msg.obj.toString();
            // new Handler() binds to the Looper of the thread running this callback, so the
            // delayed work runs on that same thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Hides the three status views and sets "0" in one userPoints entry per
                    // activePlayers entry, so userPoints must be at least as long as
                    // activePlayers.
                    PlayingMessageHandler.this.activity.setVisibilityAll(View.GONE, new View[]{PlayingMessageHandler.this.activity.binding.statusIcon, PlayingMessageHandler.this.activity.binding.playerCardTwo, PlayingMessageHandler.this.activity.binding.scoreIconTwo});

                    for (int i = 0; i < PlayingMessageHandler.this.activity.activePlayers.length; i++) {
                        PlayingMessageHandler.this.activity.userPoints[i].setText("0");
                    }
                    // Cards, round state, the next round and bidding are reset before the payload
                    // is parsed, so they are reset even if parsing fails.
                    PlayingMessageHandler.this.activity.resetCards();

                    PlayingMessageHandler.this.activity.clearRoundState(true, false);
                    PlayingMessageHandler.this.activity.prepareNextRound();
                    PlayingMessageHandler.this.activity.setBidEnabled(true);
                    try {
                        JSONObject jsonObject;
                        jsonObject = new JSONObject(text);
                        jsonObject = (jsonObject.getJSONObject("data"));


                        // optString and optInt never throw: a missing "game" gives "" (the round
                        // path) and a missing "time" gives 0.
                        String str = jsonObject.optString("game");
                        int kct = jsonObject.optInt("time");
                        jsonObject.optInt("round");
                        // remainingSeconds uses the full time before any split, with integer
                        // division, e.g. 9000 gives 9.
                        PlayingMessageHandler.this.activity.remainingSeconds = (kct / 1000);
                        str.equalsIgnoreCase("new");

                        PlayingMessageHandler.this.activity.stopTimers();
                        int time2;
                        // a new game splits the wait time two thirds to one third
                        if (str.equalsIgnoreCase("new")) {
                            int time1 = kct * 2 / 3;
                            time2 = kct * 1 / 3;
                            kct = time1;
                        } else {
                            time2 = 0;
                        }

                        // The score screen opens only while the activity is active; the resets
                        // above happen regardless.
                        if (PlayingMessageHandler.this.activity.isActive) {
                            Intent intent = new Intent(PlayingMessageHandler.this.activity, ScoreScreenSolo.class);
                            intent.putExtra("data", text);
                            intent.putExtra("time", kct);
                            // The "game" extra is "Game" for a new game and "Round" otherwise.
                            if (str.equalsIgnoreCase("new")) {
                                intent.putExtra("game", "Game");
                            } else {
                                intent.putExtra("game", "Round");
                            }

                            intent.putExtra("clicked", false);
                            intent.putExtra("boot", PlayingMessageHandler.this.activity.bootValueText.getText().toString());
                            intent.putExtra("points", PlayingMessageHandler.this.activity.pointValueText.getText().toString());
                            // "time2" is added only when positive, which only the new-game path
                            // can produce.
                            if (time2 > 0) {
                                intent.putExtra("time2", time2);
                            }
                            PlayingMessageHandler.this.activity.startActivity(intent);
                            PlayingMessageHandler.this.activity.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                        }


                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }
            }, 500);

        } else if (msg.what == 1048) {
            // DashBoard's handler, when present, is sent 2100 before any parsing.
            if (DashBoard.mainHandler != null)
                DashBoard.mainHandler.sendEmptyMessage(2100);
            try {
                // The round is reset with both flags false and the collecting-bet text is shown
                // before the payload is read.
                PlayingActivity.resetRound(this.activity, false, false);

                this.activity.messageText.setText(this.activity.getApplicationContext().getResources().getString(R.string.collecting_bet_value));
                this.activity.messageText.setVisibility(View.VISIBLE);
                JSONObject jsonObject;
                jsonObject = new JSONObject(msg.obj.toString());
                jsonObject = (jsonObject.getJSONObject("data"));
                // "bv" is read as a long and appended to collectBetLabel for the track event, e.g.
                // boot 500 gives the label followed by 500.
                long boot = jsonObject.getLong("bv");
                ApiRequests.sendTrackEvent(this.activity.gameConfig.playingLabel, this.activity.gameConfig.collectBetLabel + boot, PlayingActivity.tableId, "");
                // The server's "chips" value replaces the stored balance, which the chip button
                // then shows in compact form.
                PreferenceManager.setChips(jsonObject.getLong("chips"));

                this.activity.chipButton.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));

                // Seat chip labels change only while not paused and when bottomUserChips exists.
                if (this.activity.bottomUserChips != null && !PlayingActivity.isPaused) {

                    // The bottom seat shows the stored balance unless its id contains "Bot", in
                    // which case the label is blanked.
                    if (this.activity.userInfo.containsKey("bottom_user_id") && !this.activity.userInfo.get("bottom_user_id").contains("Bot")) {
                        this.activity.bottomUserChips.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));
                    } else {
                        this.activity.bottomUserChips.setText("");
                    }

                    // A side seat is updated only when its id is not a bot and its stored chips
                    // are non-empty; it shows chips minus betValue, e.g. "2000" with betValue 500
                    // gives 1500. A parse failure is caught for that seat alone, so the other
                    // seats still update.
                    if (this.activity.userInfo.containsKey("left_user_id") && !this.activity.userInfo.get("left_user_id").contains("Bot") && this.activity.userInfo.containsKey("left_user_chips") && !this.activity.userInfo.get("left_user_chips").equals("")) {
                        try {
                            this.activity.leftUserChips.setText(PreferenceManager.formatCompactNumber(Integer.parseInt(this.activity.userInfo.get("left_user_chips")) - this.activity.betValue));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    if (this.activity.userInfo.containsKey("right_user_id") && !this.activity.userInfo.get("right_user_id").contains("Bot") && this.activity.userInfo.containsKey("right_user_chips") && !this.activity.userInfo.get("right_user_chips").equals("")) {
                        try {
                            this.activity.rightUserChips.setText(PreferenceManager.formatCompactNumber(Integer.parseInt(this.activity.userInfo.get("right_user_chips")) - this.activity.betValue));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    if (this.activity.userInfo.containsKey("top_user_id") && !this.activity.userInfo.get("top_user_id").contains("Bot") && this.activity.userInfo.containsKey("top_user_chips") && !this.activity.userInfo.get("top_user_chips").equals("")) {
                        try {
                            this.activity.topUserChips.setText(PreferenceManager.formatCompactNumber(Integer.parseInt(this.activity.userInfo.get("top_user_chips"))  - this.activity.betValue));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                // The seat chip labels above subtract betValue before this line stores the new
                // "bv". They therefore use the bet value from the previous deal, not the one in
                // this message.
                PlayingActivity.setScoreLimit(this.activity, jsonObject.getInt("bv"));
                // dealCards and gameStarted are reached only when every required key above parsed;
                // any earlier throw skips them.
                PlayingActivity.dealCards(this.activity, false);
                this.activity.gameStarted = true;

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == 1002) {
            // 1002 re-sends add-buddy for the current table and hides the loader.
            ApiRequests.sendAddBuddy(this.activity.currentTableKey, PlayingActivity.tableId);
            this.activity.loaderDialog.dismissLoader();
        } else if (msg.what == 1029) {
            // 1029 passes the raw chat payload to showChatMessage.
            PlayingActivity.showChatMessage(this.activity, msg.obj.toString());
        } else if (msg.what == 1053) {

            // Refreshes the chip button and bottom label from the stored balance under the same
            // pause and "Bot" rules as 1048, without touching the side seats.
            this.activity.chipButton.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));

            if (this.activity.bottomUserChips != null && !PlayingActivity.isPaused) {

                if (this.activity.userInfo.containsKey("bottom_user_id") && !this.activity.userInfo.get("bottom_user_id").contains("Bot")) {
                    this.activity.bottomUserChips.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));
                } else {
                    this.activity.bottomUserChips.setText("");
                }
            }

        } else if (msg.what == 1035) {
            try {
                // Chips are stored only when "err" is false; a missing "err" throws and nothing is
                // stored.
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                if (!jsonObject.getBoolean("err")) {
                    PreferenceManager.setChips(jsonObject.getJSONObject("data").getLong("chips"));
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    // "bonus" is optional and counts only when positive. This handler only ever
                    // sets bonusAvailable to true, never back to false.
                    int bonusPoint = 0;
                    if (jsonObject1.has("bonus")) {
                        bonusPoint = jsonObject.getJSONObject("data").getInt("bonus");
                    }
                    if (bonusPoint > 0) {
                        this.activity.bonusAvailable = true;
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == 1006) {

            // 1006, 1047, 1060 and 2010 each only hide the loader.
            this.activity.loaderDialog.dismissLoader();
        } else if (msg.what == 2006) {
            // arg1 chooses the action: 1010 closes the screen with the transition, 1047 sets
            // rejoin, 1054 clears it, and any other value does nothing.
            if (msg.arg1 == 1010) {
                this.activity.finish();
                this.activity.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            } else if (msg.arg1 == 1047) {
                PlayingActivity.setRejoin(this.activity, true);
            } else if (msg.arg1 == 1054) {
                PlayingActivity.setRejoin(this.activity, false);
            }

        } else if (msg.what == 1047) {
            this.activity.loaderDialog.dismissLoader();
        } else if (msg.what == 1060) {
            this.activity.loaderDialog.dismissLoader();
        } else if (msg.what == 2010) {
            this.activity.loaderDialog.dismissLoader();
        } else if (msg.what == 1072) {
            // no action for this message
        } else if (msg.what == 2009) {
            // Forwards a fresh Message with what 2009 and arg1 2 to DashBoard when its handler
            // exists, then closes this screen in either case.
            Message message2 = new Message();
            message2.what = 2009;
            message2.arg1 = 2;
            if (DashBoard.mainHandler != null)
                DashBoard.mainHandler.sendMessage(message2);
            this.activity.finish();
        } else if (msg.what == 1054) {
            JSONObject object;
            try {

                object = new JSONObject(msg.obj.toString());
                object.has("err");
                object.getBoolean("err");
                if (object.has("err") && object.getBoolean("err")) {
                    int errcode = object.getInt("errcode");
                    // An error response sets isFinishRequested unless its errcode is 1112, 1113 or 1116.
                    // A response without "err", or with err false, leaves the flag untouched. The
                    // loader is hidden in every case, even if parsing throws.
                    if (errcode != 1112 && errcode != 1113 && errcode != 1116) {
                        this.activity.isFinishRequested = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.activity.loaderDialog.dismissLoader();
        } else if (msg.what == 2040) {
            try {
                JSONObject jsonObject;
                jsonObject = new JSONObject(msg.obj.toString());
                jsonObject = (jsonObject.getJSONObject("data"));
                // 2040 reads seat "s_no" from "data" and clears that seat's timer.
                int seat = jsonObject.getInt("s_no");
                PlayingActivity.clearTimer(this.activity, seat);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.what == 2038) {
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                jsonObject = jsonObject.getJSONObject("data");
                // The screen closes only when "status" equals "complete", ignoring case; any other
                // status leaves it open.
                String status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("complete")) {
                    this.activity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == 1076) {
            // Shows the maintenance text as the resource string, a space and the raw payload.
            this.activity.maintenanceText.setVisibility(View.VISIBLE);
            this.activity.maintenanceText.setText(String.format("%s %s", this.activity.getApplicationContext().getResources().getString(R.string.server_goes_to_maintenance_after), msg.obj.toString()));
        } else if (msg.what == 2033) {

            // The round is reset only while active, but the join request with the payload and bid
            // 0 is always sent.
            if (this.activity.isActive) {
                PlayingActivity.resetRound(this.activity, true, false);
            }

            ApiRequests.sendJoinTable(msg.obj.toString(), "", "", 0);
        } else if (msg.what == 1064) {
            // The payload becomes lastMessage and arg1 becomes currentBid; rejoin is set and the
            // table locked in both paths.
            PlayingActivity.setLastMessage(this.activity, msg.obj.toString());
            PlayingActivity.setCurrentBid(this.activity, msg.arg1);
            PlayingActivity.setRejoin(this.activity, true);
            this.activity.gameConfig.tableLocked = true;
            // While not paused, only the dealing flag is set and the stored table and bid are kept
            // in place.
            if (!PlayingActivity.isPaused) {
                PlayingActivity.setDealing(this.activity, true);
            } else {
                PlayingActivity.setGameEnded(this.activity, false);
                PlayingActivity.resetRound(this.activity, true, false);
                // isPaused is static, so clearing it here also changes the pause tests in every
                // other branch.
                PlayingActivity.isPaused = false;
                this.activity.loaderDialog.showLoader();
                ApiRequests.sendSeatBlock("W", PlayingActivity.tableId);
                // Two seconds after the block request, the table saved in lastMessage is joined
                // with currentBid. The pending fields are then cleared so the join is not
                // repeated.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ApiRequests.sendJoinTable(PlayingMessageHandler.this.activity.lastMessage, "", "", PlayingMessageHandler.this.activity.currentBid);
                        PlayingMessageHandler.this.activity.isDealing = false;
                        PlayingMessageHandler.this.activity.lastMessage = "";
                        PlayingMessageHandler.this.activity.currentBid = 0;
                    }
                }, 2000);
            }
        } else if (msg.what == 2028) {
            // no action for this message
        }
        // Every branch falls through to this single return, so no message is ever consumed by this
        // callback.
        return false;
    }
}
