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

public class PlayingMessageHandler implements Handler.Callback {

    public final PlayingActivity activity;

    public PlayingMessageHandler(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 2005 marks the status helper inactive. 2015 moves to game state 7 and marks it active
        // again.
        if (msg.what == 2005) {
            PlayingActivity.getStatusHelper(this.activity).setActive(false);

        } else if (msg.what == 54261) {

            try {
                // A JSONException from a missing "msg" or "title" is caught and no dialog is
                // shown. A null obj would throw outside the catch.
                JSONObject object = new JSONObject(msg.obj.toString());
                String message = object.getString("msg");
                String title = object.getString("title");

                SocketManager.showErrorDialog(1116, message, title);

            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else if (msg.what == 2046) {

            PlayingActivity.refreshTable(this.activity);
        } else if (msg.what == 2015) {
            PlayingActivity.setGameState(this.activity, 7);
            PlayingActivity.getStatusHelper(this.activity).setActive(true);
        } else if (msg.what == 7785) {
            PlayingActivity.getLoader(this.activity).show();
        } else if (msg.what == 7786) {
            this.activity.finish();
        } else if (msg.what == 7779) {
            JSONObject jsonObject;

            try {
                jsonObject = new JSONObject(msg.obj.toString());
                jsonObject = (jsonObject.getJSONObject("data"));

                jsonObject.getString("msg");
                // The table id from "t_id" is stored before any dialog is touched, so it is kept
                // even if the UI step does nothing.
                PlayingActivity.setTableId(this.activity, jsonObject.getString("t_id"));

                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // The leave dialog is only dismissed while the activity is not finishing
                        // and the dialog is showing.
                        if (!PlayingMessageHandler.this.activity.isFinishing() && PlayingMessageHandler.this.activity.leaveDialog != null && PlayingMessageHandler.this.activity.leaveDialog.isShowing()) {
                            PreferenceManager.dismissDialogSafely(PlayingMessageHandler.this.activity.leaveDialog);

                        }
                        if (PlayingMessageHandler.this.activity.infoDialog != null && !PlayingMessageHandler.this.activity.isFinishing() && PlayingMessageHandler.this.activity.infoDialog.isShowing()) {
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.what == 2020) {
            try {
                // Timer.cancel() stops pending tasks and purge() drops them from the queue. The
                // field is then nulled because a cancelled Timer cannot be scheduled again. Any
                // failure here is swallowed so the round-end requests below are still sent.
                if (PlayingActivity.getRoundTimer(this.activity) != null) {
                    PlayingActivity.getRoundTimer(this.activity).cancel();
                    PlayingActivity.getRoundTimer(this.activity).purge();
                    PlayingActivity.setRoundTimer(this.activity, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApiRequests.sendBuddyUpdate(PlayingActivity.getConfig(this.activity).roundEndEvent);
            // At round end a spectator sends a block request and a player sends the add-buddy
            // request for the room. The same split is used for code 7782.
            if (PlayingActivity.spectatorMode) {
                ApiRequests.sendSeatBlock("W", PlayingActivity.currentActivity);
            } else {
                ApiRequests.sendAddBuddy(PlayingActivity.getRoomId(this.activity), PlayingActivity.currentActivity);
            }
        } else if (msg.what == 2035) {
            this.activity.finish();
        } else if (msg.what == 1018) {

            // Flags are reset after the result is handled. Rejoin and table lock are cleared so
            // the next game starts unlocked.
            PlayingActivity.resetTable(this.activity, true, true);
            this.activity.playedCount = 0;
            PlayingActivity.getLoader(this.activity).hide();
            this.activity.actionPending = true;
            PlayingActivity.handleGameResult(this.activity, msg.obj.toString());
            PlayingActivity.setRejoinState(this.activity, false);
            PlayingActivity.setTableLocked(this.activity, false);
        } else if (msg.what == 1011) {

            PlayingActivity.onCardPlayed(this.activity, msg.obj.toString());
            // After the fourth card of a trick is played, the status text is hidden.
            if (PlayingActivity.getPlayedCardCount(this.activity) == 4)
                PlayingActivity.getStatusText(this.activity).setVisibility(8);

        } else if (msg.what == 1010) {

            PlayingActivity.onPlayerJoined(this.activity, msg.obj.toString());

        } else if (msg.what == 7782) {
            if (!PlayingActivity.spectatorMode) {
                ApiRequests.sendAddBuddy(PlayingActivity.getRoomId(this.activity), PlayingActivity.currentActivity);

            } else {
                ApiRequests.sendSeatBlock("W", PlayingActivity.currentActivity);
            }

        } else if (msg.what == 2031) {
            try {
                PlayingActivity.cancelTimers(this.activity);
                JSONObject jsonObject;
                jsonObject = new JSONObject(msg.obj.toString());
                jsonObject = (jsonObject.getJSONObject("data"));

                int dealer = jsonObject.getInt("DLR");
                int round = jsonObject.getInt("round");
                // The score button is hidden only in "OFFLINE" mode.
                if (PlayingActivity.getMode(this.activity).equals("OFFLINE")) {
                    PlayingActivity.getScoreButton(this.activity).setVisibility(View.GONE);
                } else {
                    PlayingActivity.getScoreButton(this.activity).setVisibility(View.VISIBLE);
                }
                // The round label always shows a total of 5, for example "<point_title> 3/5".
                PlayingActivity.getRoundText(this.activity).setText(String.format("%s %s/5", this.activity.getApplicationContext().getResources().getString(R.string.point_title), String.valueOf(round)));
                PlayingActivity.setDealer(this.activity, dealer);
                // Scores are updated only when the message carries "score". The dealer and round
                // are set either way.
                if (jsonObject.has("score")) {
                    PlayingActivity.updateScores(this.activity, jsonObject.getJSONObject("score"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == 1017) {
            try {
                PlayingActivity.resetTurnIndicators(this.activity);
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                jsonObject = (jsonObject.getJSONObject("data"));
                PlayingActivity.setTurnTime(this.activity, jsonObject.getInt("time"));
                ((PlayingActivity) (this.activity)).bidList.clear();
                PlayingActivity.playedCardList.clear();


                PlayingActivity.getFirstBidView(this.activity).setVisibility(View.VISIBLE);
                PlayingActivity.getSecondBidView(this.activity).setVisibility(View.VISIBLE);
                PlayingActivity.getThirdBidView(this.activity).setVisibility(View.VISIBLE);
                PlayingActivity.getFourthBidView(this.activity).setVisibility(View.VISIBLE);

                // Turn time arrives in milliseconds and is stored in seconds. For example, 15000
                // becomes 15, then it is rounded.
                PlayingActivity.setTurnTime(this.activity, PlayingActivity.getTurnTime(this.activity) / 1000);
                PlayingActivity.setTurnTime(this.activity, Math.round(PlayingActivity.getTurnTime(this.activity)));

                PlayingActivity.resetTable(this.activity, true, false);
                ApiRequests.sendTrackEvent(PlayingActivity.getConfig(this.activity).playingLabel, PlayingActivity.getConfig(this.activity).gameStartLabel, PlayingActivity.currentActivity, "");

                this.activity.runOnUiThread(new Runnable() {
                    public void run() {

                        // A new hand closes the info and leave dialogs if they are still open.
                        // Each is checked for null, showing state and a finishing activity first.
                        if (!PlayingMessageHandler.this.activity.isFinishing() && PlayingMessageHandler.this.activity.infoDialog != null && PlayingMessageHandler.this.activity.infoDialog.isShowing()) {
                            PlayingMessageHandler.this.activity.infoDialog.dismiss();
                        }

                        if (!PlayingMessageHandler.this.activity.isFinishing() && PlayingMessageHandler.this.activity.leaveDialog != null && PlayingMessageHandler.this.activity.leaveDialog.isShowing()) {
                            PlayingMessageHandler.this.activity.leaveDialog.dismiss();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (msg.what == 2016) {
            PlayingActivity.getStatusHelper(this.activity).setActive(false);

            // The Looper recycles msg as soon as this callback returns, so the runnable gets a
            // fresh Message holding what and obj rather than a reference to msg.
            Message copy = new Message();
            copy.what = msg.what;
            copy.obj = msg.obj;
            this.activity.actionPending = true;
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    PlayingActivity.handleBidTurn(PlayingMessageHandler.this.activity, copy);
                }
            });

        } else if (msg.what == 2017) {
            try {
                PlayingActivity.onBidReceived(this.activity);

                // Once all four bids are in, bottomImageTwo is enabled. A sort-order request goes
                // out only if no sorted hand exists yet.
                if (PlayingActivity.getBidCount(this.activity) == 4) {
                    PlayingMessageHandler.this.activity.binding.bottomImageTwo.setEnabled(true);
                    if (PlayingActivity.getSortedCards(this.activity) == null) {
                        ApiRequests.sendSortOrder(PlayingActivity.currentActivity);
                    }
                }

                JSONObject jsonObject;
                jsonObject = new JSONObject(msg.obj.toString());
                jsonObject = (jsonObject.getJSONObject("data"));
                String bid = jsonObject.getString("bid");
                int seat = jsonObject.getInt("s_no");
                PlayingActivity.showBid(this.activity, seat, bid);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.what == 2018) {
            PlayingActivity.onBidPlaced(this.activity, msg.obj.toString());

            if (PlayingActivity.getBidCount(this.activity) == 4)
                PlayingMessageHandler.this.activity.binding.bottomImageTwo.setEnabled(true);
        } else if (msg.what == 1016) {
            // Clearing lastPcData when a new hand arrives keeps data from the previous hand from
            // being reused.
            SocketManager.lastPcData = "";
            PlayingActivity.getStatusText(this.activity).setVisibility(View.GONE);
            this.activity.actionPending = false;
            ApiRequests.sendBuddyUpdate(PlayingActivity.getConfig(this.activity).dealEvent);


            try {

                // The tint is applied to every hand card before the new hand is parsed, so it
                // applies even if the parsing below fails.
                ImageView[] imageView1 = PlayingActivity.getHandCards(this.activity);
                for (int i = 0, imageViewsLength = imageView1.length; i < imageViewsLength; i++) {
                    imageView1[i].setColorFilter(PlayingActivity.getCardTint(this.activity));

                }

                PlayingActivity.resetTurnIndicators(this.activity);
                JSONObject jsonObject;
                jsonObject = new JSONObject(msg.obj.toString());
                jsonObject = (jsonObject.getJSONObject("data"));
                JSONArray arr = jsonObject.getJSONArray("card");
                PlayingActivity.getSelectedCards(this.activity).clear();
                PlayingActivity.getMyCards(this.activity).clear();

                // The hand list is cleared and refilled in server order. An empty "card" array
                // leaves it empty.
                for (int i = 0; i < arr.length(); i++) {
                    String card = arr.getString(i);
                    PlayingActivity.getMyCards(this.activity).add(card);

                }
                PlayingActivity.setCardsDealt(this.activity, false);

                // Running animations on the table and last-trick cards are cleared before the
                // views are hidden, so an old trick animation cannot bring them back into view.
                if (PlayingActivity.getTableCardBottom(this.activity).getAnimation() != null) {
                    PlayingActivity.getTableCardBottom(this.activity).clearAnimation();
                }
                if (PlayingActivity.getTableCardLeft(this.activity).getAnimation() != null) {
                    PlayingActivity.getTableCardLeft(this.activity).clearAnimation();
                }
                if (PlayingActivity.getTableCardTop(this.activity).getAnimation() != null) {
                    PlayingActivity.getTableCardTop(this.activity).clearAnimation();
                }
                if (PlayingActivity.getTableCardRight(this.activity).getAnimation() != null) {
                    PlayingActivity.getTableCardRight(this.activity).clearAnimation();
                }
                if (PlayingActivity.getLastTrickCard(this.activity).getAnimation() != null) {
                    PlayingActivity.getLastTrickCard(this.activity).clearAnimation();
                }
                // a 12-card hand gets a placeholder card appended
                if (PlayingActivity.getMyCards(this.activity).size() == 12) {
                    PlayingActivity.getMyCards(this.activity).add("U-0-0");
                }

                PlayingActivity.setVisibilityOf(this.activity, View.GONE, new View[]{PlayingActivity.getTableCardBottom(this.activity), PlayingActivity.getDeckView(this.activity), PlayingActivity.getLastTrickCard(this.activity), PlayingActivity.getTableCardTop(this.activity), PlayingActivity.getTableCardLeft(this.activity), PlayingActivity.getTableCardRight(this.activity)});
                PlayingActivity.getStatusText(this.activity).setVisibility(View.GONE);

                // Each hand card is snapped back to no vertical offset and no bottom margin, then
                // hidden. A zero-length animator sets translationY at once, so a card raised in
                // the last deal starts flat.
                for (ImageView im : PlayingActivity.getHandCards(this.activity)) {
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
                        // timer. Otherwise they are shown at once. Both paths bring topLayer to
                        // the front last.
                        if (PlayingActivity.isDealAnimationEnabled(PlayingMessageHandler.this.activity)) {

                            ApiRequests.sendTrackEvent(PlayingMessageHandler.this.activity.config.playingLabel, PlayingMessageHandler.this.activity.config.cardDistributeLabel, PlayingActivity.currentActivity, "");

                            // A cancelled java.util.Timer cannot take new tasks. Any earlier deal
                            // timer is cancelled and replaced with a new Timer so pending CardDeal
                            // tasks from a previous deal stop and this deal can schedule its own.
                            if (PlayingMessageHandler.this.activity.dealTimer != null) {
                                PlayingMessageHandler.this.activity.dealTimer.cancel();
                                PlayingMessageHandler.this.activity.dealTimer = null;
                            }

                            PlayingMessageHandler.this.activity.dealTimer = new Timer();
                            PlayingMessageHandler.this.activity.binding.topFrame.setVisibility(View.VISIBLE);
                            PlayingMessageHandler.this.activity.binding.topFrame.setRotationX(35.0f);
                            PlayingMessageHandler.this.activity.binding.containerLayout.bringToFront();
                            PlayingMessageHandler.this.activity.binding.labelText.bringToFront();
                            PlayingMessageHandler.this.activity.binding.dealPanel.bringToFront();
                            PlayingMessageHandler.this.activity.binding.dealOverlay.bringToFront();
                            PlayingMessageHandler.this.activity.binding.arrowImage.bringToFront();
                            PlayingMessageHandler.this.activity.binding.magicTextOne.bringToFront();
                            PlayingMessageHandler.this.activity.binding.bidText.bringToFront();
                            PlayingMessageHandler.this.activity.binding.tricksText.bringToFront();
                            PlayingMessageHandler.this.activity.binding.messageText.bringToFront();
                            PlayingMessageHandler.this.activity.binding.resultTextTwo.bringToFront();
                            PlayingMessageHandler.this.activity.binding.bidLabel.bringToFront();
                            PlayingMessageHandler.this.activity.binding.cornerText.bringToFront();

                            PlayingMessageHandler.this.activity.dealIndex = 0;
                            // deal the 13 cards one after another, 170 ms apart
                            for (int i = 0; i < 13; i++) {

                                if (PlayingMessageHandler.this.activity.dealCards[i].getAnimation() != null) {
                                    PlayingMessageHandler.this.activity.dealCards[i].clearAnimation();
                                }

                                // Each card is scheduled 170 ms after the previous one. Card 0
                                // would get 0 ms and is bumped to 1 ms, card 1 gets 170 ms, and
                                // card 12 gets 2040 ms, so the whole hand lands in about two
                                // seconds.
                                int time = (i * 170);
                                if (time <= 0)
                                    time = 1;

                                if (PlayingMessageHandler.this.activity.dealTimer != null)
                                    PlayingMessageHandler.this.activity.dealTimer.schedule(new CardDealTask(PlayingMessageHandler.this.activity, i), time);
                            }
                            PlayingMessageHandler.this.activity.topLayer.bringToFront();
                        } else {
                            PlayingMessageHandler.this.activity.showCardsDirectly();
                            PlayingMessageHandler.this.activity.topLayer.bringToFront();
                        }
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == 1013) {
            this.activity.actionPending = true;

            PlayingActivity.handleTrickResult(this.activity, msg.obj.toString());

        } else if (msg.what == 1008) {
            try {
                JSONObject jsonObject;
                jsonObject = new JSONObject(msg.obj.toString());
                jsonObject = (jsonObject.getJSONObject("data"));
                int turn = jsonObject.getInt("seat");
                // If parsing the seat fails, the turn is not set, but actionPending and
                // onTurnStarted still run.
                PlayingActivity.setTurn(this.activity, turn);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.activity.actionPending = true;

            PlayingActivity.onTurnStarted(this.activity, msg.obj.toString());
        } else if (msg.what == 1007) {
            PlayingActivity.cancelTimers(this.activity);

            PlayingActivity.onTableJoined(this.activity, msg.obj.toString());

        } else if (msg.what == 1009) {
            try {

                // The wait timer is cancelled and nulled before the waiting text is shown, so it
                // cannot fire over the new status.
                if (PlayingActivity.getWaitTimer(this.activity) != null) {
                    PlayingActivity.getWaitTimer(this.activity).cancel();
                    PlayingActivity.setWaitTimer(this.activity, null);
                }
                JSONObject jsonObject;
                jsonObject = new JSONObject(msg.obj.toString());
                jsonObject = (jsonObject.getJSONObject("data"));
                jsonObject.getString("msg");
                PlayingActivity.getStatusText(this.activity).bringToFront();
                PlayingActivity.startWaitingAnimation(this.activity);
                PlayingActivity.getStatusText(this.activity).setVisibility(View.VISIBLE);


                PlayingActivity.getStatusText(this.activity).setText(this.activity.getApplicationContext().getResources().getString(R.string.waiting_for_other_players));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (msg.what == 2005) {
            PlayingActivity.getLoader(this.activity).hide();

        } else if (msg.what == 1012) {
            PlayingActivity.cancelTimers(this.activity);

            final String text = msg.obj.toString();
            Handler handler = new Handler();
            // The reset and score screen run 500 ms after the message. The Handler is bound to the
            // looper of the thread running this callback, and the message text is captured in a
            // final local so the delayed task can still read it.
            handler.postDelayed(new Runnable() {
                public void run() {
                    PlayingMessageHandler.this.activity.setViewsVisibility(View.GONE, new View[]{PlayingMessageHandler.this.activity.binding.statusIcon, PlayingMessageHandler.this.activity.binding.playerCardTwo, PlayingMessageHandler.this.activity.binding.scoreIconTwo});

                    for (int i = 0; i < PlayingMessageHandler.this.activity.seats.length; i++) {
                        PlayingMessageHandler.this.activity.scoreTexts[i].setText("0");
                    }
                    PlayingMessageHandler.this.activity.resetScores();

                    PlayingMessageHandler.this.activity.resetTableViews(true, false);
                    PlayingMessageHandler.this.activity.clearTable();
                    PlayingMessageHandler.this.activity.setControlsLocked(false);
                    try {
                        JSONObject jsonObject;
                        jsonObject = new JSONObject(text);
                        jsonObject = (jsonObject.getJSONObject("data"));


                        String str = jsonObject.optString("game");
                        int kct = jsonObject.optInt("time");
                        jsonObject.optInt("round");
                        // remainingSeconds is taken from the full "time" value, before the
                        // new-game split shrinks kct. For example, 9000 gives 9 seconds. optInt
                        // gives 0 when the key is absent.
                        PlayingMessageHandler.this.activity.remainingSeconds = (kct / 1000);
                        str.equalsIgnoreCase("new");

                        PlayingMessageHandler.this.activity.stopTimers();
                        int time2;
                        // a new game splits the wait time two thirds to one third
                        if (str.equalsIgnoreCase("new")) {
                            // On a new game the wait time is split with integer math, two thirds
                            // passed as "time" and one third as "time2". For example, 9000 becomes
                            // 6000 and 3000. Otherwise time2 stays 0 and is left out of the
                            // intent.
                            int time1 = kct * 2 / 3;
                            time2 = kct * 1 / 3;
                            kct = time1;
                        } else {
                            time2 = 0;
                        }

                        // The score screen is only started while the activity is in the
                        // foreground. In the background the table is still reset, but no score
                        // screen opens.
                        if (PlayingMessageHandler.this.activity.isInForeground) {
                            Intent intent = new Intent(PlayingMessageHandler.this.activity, ScoreScreenSolo.class);
                            intent.putExtra("data", text);
                            intent.putExtra("time", kct);
                            if (str.equalsIgnoreCase("new")) {
                                intent.putExtra("game", "Game");
                            } else {
                                intent.putExtra("game", "Round");
                            }

                            intent.putExtra("clicked", false);
                            intent.putExtra("boot", PlayingMessageHandler.this.activity.bootText.getText().toString());
                            intent.putExtra("points", PlayingMessageHandler.this.activity.pointsText.getText().toString());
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
            // The dashboard is told through code 2100 that bets are being collected, but only when
            // its handler exists.
            if (DashBoard.mainHandler != null)
                DashBoard.mainHandler.sendEmptyMessage(2100);
            try {
                PlayingActivity.resetTable(this.activity, false, false);

                PlayingActivity.getStatusText(this.activity).setText(this.activity.getApplicationContext().getResources().getString(R.string.collecting_bet_value));
                PlayingActivity.getStatusText(this.activity).setVisibility(View.VISIBLE);
                JSONObject jsonObject;
                jsonObject = new JSONObject(msg.obj.toString());
                jsonObject = (jsonObject.getJSONObject("data"));
                long boot = jsonObject.getLong("bv");
                ApiRequests.sendTrackEvent(PlayingActivity.getConfig(this.activity).playingLabel, PlayingActivity.getConfig(this.activity).collectBetLabel + boot, PlayingActivity.currentActivity, "");
                // The stored chip total is replaced with the server's "chips" before any label is
                // formatted, so every label below reads the new value.
                PreferenceManager.setChips(jsonObject.getLong("chips"));

                PlayingActivity.getChipsText(this.activity).setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));

                // Seat chip labels are only touched when the bottom label exists and the player is
                // not spectating.
                if (PlayingActivity.getBottomChipsText(this.activity) != null && !PlayingActivity.spectatorMode) {

                    // A seat whose user id contains "Bot" gets an empty chip label. For the bottom
                    // seat the label shows the local player's own chip count.
                    if (PlayingActivity.getSeatData(this.activity).containsKey("bottom_user_id") && !PlayingActivity.getSeatData(this.activity).get("bottom_user_id").contains("Bot")) {
                        PlayingActivity.getBottomChipsText(this.activity).setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));
                    } else {
                        PlayingActivity.getBottomChipsText(this.activity).setText("");
                    }

                    if (PlayingActivity.getSeatData(this.activity).containsKey("left_user_id") && !PlayingActivity.getSeatData(this.activity).get("left_user_id").contains("Bot") && PlayingActivity.getSeatData(this.activity).containsKey("left_user_chips") && !PlayingActivity.getSeatData(this.activity).get("left_user_chips").equals("")) {
                        try {
                            // A chip value that is not a number makes parseInt throw. Each seat
                            // has its own try, so one bad value leaves that label unchanged
                            // without stopping the other seats or the bet collection below.
                            PlayingActivity.getLeftChipsText(this.activity).setText(PreferenceManager.formatCompactNumber(Integer.parseInt(PlayingActivity.getSeatData(this.activity).get("left_user_chips")) - PlayingActivity.getBetValue(this.activity)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    if (PlayingActivity.getSeatData(this.activity).containsKey("right_user_id") && !PlayingActivity.getSeatData(this.activity).get("right_user_id").contains("Bot") && PlayingActivity.getSeatData(this.activity).containsKey("right_user_chips") && !PlayingActivity.getSeatData(this.activity).get("right_user_chips").equals("")) {
                        try {
                            PlayingActivity.getRightChipsText(this.activity).setText(PreferenceManager.formatCompactNumber(Integer.parseInt(PlayingActivity.getSeatData(this.activity).get("right_user_chips")) - PlayingActivity.getBetValue(this.activity)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    if (PlayingActivity.getSeatData(this.activity).containsKey("top_user_id") && !PlayingActivity.getSeatData(this.activity).get("top_user_id").contains("Bot") && PlayingActivity.getSeatData(this.activity).containsKey("top_user_chips") && !PlayingActivity.getSeatData(this.activity).get("top_user_chips").equals("")) {
                        try {
                            PlayingActivity.getTopChipsText(this.activity).setText(PreferenceManager.formatCompactNumber(Integer.parseInt(PlayingActivity.getSeatData(this.activity).get("top_user_chips"))  - PlayingActivity.getBetValue(this.activity)));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                // The seat chip labels above subtract getBetValue before this line stores the new
                // "bv". They therefore use the bet value from the previous deal, not the one in
                // this message.
                PlayingActivity.setBetValue(this.activity, jsonObject.getInt("bv"));
                PlayingActivity.collectBets(this.activity);
                PlayingActivity.setBetCollected(this.activity, true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == 1002) {
            ApiRequests.sendAddBuddy(PlayingActivity.getRoomId(this.activity), PlayingActivity.currentActivity);
            PlayingActivity.getLoader(this.activity).hide();
        } else if (msg.what == 1029) {
            PlayingActivity.handleUserLeft(this.activity, msg.obj.toString());
        } else if (msg.what == 1053) {

            PlayingActivity.getChipsText(this.activity).setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));

            if (PlayingActivity.getBottomChipsText(this.activity) != null && !PlayingActivity.spectatorMode) {

                if (PlayingActivity.getSeatData(this.activity).containsKey("bottom_user_id") && !PlayingActivity.getSeatData(this.activity).get("bottom_user_id").contains("Bot")) {
                    PlayingActivity.getBottomChipsText(this.activity).setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));
                } else {
                    PlayingActivity.getBottomChipsText(this.activity).setText("");
                }
            }

        } else if (msg.what == 1035) {
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                // Chips are stored only when "err" is false. A missing "bonus", or a value of 0 or
                // less, leaves the bonus flag as it was.
                if (!jsonObject.getBoolean("err")) {
                    PreferenceManager.setChips(jsonObject.getJSONObject("data").getLong("chips"));
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    int bonusPoint = 0;
                    if (jsonObject1.has("bonus")) {
                        bonusPoint = jsonObject.getJSONObject("data").getInt("bonus");
                    }
                    if (bonusPoint > 0) {
                        PlayingActivity.setBonusAvailable(this.activity, true);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == 1006) {

            PlayingActivity.getLoader(this.activity).hide();
        } else if (msg.what == 2006) {
            // For 2006, arg1 picks the action: 1010 finishes the activity, 1047 sets the rejoin
            // state and 1054 clears it. Any other arg1 does nothing.
            if (msg.arg1 == 1010) {
                this.activity.finish();
                this.activity.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            } else if (msg.arg1 == 1047) {
                PlayingActivity.setRejoinState(this.activity, true);
            } else if (msg.arg1 == 1054) {
                PlayingActivity.setRejoinState(this.activity, false);
            }

        } else if (msg.what == 1047) {
            PlayingActivity.getLoader(this.activity).hide();
        } else if (msg.what == 1060) {
            PlayingActivity.getLoader(this.activity).hide();
        } else if (msg.what == 2010) {
            PlayingActivity.getLoader(this.activity).hide();
        } else if (msg.what == 1072) {
            // no action for this message
        } else if (msg.what == 2009) {
            Message message2 = new Message();
            // The dashboard is told through 2009 with arg1 2 before this activity finishes, and
            // only if its handler exists.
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
                    // An error response sets exitOnError unless its errcode is 1112, 1113 or 1116.
                    // A response without "err", or with err false, leaves the flag untouched. The
                    // loader is hidden in every case, even if parsing throws.
                    if (errcode != 1112 && errcode != 1113 && errcode != 1116) {
                        PlayingActivity.exitOnError = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            PlayingActivity.getLoader(this.activity).hide();
        } else if (msg.what == 2040) {
            try {
                JSONObject jsonObject;
                jsonObject = new JSONObject(msg.obj.toString());
                jsonObject = (jsonObject.getJSONObject("data"));
                int seat = jsonObject.getInt("s_no");
                PlayingActivity.setTurn(this.activity, seat);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.what == 2038) {
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                jsonObject = jsonObject.getJSONObject("data");
                String status = jsonObject.getString("status");
                // The activity finishes only when the status is "complete", compared without
                // regard to case.
                if (status.equalsIgnoreCase("complete")) {
                    this.activity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == 1076) {
            PlayingActivity.getMaintenanceText(this.activity).setVisibility(View.VISIBLE);
            PlayingActivity.getMaintenanceText(this.activity).setText(String.format("%s %s", this.activity.getApplicationContext().getResources().getString(R.string.server_goes_to_maintenance_after), msg.obj.toString()));
        } else if (msg.what == 2033) {

            // The table is reset only in the foreground, but the join request is sent either way.
            if (this.activity.isInForeground) {
                PlayingActivity.resetTable(this.activity, true, false);
            }

            ApiRequests.sendJoinTable(msg.obj.toString(), "", "", 0);
        } else if (msg.what == 1064) {
            PlayingActivity.restoreTable(this.activity, msg.obj.toString());
            // The rejoin seat comes from arg1. The table is restored before the rejoin and lock
            // flags are set.
            PlayingActivity.setRejoinSeat(this.activity, msg.arg1);
            PlayingActivity.setRejoinState(this.activity, true);
            PlayingActivity.setTableLocked(this.activity, true);
            if (!PlayingActivity.spectatorMode) {
                PlayingActivity.setWaitingForPlayers(this.activity, true);
            } else {
                PlayingActivity.setTimersEnabled(this.activity, false);
                PlayingActivity.resetTable(this.activity, true, false);
                // Leaving spectator mode is done here, before the delayed join, so later messages
                // take the player paths.
                PlayingActivity.spectatorMode = false;
                PlayingActivity.getLoader(this.activity).show();
                ApiRequests.sendSeatBlock("W", PlayingActivity.currentActivity);
                // Two seconds after the block request, the table saved in pendingTableId is joined
                // with pendingBoot. The pending fields are then cleared so the join is not
                // repeated.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ApiRequests.sendJoinTable(PlayingMessageHandler.this.activity.pendingTableId, "", "", PlayingMessageHandler.this.activity.pendingBoot);
                        PlayingMessageHandler.this.activity.pendingJoin = false;
                        PlayingMessageHandler.this.activity.pendingTableId = "";
                        PlayingMessageHandler.this.activity.pendingBoot = 0;
                    }
                }, 2000);
            }
        } else if (msg.what == 2028) {
            // no action for this message
        }
        // Returning false leaves the message unconsumed, so the Handler's own handleMessage still
        // runs after this callback for every code, including the handled ones.
        return false;
    }
}
