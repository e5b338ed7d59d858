/*
 * Drives the card table screen. It keeps the hand as parallel lists of card codes and image views,
 * and decides which hand cards are enabled, dimmed or offset after cards are played. It also runs
 * the bid picker dialog and tears down or rebuilds table views between rounds. hideBidView reads
 * cardCodes, playedCards, trumpSuit and allBidsWon, then writes view state plus cardNames, which
 * its next call uses to undo the offsets it applied. showBidDialog sends the chosen value with
 * lastTableKey through ApiRequests, while resetGame, cancelAllTimers and prepareNextRound clear or
 * restore shared fields between rounds.
 */
package com.brivania.callbreak;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import api.request.ApiRequests;
import app.ui.LoaderDialog;
import app.ui.ScreenScaler;
import app.ui.SoundManager;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.PlayingActivityDismissCallback;
import app.ui.callbacks.PlayingActivityNoopCallback;
import app.ui.binding.AlertDialogBinding;
import app.ui.binding.BidDialogBinding;
import app.ui.binding.GameScreenBinding;
import app.ui.dialog.AlertDialog2;
import app.ui.dialog.DialogCallback;
import app.ui.table.ClickAction;

import com.utils.CircularProgress;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class PlayingActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ClickAction{
    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them;
     * resetGame clears it only when called with keepPlayers false.
     */
    public static HashMap<String, ArrayList<HashMap<String, String>>> gameHistory = new HashMap<>();

    public boolean roundOver;
    /**
     * Android CountDownTimer, separate from the java.util.Timer fields below; resetGame cancels
     * this one and cancelAllTimers does not.
     */
    public CountDownTimer countDownTimer;
    public ImageView bottomUserBootAmount;
    public ImageView topRightCardView;
    public ImageView bottomLeftCardView;
    public ImageView bottomRightCardView;

    public TextView leftScore;
    public TextView bottomScoreText;
    public TextView bidCountText;
    public CircularProgress bottomProgress;
    public CircularProgress progressWest;
    public CircularProgress leftProgress;
    public CircularProgress bottomUserProgress;

    public MagicTextView bidTextD;
    public MagicTextView bidTextA;
    public MagicTextView bidTextB;
    public MagicTextView bidTextC;

    public ImageView cardTop;
    public ImageView cardLeft;
    public ImageView bottomCard;
    public ImageView centerCard;
    public ImageView bidArrowC;
    public ImageView bidArrowA;
    public ImageView bidArrowB;
    public ImageView bidArrowD;
    public Group bidGroup;

    public SoundManager turnController;

    /**
     * Four java.util.Timer handles that cancelAllTimers cancels, purges and sets to null, because
     * a cancelled Timer cannot schedule new tasks and has to be replaced.
     */
    public Timer countdownTimer;
    public Timer bidTimer;
    public Timer cardTimerC;
    public Timer cardTimerD;

    public int bidCountB = 0;
    public int bidCountC = 0;
    /**
     * hideBidView sizes the offset of playable cards from this: a fifth of it, negated and
     * truncated to int.
     */
    public int cardHeight;

    //bid values
    public TextView addedChipsText;
    public TextView bidTextViews[] = new TextView[4];

    /**
     * Indexed in step with cardCodes: cardViews[j] shows cardCodes.get(j), and hand loops index
     * this array by list position, so cardCodes must hold at most 13 codes.
     */
    public ImageView cardViews[] = new ImageView[13];
    public ImageView bootChips[] = new ImageView[10];

    public GameScreenBinding layoutBinding;
    public BidDialogBinding bidBinding;
    public AlertDialogBinding alertBinding;
    public Dialog bidDialog;
    public AlertDialog2 resultDialog;
    public TextView roundText;
    public TextView infoText;
    public TextView statusText;
    /**
     * lastTableKey is the key the bid confirm button sends; currentTableKey is written through
     * setCurrentTableKey.
     */
    public String lastTableKey = "";
    public String currentTableKey = "";
    public ArrayList<String> cardCodes = new ArrayList<>();
    /**
     * Codes held back until prepareNextRound appends them to cardCodes.
     */
    public ArrayList<String> pendingCards = new ArrayList<>();
    /**
     * Gates hideBidView: while false, every hand card is disabled; resetGame sets it back to
     * false.
     */
    public boolean allBidsWon = false;

    public ImageView centerCard1, centerCard2, centerCard3, centerCard4;

    public ImageView avatarA, avatarB, avatarC, avatarD, avatarE, avatarF;

    public ImageView trumpIcon;
    public ImageView leftChipIcon;
    public ImageView rightChipIcon;

    public RelativeLayout tableBgB;
    public RelativeLayout rightUserFrame;
    public RelativeLayout leftUserFrame;

    public ProgressBar bottomTimerBar;
    public ProgressBar leftTimerBar;
    public ProgressBar leftPicLoader;
    public ProgressBar bottomPicLoader;

    public int leftSeat = 2;
    public int topSeat = 3;

    public LoaderDialog adManager;

    /**
     * hideBidView reads the integer after the first hyphen of each of these codes as its count.
     */
    public ArrayList<String> playedCards = new ArrayList<>();

    /**
     * While it equals its initial "N", hideBidView enables every card without filtering; any other
     * value is matched as a substring of card codes.
     */
    public String trumpSuit = "N";
    public HashMap<String, String> userInfo = new HashMap<>();

    /**
     * Grey filter at alpha 150 of 255 that marks disabled cards; clearColor has alpha 0 and
     * removes that tint.
     */
    public int dimColor = Color.argb(150, 77, 77, 77);
    public int clearColor = Color.argb(0, 0, 0, 0);

    public int currentBid = 0;
    /**
     * Shared singleton; showBidDialog writes 1280 into its baseHeight when it finds 0.
     */
    public ScreenScaler gameConfig = ScreenScaler.getInstance();

    /**
     * The bid confirm handler compares SystemClock.elapsedRealtime with this to drop clicks within
     * one second of it.
     */
    public long lastClickTime = 0L;

    public ArrayList<HashMap<String, String>> playerList = new ArrayList<>();
    public String tableId = "";
    public String gameTitle = "";

    /**
     * Codes of the cards hideBidView has offset; its next call animates those views back to
     * translationY 0 and empties the list.
     */
    public ArrayList<String> cardNames = new ArrayList<>();

    public boolean firstRound = true;

    public boolean isPaused2 = false;

    public int teamOneScoreT = 0;
    public int teamTwoScoreT = 0;

    /**
     * First undoes the previous call's offsets. Then, only when allBidsWon is true and trumpSuit
     * is not "N", it enables cards by comparing held counts with played counts. With allBidsWon
     * false every card is disabled; with "N" every card is enabled.
     */
    public final void hideBidView() {
        if (cardNames.size() > 0) {
            for (int i = 0; i < cardNames.size(); i++) {
                for (int j = 0; j < cardCodes.size(); j++) {
                    Log.e("PLAYING", "MyCardsArray:::" + cardCodes.get(j) + "   cardUpList:::" + cardNames.get(i));
                    // Matching is by code equality, so a code in cardNames that is no longer in
                    // cardCodes finds no view and is just dropped when the list is cleared.
                    if (cardCodes.get(j).equals(cardNames.get(i))) {
                        ObjectAnimator translationY = ObjectAnimator.ofFloat(cardViews[j], "translationY", 0);
                        translationY.start();
                    }
                }

            }
            cardNames.clear();

        }

        if (allBidsWon == true) {

            if (trumpSuit.equals("N")) {
                for (int j = 0; j < cardCodes.size(); j++) {
                    cardViews[j].setColorFilter(clearColor);
                    cardViews[j].setEnabled(true);
                }
            } else {


                // maxTrump becomes the highest count among played codes containing trumpSuit, and
                // maxThrumpK the highest among those containing "K" but not trumpSuit. A count
                // that fails to parse ends the scan in the catch and keeps the maxima found so
                // far. Example: played trump counts 5 and 9 give maxTrump 9.
                int maxTrump = 0;
                int maxThrumpK = 0;
                if (playedCards.size() > 0) {

                    try {
                        for (int j = 0; j < playedCards.size(); j++) {
                            if (playedCards.get(j).contains(trumpSuit) || playedCards.get(j).contains("K")) {
                                String countTh[] = playedCards.get(j).split("-");
                                int cardCountTh = Integer.parseInt(countTh[1]);  //Here 1 means count
                                if (playedCards.get(j).contains(trumpSuit)) {
                                    if (cardCountTh > maxTrump) {
                                        maxTrump = cardCountTh;
                                    }
                                } else {
                                    if (cardCountTh > maxThrumpK) {
                                        maxThrumpK = cardCountTh;
                                    }
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // maxTrump1 is the first held trump count above maxTrump in hand order, not the
                // largest, because the loop breaks on it. Example: maxTrump 9 and held trump
                // counts 3, 11, 12 in that order give maxTrump1 11. It stays 0 when no held trump
                // beats maxTrump.
                int maxTrump1 = 0;
                try {
                    for (int j = 0; j < cardCodes.size(); j++) {
                        if (cardCodes.get(j).contains(trumpSuit)) {

                            String countTh[] = cardCodes.get(j).split("-");
                            int cardCountTh = Integer.parseInt(countTh[1]);  //Here 1 means count
                            if (cardCountTh > 0) {
                                if (maxTrump < cardCountTh) {
                                    maxTrump1 = cardCountTh;
                                    break;
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Same first-match search for held codes containing "K", compared against
                // maxThrumpK; 0 when none is higher.
                int maxTrumpK = 0;
                try {
                    for (int j = 0; j < cardCodes.size(); j++) {
                        if (cardCodes.get(j).contains("K")) {

                            String countTh[] = cardCodes.get(j).split("-");
                            int cardCountTh = Integer.parseInt(countTh[1]);  //Here 1 means count
                            if (cardCountTh > 0) {
                                if (maxThrumpK < cardCountTh) {
                                    maxTrumpK = cardCountTh;
                                    break;
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // True when any held code contains "K", whatever its count.
                boolean isThrumpMainK = false;
                try {
                    for (int j = 0; j < cardCodes.size(); j++) {
                        if (cardCodes.get(j).contains("K")) {
                            isThrumpMainK = true;
                            break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Below we check trump present or not
                boolean isTrumpPresentInCardCodes = hasTrumpInHand();

                // The result of hasTrumpInHand picks the branch for every card. If true,
                // trump-suit filtering applies; otherwise "K" filtering applies when
                // isThrumpMainK; otherwise every card is enabled.
                for (int j = 0; j < cardCodes.size(); j++) {
                    if (isTrumpPresentInCardCodes) {
                        // A code without a numeric part after its hyphen throws here. The catch
                        // logs it, that card keeps whatever state it already had, and the loop
                        // moves on.
                        try {
                            if (cardCodes.get(j).contains(trumpSuit)) {

                                String count[] = cardCodes.get(j).split("-");
                                int cardCount = Integer.parseInt(count[1]);  //Here 1 means count
                                // A trump card is dimmed only when it is below maxTrump1 and no
                                // "K" card was played. Continuing the example, with maxThrumpK 0
                                // the 3 is disabled while 11 and 12 stay playable; with maxThrumpK
                                // above 0 all held trump cards stay playable. Cards outside the
                                // trump suit are disabled throughout this branch.
                                if (cardCount < maxTrump1 && maxThrumpK <= 0) {
                                    //Disable View
                                    cardViews[j].setColorFilter(dimColor);
                                    cardViews[j].setEnabled(false);
                                } else {
                                    //Enable View
                                    cardViews[j].setColorFilter(clearColor);
                                    cardNames.add(cardCodes.get(j));
                                    // For cardHeight 150 this is (int)(-30.0f) = -30; the code was
                                    // just added to cardNames so the next call resets this view.
                                    int cardHeightOffset = (int) (-0.2f * cardHeight);
                                    applyOffset(cardViews[j], cardHeightOffset);
                                    cardViews[j].setEnabled(true);
                                }
                            } else {
                                //Disable View
                                cardViews[j].setColorFilter(dimColor);
                                cardViews[j].setEnabled(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        if (isThrumpMainK) {
                            try {
                                if (cardCodes.get(j).contains("K")) {
                                    int cardCountK = 0;
                                    // The count is parsed only when maxTrumpK is nonzero; with
                                    // maxTrumpK 0, cardCountK stays 0 and every held "K" card is
                                    // enabled.
                                    if (maxTrumpK != 0) {

                                        String countK[] = cardCodes.get(j).split("-");
                                        cardCountK = Integer.parseInt(countK[1]);  //Here 1 means count

                                    }
                                    if (cardCountK < maxTrumpK && maxTrumpK != 0) {
                                        //Disable View
                                        cardViews[j].setColorFilter(dimColor);
                                        cardViews[j].setEnabled(false);
                                    } else {
                                        //Enable View
                                        cardViews[j].setColorFilter(clearColor);
                                        cardNames.add(cardCodes.get(j));
                                        int cardHeightOffset = (int) (-0.2f * cardHeight);
                                        applyOffset(cardViews[j], cardHeightOffset);
                                        cardViews[j].setEnabled(true);
                                    }
                                } else {
                                    // Cards without "K" are playable only when no held "K" card
                                    // beat maxThrumpK, that is when maxTrumpK is 0.
                                    if (maxTrumpK == 0) {

                                        //Enable View
                                        cardViews[j].setColorFilter(clearColor);
                                        cardNames.add(cardCodes.get(j));
                                        int cardHeightOffset = (int) (-0.2f * cardHeight);
                                        applyOffset(cardViews[j], cardHeightOffset);
                                        cardViews[j].setEnabled(true);
                                    } else {
                                        //Disable View
                                        cardViews[j].setColorFilter(dimColor);
                                        cardViews[j].setEnabled(false);

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            //Enable View
                            cardViews[j].setColorFilter(clearColor);
                            cardViews[j].setEnabled(true);
                        }
                    }
                }
            }
        } else {
            //Disable View

            for (int j = 0; j < cardCodes.size(); j++) {
                // The tint is cleared rather than dimmed, so cards look normal but stay disabled
                // for taps until allBidsWon is true.
                cardViews[j].setColorFilter(clearColor);
                cardViews[j].setEnabled(false);
            }
        }
    }

    /**
     * Shares gameTitle as plain text through a send intent limited to one target package, and only
     * once WRITE_EXTERNAL_STORAGE is granted. Without that permission it shows an alert whose
     * button requests it with code 1001, and that call shares nothing.
     */
    public final void shareToWhatsapp(){

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.title = getApplicationContext().getResources().getString(R.string.alert);
            builder.message = getApplicationContext().getResources().getString(R.string.permission_message);
            String btnstr = getApplicationContext().getResources().getString(R.string.ok);

            builder.secondButtonText = btnstr;
            builder.secondCallback = new DialogCallback() {
                @Override
                public void onButtonClick() {
                    ActivityCompat.requestPermissions(PlayingActivity.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);

                }
            };

            builder.activity = this;
            AlertDialog2 alertDialog = new AlertDialog2(builder, null);
            alertDialog.show();

        }else{

            adManager.showLoader();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // Setting the package restricts delivery to that one app. If it is absent,
            // startActivity throws ActivityNotFoundException and the catch shows a message dialog
            // instead.
            sendIntent.setPackage("com.whatsapp");
            sendIntent.putExtra(Intent.EXTRA_TEXT, gameTitle);
            try {
                startActivity(sendIntent);
                overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            } catch(ActivityNotFoundException ex) {
                // The dialog has an OK button wired to PlayingActivityDismissCallback and a second
                // button with an empty label wired to PlayingActivityNoopCallback; it is kept in
                // resultDialog.
                AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                builder.title = "Message";
                builder.message = "Whatsapp have not been installed";
                DialogCallback callback = new PlayingActivityDismissCallback(this);
                String btnstr = "OK";

                builder.firstButtonText = btnstr;
                builder.firstCallback = callback;

                callback = new PlayingActivityNoopCallback(this);
                btnstr = "";

                builder.secondButtonText = btnstr;
                builder.secondCallback = callback;

                builder.activity = this;
                resultDialog = new AlertDialog2(builder, null);
                resultDialog.show();
            }
        }
    }

    /**
     * Each timer is nulled after cancelling, so a repeated call skips it. An exception while
     * cancelling one timer skips the remaining timers, but the text and visibility updates after
     * the try still run.
     */
    public final void cancelAllTimers() {
        try {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer.purge();
                countdownTimer = null;
            }
            if (bidTimer != null) {
                bidTimer.cancel();
                bidTimer.purge();
                bidTimer = null;
            }
            if (cardTimerC != null) {
                cardTimerC.cancel();
                cardTimerC.purge();
                cardTimerC = null;
            }
            if (cardTimerD != null) {
                cardTimerD.cancel();
                cardTimerD.purge();
                cardTimerD = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTextViews("", new TextView[]{bidTextB, bidTextC, bidTextA, bidTextB});
        setGroupVisibility(View.GONE, leftProgress, progressWest, bottomUserProgress, bottomProgress, bidTextD, bidTextC, bidTextA, bidTextB);
    }

    /**
     * Sends empty message 2009 to each screen's static handler that is currently non-null, so
     * screens without a handler are skipped; each receiving screen decides what the message does.
     */
    public final void notifyScreensRefresh() {
        if (ProfileScreen.callbackHandler != null) {
            ProfileScreen.callbackHandler.sendEmptyMessage(2009);
        }
        if (ScoreScreenSolo.handler != null) {
            ScoreScreenSolo.handler.sendEmptyMessage(2009);
        }
        if (SettingScreen.handler != null) {
            SettingScreen.handler.sendEmptyMessage(2009);
        }
        if (MessageNotification.messageHandler != null) {
            MessageNotification.messageHandler.sendEmptyMessage(2009);
        }
        if (ChatScreen.handler != null) {
            ChatScreen.handler.sendEmptyMessage(2009);
        }
        if (BuddiesHub.uiHandler != null) {
            BuddiesHub.uiHandler.sendEmptyMessage(2009);
        }
        if (LevelInfo.handler != null) {
            LevelInfo.handler.sendEmptyMessage(2009);
        }
    }

    /**
     * Appends pendingCards after the existing codes so they take the next cardViews slots. Then it
     * clears avatar animations, hides the avatars and shows the status and second player views. In
     * the foreground the cards go through animateCards; otherwise showHandCards(true) is called
     * directly.
     */
    public final void prepareNextRound() {
        if (pendingCards.size() > 0) {
            cardCodes.addAll(pendingCards);
            pendingCards.clear();
        }

        if(avatarA.getAnimation() != null) avatarA.clearAnimation();
        if(avatarB.getAnimation() != null) avatarB.clearAnimation();
        if(avatarD.getAnimation() != null) avatarD.clearAnimation();
        if(avatarE.getAnimation() != null) avatarE.clearAnimation();
        if(avatarF.getAnimation() != null) avatarF.clearAnimation();
        if(avatarC.getAnimation() != null) avatarC.clearAnimation();
        avatarC.setAnimation(null);
        avatarE.setAnimation(null);
        avatarF.setAnimation(null);
        avatarD.setAnimation(null);

        setGroupVisibility(View.GONE, avatarA, avatarB);
        setGroupVisibility(View.GONE, avatarF, avatarC, avatarD, avatarE);

        setGroupVisibility(View.VISIBLE, layoutBinding.statusIcon, layoutBinding.playerCardTwo, layoutBinding.scoreIconTwo);
        if (isAppInForeground() == true) {
            animateCards();
        } else {
            showHandCards(true);
        }
    }

    /**
     * Counts the four seat name keys present in userInfo, giving 0 to 4. After resetGame assigns
     * an empty map it returns 0 until the keys are filled again.
     */
    public final int countPlayers() {
        int playerCount = 0;
        if (userInfo.containsKey("left_user_name")) {
            playerCount++;
        }
        if (userInfo.containsKey("top_user_name")) {
            playerCount++;
        }
        if (userInfo.containsKey("right_user_name")) {
            playerCount++;
        }
        if (userInfo.containsKey("bottom_user_name")) {
            playerCount++;
        }

        return playerCount;
    }

    /**
     * Static helpers that set a field or call a method on the given activity; the two setters
     * return the value they stored.
     */
    public static String setCurrentTableKey(PlayingActivity activity, String key) {
        activity.currentTableKey = key;
        return key;
    }

    public static void accessShowDealerForSeat(PlayingActivity activity, int seat) {
        activity.showDealerForSeat(seat);
    }

    public static void accessUpdatePlayerInfo(PlayingActivity activity, String value) {
        activity.updatePlayerInfo(value);
    }

    public static void accessSetRoundActive(PlayingActivity activity, boolean active) {
        activity.setRoundActive(active);
    }

    public static int setCurrentBid(PlayingActivity activity, int bid) {
        activity.currentBid = bid;
        return bid;
    }

    /**
     * keepPlayers false also empties playerList and the static gameHistory, while true keeps both.
     * Only countDownTimer is cancelled here; the java.util.Timer fields are handled by
     * cancelAllTimers.
     */
    public final void resetGame(boolean keepPlayers) {
        statusText.setVisibility(View.GONE);

        if (cardCodes != null) {
            cardCodes.clear();
        }

        bottomTimerBar.setVisibility(View.GONE);
        leftTimerBar.setVisibility(View.GONE);
        leftPicLoader.setVisibility(View.GONE);
        bottomPicLoader.setVisibility(View.GONE);

        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With allBidsWon false, the next hideBidView disables every hand card.
        allBidsWon = false;
        if (bidDialog != null) {
            PreferenceManager.dismissDialog(bidDialog);
        }
        setBidEnabled(true);

        if (keepPlayers == false) {
            playerList.clear();
            PlayingActivity.gameHistory.clear();
        }

        bottomUserBootAmount.setVisibility(View.INVISIBLE);
        topRightCardView.setVisibility(View.INVISIBLE);
        bottomLeftCardView.setVisibility(View.INVISIBLE);
        bottomRightCardView.setVisibility(View.INVISIBLE);
        leftScore.setText("");
        bottomScoreText.setText("");
        bidCountText.setText("");
        tableBgB.setBackgroundResource(0);
        rightUserFrame.setBackgroundResource(0);
        leftUserFrame.setBackgroundResource(0);
        // A new map is assigned rather than clearing the old one, so any reference still held to
        // the previous map keeps its entries.
        userInfo = new HashMap<>();
        showHandCards(false);
        setGroupVisibility(View.GONE, avatarA, avatarB, bottomCard,
                cardTop, centerCard, cardLeft, avatarF,
                avatarC, avatarD, avatarE);

        if(bidArrowB.getAnimation() != null)
            bidArrowB.clearAnimation();
        if(bidArrowA.getAnimation() != null)
            bidArrowA.clearAnimation();
        if(bidArrowC.getAnimation() != null)
            bidArrowC.clearAnimation();
        if(bidArrowD.getAnimation() != null)
            bidArrowD.clearAnimation();
        setGroupVisibility(View.GONE, bidArrowD, bidArrowB, bidArrowA, bidArrowC);

        bidGroup.setVisibility(View.GONE);

        // resetCards runs last, after cardCodes was emptied at the start of this method.
        resetCards();
    }

    /**
     * Cancels every notification this app has posted. A missing NotificationManager is skipped,
     * and any exception is logged and ignored.
     */
    public final void cancelNotifications(int i7) {
        try {
            NotificationManager notManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notManager != null) {
                notManager.cancelAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog and binding are built once and reused, but the click and seek listeners are set
     * again on every call, replacing the earlier ones. The pre-draw listener is added anew each
     * call and removes itself after one pass. The value text holds the bid: the bar follows it as
     * progress = value - 1 only up to 8, and from 9 to 13 only the text moves.
     */
    public final void showBidDialog(final int bid) {
        final ClipDrawable progressDrawable;
        if (bidDialog == null) {
            bidDialog = new Dialog(this, R.style.Theme_Transparent);
            bidDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            bidBinding = (BidDialogBinding) DataBindingUtil.inflate(LayoutInflater.from(getApplicationContext()), R.layout.play_select_bid_dialog, null, false);
            bidDialog.setContentView(bidBinding.getRoot());
            bidDialog.setCancelable(false);
        }
        // ClipDrawable levels run from 0 to 10000, so the fill level is progress times 10000
        // divided by the bar's max.
        progressDrawable = (ClipDrawable) bidBinding.progressFill.getDrawable();

        bidBinding.betSeekBar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                ScreenScaler config = gameConfig;
                int thbSize = config.baseHeight;
                // A zero baseHeight is replaced with 1280 in the shared config as well. The thumb
                // is 45 px at 1280 and scales linearly: 1920 gives (int)(1920 * 45.0F) / 1280 =
                // 86400 / 1280 = 67 after integer division.
                if (thbSize == 0) {
                    config.baseHeight = 1280;
                    thbSize = 1280;
                }
                thbSize = (int) (thbSize * 45.0F) / 1280;

                SeekBar skb =  bidBinding.betSeekBar;
                Resources resources = getResources();

                Bitmap bmp = BitmapDrawable.class.cast(resources.getDrawable(R.drawable.bet_thumb)).getBitmap();
                bmp = Bitmap.createScaledBitmap(bmp, thbSize, thbSize, true);

                Drawable drawable = new BitmapDrawable(resources, bmp);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                skb.setThumb(drawable);

                // Removing the listener stops the bitmap from being rebuilt before every draw;
                // returning true lets this draw go ahead.
                bidBinding.betSeekBar.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        bidBinding.betValueText.setText(String.valueOf(bid));
        // Example: bid 4 sets progress 3, and with a max of 7 the level is 30000 / 7 = 4285. A bid
        // above 8 sets only the text and leaves the bar where it was.
        if (bid <= 8) {
            bidBinding.betSeekBar.setProgress(bid - 1);
            int level = (bidBinding.betSeekBar.getProgress() * 10000) / bidBinding.betSeekBar.getMax();
            progressDrawable.setLevel(level);
        }

        bidBinding.decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while progress is at least 1. Above 8 only the text drops: from 9 with
                // progress 7 one press gives 8 with progress 7, and the next gives 7 with progress
                // 6, which keeps value = progress + 1 from 8 down.
                if (bidBinding.betSeekBar.getProgress() >= 1) {
                    if (Integer.parseInt(bidBinding.betValueText.getText().toString()) <= 8) {
                        bidBinding.betSeekBar.setProgress(bidBinding.betSeekBar.getProgress() - 1);
                        int level = (bidBinding.betSeekBar.getProgress() * 10000) / bidBinding.betSeekBar.getMax();
                        progressDrawable.setLevel(level);
                    }
                    bidBinding.betValueText.setText(String.valueOf(Integer.parseInt(bidBinding.betValueText.getText().toString()) - 1));
                }
            }
        });
        bidBinding.increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below progress 7 both bar and text go up. At 7 only the text goes up, capped at
                // 13, so values 8 to 13 all leave the bar at progress 7.
                if (bidBinding.betSeekBar.getProgress() < 7) {
                    bidBinding.betSeekBar.setProgress(bidBinding.betSeekBar.getProgress() + 1);

                    int level = (bidBinding.betSeekBar.getProgress() * 10000) / bidBinding.betSeekBar.getMax();
                    progressDrawable.setLevel(level);

                    bidBinding.betValueText.setText(String.valueOf(Integer.parseInt(bidBinding.betValueText.getText().toString()) + 1));

                } else {
                    if (Integer.parseInt(bidBinding.betValueText.getText().toString()) < 13)
                        bidBinding.betValueText.setText(String.valueOf(Integer.parseInt(bidBinding.betValueText.getText().toString()) + 1));
                }

            }
        });

        bidBinding.betSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags are handled, because the buttons' setProgress calls arrive here with
                // fromUser false. Dragging to progress p sets the text to p + 1, which replaces
                // any value above 8 reached with the increase button.
                if (fromUser) {
                    if (progress <= 8) {

                        bidBinding.betSeekBar.setProgress(progress);
                        bidBinding.betValueText.setText(String.valueOf(progress + 1));
                        if (progress == 0) {
                            progressDrawable.setLevel(0);
                        } else {
                            int level = (progress * 10000) / bidBinding.betSeekBar.getMax();
                            progressDrawable.setLevel(level);
                        }
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        bidBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTime = SystemClock.elapsedRealtime();
                // Clicks within 1000 ms of lastClickTime are dropped. The text value, not the bar
                // progress, is what gets sent, paired with lastTableKey.
                if ((currentTime - lastClickTime) < 1000) {
                    return;
                }
                turnController.playClick();
                PreferenceManager.dismissDialog(bidDialog);
                String value = bidBinding.betValueText.getText().toString();
                ApiRequests.sendTableBid(lastTableKey, value);
            }
        });

        PreferenceManager.showDialog(bidDialog);
    }
}
