/*
 * Keeps one shared socket.io connection to the game server and routes each decrypted server
 * message to whichever screen's Handler is currently live. connectSocket builds the socket and
 * attaches lifecycle listeners. These show or dismiss a "Reconnecting..." loader, sync the profile
 * or rejoin a game once connected, and fall back to a "Disconnected" dialog. sendRequest encrypts
 * outgoing JSON and emits it as "req". responseListener decrypts each "res" payload, reads its
 * "en" event name and hands it to dispatchMessage, which turns names into integer codes for the
 * routing helpers. All state is static, so currentActivity, serverUrl and secretKey must be set
 * before connecting; when a target handler is null, some payloads are parked in static fields for
 * a screen to pick up later.
 */
package api.request;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brivania.callbreak.ActiveOnAnotherDevice;
import com.brivania.callbreak.BuyChips;
import com.brivania.callbreak.ChipsHistory;
import com.brivania.callbreak.DashBoard;
import com.brivania.callbreak.Inbox;
import com.brivania.callbreak.LoginActivity;
import com.brivania.callbreak.MagicTextView;
import com.brivania.callbreak.Maintenance;
import com.brivania.callbreak.PlayingActivity;
import com.brivania.callbreak.R;
import com.brivania.callbreak.ScoreScreenSolo;
import com.utils.PreferenceManager;

import app.ui.LoaderDialog;
import app.ui.ScreenScaler;
import app.ui.SoundManager;
import app.ui.binding.AlertDialogBinding;
import app.ui.dialog.AlertDialog2;
import app.ui.dialog.DialogCallback;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Never instantiated in the shown code; every member is static and shared by all screens, so
 * whichever activity is registered last receives the dialogs and UI-thread work.
 */
public class SocketManager {
    /**
     * Read only when connectSocket calls IO.socket, so changing it later has no effect until the
     * next connectSocket.
     */
    public static String serverUrl = "";
    /**
     * Null until connectSocket first succeeds in building a socket. isSocketConnected checks for
     * null before asking the library for its state.
     */
    public static Socket socket;
    /**
     * The target of every runOnUiThread, dialog and startActivity call in this class.
     * setCurrentActivity replaces it, and it must be set before connectSocket, which posts to it
     * at once.
     */
    public static Activity currentActivity;
    /**
     * Shared singleton that holds the active game handler, the pending message slots, the unread
     * counts and flags such as activeOnAnotherDevice and awaitingReconnect.
     */
    public static ScreenScaler gameState = ScreenScaler.getInstance();
    /**
     * Counts connection errors once dashboardActive is true. It is reset to zero on each
     * successful connect, on a requested reconnect and whenever the error branch decides to show
     * the disconnected dialog.
     */
    public static int reconnectAttempts = 0;
    /**
     * Set by a requested reconnect or an unplanned disconnect, and cleared after the connect
     * listener sends the rejoin request or the error branch gives up. It decides whether a new
     * connection rejoins a game and whether setCurrentActivity restarts reconnect work.
     */
    public static boolean reconnecting = false;

    public static String pendingToken = "";
    // Base URL of the game server's HTTP side (photo upload); connectToServer sets it.
    public static String baseUrl = "";

    /**
     * Its UTF-8 bytes form the AES key in both encrypt and decrypt. AES accepts only 16, 24 or 32
     * byte keys; any other length makes cipher init throw, and both methods then return their
     * input unchanged.
     */
    public static String secretKey = "";
    /**
     * Initialization vector used by both encrypt and decrypt. Both ends must use the same 16
     * bytes, or decrypting yields garbage or a padding failure.
     */
    public static byte[] iv = new byte[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
    /**
     * Stamped by resetTimer from SystemClock.elapsedRealtime, which is monotonic, so changes to
     * the wall clock do not shift it.
     */
    public static long lastActivityTime;
    public static String connectionState = "init";

    /**
     * Closed by the connect listener if it is still showing when the socket connects.
     */
    public static Dialog loadingDialog;
    /**
     * The single "Reconnecting..." loader. Each new LoaderDialog receives the previous instance in
     * its constructor, and resetTimer dismisses whichever one is current.
     */
    public static LoaderDialog reconnectDialog;
    /**
     * Kept so a repeat call to showDisconnectedDialog can dismiss the old dialog first, leaving at
     * most one on screen.
     */
    public static AlertDialog2 disconnectDialog;
    /**
     * Most recent "PC" payload, stored before it is forwarded, so it survives even when no playing
     * screen is there to take it.
     */
    public static String lastPcData = "";

    /**
     * Holds a "GMBB" (code 1035) payload that arrived while no dashboard handler existed.
     */
    public static String pendingGmbbData = "";

    /**
     * The error dialog from showErrorDialog. While it is still showing, later error dialogs are
     * dropped rather than stacked.
     */
    public static Dialog alertDialog;

    /**
     * Replaces the socket and attaches all listeners. With reconnect true it first posts UI work
     * that swaps any showing loader for a fresh "Reconnecting..." one and sends 2046 to the
     * playing screen. That work is only posted, so it may run after the socket setup below has
     * already started.
     */
    public static void connectSocket(boolean reconnect) {
        currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (reconnect) {
                    // Arming this flag lets the connect listener fall through to the rejoin branch
                    // when neither the login path nor the dashboard path applies.
                    reconnecting = true;
                    reconnectAttempts = 0;
                    // A failure to dismiss is swallowed so that a stale loader cannot stop the new
                    // one from being created and shown.
                    if (reconnectDialog != null && reconnectDialog.isLoaderShowing()) {
                        try {
                            reconnectDialog.dismissLoader();
                        } catch (Exception e) {
                        }
                    }
                    reconnectDialog = new LoaderDialog(currentActivity, reconnectDialog);
                    reconnectDialog.message = "Reconnecting...";
                    reconnectDialog.showLoader();
                    if (PlayingActivity.uiHandler != null) {
                        PlayingActivity.uiHandler.sendEmptyMessage(2046);
                    }
                }
            }
        });


        try {
            // forceNew asks the client for a fresh manager instead of reusing a cached one for the
            // same URL. One retry after a 1 ms delay means the library gives up almost at once,
            // leaving recovery to the dialogs below.
            IO.Options options = new IO.Options();
            options.reconnection = true; // Enable reconnection
            options.forceNew = true;
            PreferenceManager.getDefaultPlayerCount();
            options.reconnectionAttempts = (1);
            options.reconnectionDelay = (1);

            socket = IO.socket(serverUrl, options);
            // The "res" listener is attached before connect(), so it is already present when the
            // first server message arrives.
            socket.on("res", responseListener); // Listening for messages from server

            // connect() works asynchronously. The lifecycle listeners are attached after this call
            // returns, on the same socket.
            socket.connect();


            // Runs on the socket's event thread, not the UI thread, so screens are reached through
            // their Handlers. Clearing isDebugMode here means later unplanned disconnects show the
            // reconnect loader again.
            socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        PreferenceManager.dismissDialogSafely(loadingDialog);

                    }
                    PreferenceManager.dashboardActive = true;
                    PreferenceManager.isDebugMode = false;
                    reconnectAttempts = 0;
                    if (DashBoard.mainHandler != null) {
                        // The dashboard hears 2001 only when this connection follows a reconnect,
                        // not on a first connect.
                        if (reconnecting) {
                            DashBoard.mainHandler.sendEmptyMessage(2001);
                        }
                    }
                    // First match wins: the login screen outside a game, then the dashboard
                    // outside a game with tutorial done and a login type, then a pending
                    // reconnect. Example: a drop mid-game leaves gamePlaying true and reconnecting
                    // true, so both sync branches fail and sendRejoinGame runs. The login branch
                    // leaves reconnecting set.
                    if (!PreferenceManager.gamePlaying && LoginActivity.uiHandler != null) {


                        if (PreferenceManager.tutorialCompleted && !PreferenceManager.getLoginType().equals("")) {

                            ApiRequests.sendSyncProfile(true);
                            resetTimer();
                        }
                        // Runs whenever the login branch is taken, so the reconnect loader closes
                        // even when no profile sync is sent.
                        resetTimer();



                    } else
                    if (!PreferenceManager.gamePlaying && DashBoard.mainHandler != null
                            && PreferenceManager.tutorialCompleted && !PreferenceManager.getLoginType().equals("")) {
                        resetTimer();
                        if (DashBoard.mainHandler != null) {
                            DashBoard.mainHandler.sendEmptyMessage(2081);
                        }
                        ApiRequests.sendSyncProfile(true);

                    } else if (reconnecting) {

                        ApiRequests.sendRejoinGame();

                        reconnecting = false;
                    }


                    // Every connect also tells the active game handler. Because 2001 is not 1009,
                    // sendToGameHandler first sends 2009 to the score screen.
                    sendToGameHandler(2001, "Socket Connected");



                }

            });

            // Fires when a connect attempt fails; the game handler always hears 2005 first.
            socket.on(Socket.EVENT_CONNECT_ERROR, new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    Arrays.toString(args);

                    sendToGameHandler(2005, "Socket DISCONNECT");
                    // dashboardActive false means no connection error has been handled since the
                    // flag was last cleared, so the first failure only shows the loader and sets
                    // the flag. Later failures go to the else branch.
                    if (!PreferenceManager.dashboardActive) {
                        currentActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                reconnectDialog = new LoaderDialog(currentActivity, reconnectDialog);
                                reconnectDialog.message = "Reconnecting...";
                                reconnectDialog.showLoader();

                                // Set inside the posted runnable, so the flag flips only once the
                                // UI thread runs this code. An error arriving before then takes
                                // this branch again.
                                PreferenceManager.dashboardActive = true;
                            }
                        });
                    } else {
                        reconnectAttempts++;
                        // With a threshold of 1, every error that reaches this branch ends the
                        // reconnect and shows the disconnected dialog with its reconnect option.
                        if (reconnectAttempts >= 1) {
                            currentActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    resetTimer();
                                    reconnectAttempts = 0;
                                    reconnecting = false;
                                    showDisconnectedDialog(true);
                                }
                            });
                            // Also cleared on the socket thread right away, so errors arriving
                            // before the runnable runs start counting from zero.
                            reconnectAttempts = 0;
                        }
                    }
                }

            });
            socket.on(Socket.EVENT_ERROR, new Emitter.Listener() {

                @Override
                public void call(Object... args) {


                }

            });
            socket.on(Socket.EVENT_CONNECT_TIMEOUT, new Emitter.Listener() {

                @Override
                public void call(Object... args) {


                }

            });

            // A disconnect is treated as unplanned unless disconnectSocket set isDebugMode. A
            // session taken over on another device suppresses all reconnect UI.
            socket.on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    Arrays.toString(args);

                    sendToGameHandler(2005, "Socket DISCONNECT");
                    if (!gameState.activeOnAnotherDevice && !PreferenceManager.isDebugMode) {

                        currentActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                reconnecting = true;

                                // A loader that is already showing is left alone, so repeated
                                // disconnects do not stack loaders. A missing or hidden one is
                                // replaced.
                                if (reconnectDialog != null) {
                                    if (!reconnectDialog.isLoaderShowing()) {
                                        reconnectDialog = new LoaderDialog(currentActivity, reconnectDialog);
                                        reconnectDialog.message = "Reconnecting...";
                                        reconnectDialog.showLoader();
                                    }
                                } else {
                                    reconnectDialog = new LoaderDialog(currentActivity, reconnectDialog);
                                    reconnectDialog.message = "Reconnecting...";
                                    reconnectDialog.showLoader();
                                }

                            }
                        });
                    } else if (!gameState.activeOnAnotherDevice) {
                        showDisconnectedDialog(false);
                    }
                }

            });



        } catch (Exception e) {
            // Setup failures, such as IO.socket rejecting an unparsable serverUrl, are only
            // logged. In that case socket keeps its earlier value, or stays null.
            e.printStackTrace();
        }

    }




    /**
     * Returns false before any socket exists; otherwise it reports the library's live connection
     * state.
     */
    public static boolean isSocketConnected() {
        if (socket == null) {
            return false;
        }
        return socket.connected();
    }


    /**
     * Delivers to the dashboard when it exists. Without it, only two codes have a fallback: 1035
     * is parked in pendingGmbbData and 1066 goes to the login screen. Every other code is dropped.
     */
    public static void sendToDashboard(int msg,String data) {
        Message message = new Message();
        message.what = msg;
        message.obj = data;
        if (DashBoard.mainHandler != null) {
            DashBoard.mainHandler.sendMessage(message);

        } else {
            if (msg == 1035) {
                pendingGmbbData = data;
            }
            if (msg == 1066) {
                if (LoginActivity.uiHandler != null) {
                    LoginActivity.uiHandler.sendMessage(message);

                }
            }
        }
    }


    /**
     * Every code except 1009 ("WAIT") first sends 2009 to the score screen, then forwards to
     * gameState.handler, whichever screen registered there. Example: "GTI" yields 2009 to the
     * score screen, then 1018 to the game handler. Any exception is logged.
     */
    public static void sendToGameHandler(int what, String data) {

        try {
            if (what != 1009) {
                Message endMessage = new Message();
                endMessage.what = 2009;
                if (ScoreScreenSolo.screenHandler != null) {
                    ScoreScreenSolo.screenHandler.sendMessage(endMessage);
                }
            }
            Message message = new Message();
            message.what = what;
            message.obj = data;
            if (gameState.handler != null) {

                gameState.handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends straight to the playing screen when it exists. Otherwise a few codes are buffered or
     * relayed, and every other code is lost.
     */
    public static void sendToPlayingActivity(int what, String data) {
        Message playingMessage = new Message();
        playingMessage.what = what;
        playingMessage.obj = data;
        if (PlayingActivity.uiHandler != null) {
            PlayingActivity.uiHandler.sendMessage(playingMessage);
        } else {
            // Up to three 1011 payloads fill the slots in order; a fourth is dropped while all
            // three slots are non-empty.
            if (what == 1011) {
                if (gameState.pendingMessageOne.equals("")) {
                    gameState.pendingMessageOne = data;
                } else
                if (gameState.pendingMessageTwo.equals("")) {
                    gameState.pendingMessageTwo = data;
                } else
                if (gameState.pendingMessageThree.equals("")) {
                    gameState.pendingMessageThree = data;
                }
            }
            if (what == 1008) {
                // Only the first 1008 payload is kept until the slot is emptied again.
                if (gameState.pendingTableOpen.equals("")) {
                    gameState.pendingTableOpen = data;
                }
            }
            // With no playing screen, the dashboard hears an empty 2038 instead of receiving the
            // payload.
            if (what == 2038) {
                if (DashBoard.mainHandler != null) {
                    DashBoard.mainHandler.sendEmptyMessage(2038);
                }

            }


            // Bids are parked by seat number from data.s_no. Example: a TBID payload with s_no 3
            // lands in pendingBid3. Seats outside 1-4 are ignored, and a parse error is logged
            // with nothing stored.
            if (what == 2017) {
                try {
                    JSONObject object = new JSONObject(playingMessage.obj.toString());

                    JSONObject data2 = object.getJSONObject("data");
                    int i = data2.getInt("s_no");
                    if (i == 1) {
                        PreferenceManager.pendingBid1 = data;
                    } else
                    if (i == 2) {
                        PreferenceManager.pendingBid2 = data;

                    } else
                    if (i == 3) {
                        PreferenceManager.pendingBid3 = data;

                    }else
                    if (i == 4) {
                        PreferenceManager.pendingBid4 = data;

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }



        }
    }


    /**
     * Handles the four server error kinds picked by dispatchMessage; any other code does nothing.
     */
    public static void handleServerError(int what, String data) {

        // RCONNECT: setting activeOnAnotherDevice silences the disconnect listener and the
        // disconnected dialog, then opens the takeover screen.
        if (what == 1060) {
            gameState.activeOnAnotherDevice = true;
            sendToGameHandler(1060, data);
            currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        gameState.activeOnAnotherDevice = true;

                        // Title and message come from the nested "data" object here, while the
                        // 1006 branch reads them from the top level of the payload.
                        final String message = new JSONObject(data).getJSONObject("data").getString("msg");
                        final String title = new JSONObject(data).getJSONObject("data").getString("title");
                        String bLabel = "Retry";
                        Intent intent = new Intent(currentActivity, ActiveOnAnotherDevice.class);
                        intent.putExtra("t", title);
                        intent.putExtra("m", message);
                        intent.putExtra("b", bLabel);
                        currentActivity.startActivity(intent);
                        currentActivity.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else if (what == 1006) {

            if (DashBoard.mainHandler != null) {
                DashBoard.mainHandler.sendEmptyMessage(2042);
            }

            if (ScoreScreenSolo.screenHandler != null) {
                Message msg = new Message();
                msg.what = 2009;
                ScoreScreenSolo.screenHandler.sendMessage(msg);
            }


            sendToGameHandler(1060, data);
            currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        String message = new JSONObject(data).getString("msg");
                        String title = new JSONObject(data).getString("title");
                        // A payload without errcode keeps -1 and so falls through to the generic
                        // error dialog.
                        int errCode = -1;

                        if (new JSONObject(data).has("errcode")) {
                            errCode = new JSONObject(data).getInt("errcode");
                        }

                        if (errCode == 1001) {
                            PreferenceManager.getLostGroup();
                        } else if (errCode == 5555) {
                            if (DashBoard.mainHandler != null) {

                                Message scratchMessage = new Message();
                                scratchMessage.obj = data;
                                scratchMessage.what = 7783;
                                DashBoard.mainHandler.sendMessage(scratchMessage);

                            }
                        } else  if (errCode == 1116) {
                            Log.e("Connection","code open::::" + errCode);
                            // With no playing screen, the text is parked in gameState: message
                            // goes to titleText and title goes to subtitleText.
                            if (PlayingActivity.uiHandler != null) {


                                Message scratchMessage = new Message();
                                scratchMessage.obj = data;
                                scratchMessage.what = 54261;
                                PlayingActivity.uiHandler.sendMessage(scratchMessage);


                            } else {
                                gameState.titleText = message;
                                gameState.subtitleText = title;
                            }
                        } else {
                            Log.e("Connection","code dialog open::::" + errCode);
                            showErrorDialog(errCode, message, title);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else if (what == 1076) {
            try {


                JSONObject errobj = new JSONObject(data);
                JSONObject notErrObj = errobj.getJSONObject("data");
                int removeAfterTime = notErrObj.getInt("RemoveAfter");
                if (removeAfterTime >= 0) {
                    sendToGameHandler(1060, data);

                    sendToDashboard(1076, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (what == 1077) {
            try {
                JSONObject errobj2 = new JSONObject(data);
                JSONObject notErrObj2 = errobj2.getJSONObject("data");
                final int rb = notErrObj2.getInt("RemoveAfter");

                currentActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        Intent pushIntent = new Intent(currentActivity, Maintenance.class);
                        pushIntent.putExtra("DATA", rb);
                        currentActivity.startActivity(pushIntent);
                        currentActivity.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                    }
                });

            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Unlike sendToDashboard there is no fallback, so the message is dropped silently when the
     * dashboard is gone.
     */
    public static void sendToDashboardOnly(int msg, String data) {
        Message message = new Message();
        message.what = msg;
        message.obj = data;
        if (DashBoard.mainHandler != null) {
            DashBoard.mainHandler.sendMessage(message);
        }
    }


    /**
     * Does nothing after a deliberate disconnect (isDebugMode) or a takeover by another device.
     * Otherwise it tells the dashboard 2005 and shows a single "Disconnected" dialog whose button
     * depends on reconnect.
     */
    public static void showDisconnectedDialog(boolean reconnect) {
        if (!PreferenceManager.isDebugMode && !gameState.activeOnAnotherDevice) {

        sendToDashboardOnly(2005, "");
        currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (disconnectDialog != null && disconnectDialog.isShowing()) {
                    disconnectDialog.dismiss();
                }
                AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                builder.title = "Disconnected";
                builder.message = "Looks like the server is disconnected due to no or slow Internet connection.";
                builder.firstButtonText = "Reconnect";
                builder.firstCallback = new DialogCallback() {
                    @Override
                    public void onButtonClick() {
                        // Reconnect mode: with a network it reconnects and clears
                        // awaitingReconnect. Without one it shows a no-internet dialog, and the
                        // user must press Reconnect again later.
                        if (reconnect) {
                            new StringBuilder(" reconnect dialog >>>>> 11000  ").append(currentActivity).append("   ").append(isNetworkAvailable((Context) currentActivity)).toString();
                            if (isNetworkAvailable((Context) currentActivity)) {
                                connectSocket(true);
                                gameState.awaitingReconnect = false;
                                return;
                            }
                            String title = currentActivity.getResources().getString(R.string.no_internet_title);
                            String message = currentActivity.getResources().getString(R.string.no_internet_message);
                            String bLabel = currentActivity.getResources().getString(R.string.ok);
                            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                            builder.title = title;
                            builder.message = message;
                            builder.firstButtonText = bLabel;
                            builder.firstCallback = new NoInternetAction();
                            builder.create(currentActivity).show();
                            return;

                        } else {
                        // Non-reconnect mode: if the socket is down the app restarts; if it is up
                        // again, the game handler gets 2006 with arg1 2005.
                        if (!isSocketConnected()) {
                            PreferenceManager.applyVibration(false);

                            isSocketConnected();
                            disconnectSocket(7);
                            // The flags clear the back stack before the login screen starts.
                            // Ending the process afterwards means every static field here starts
                            // fresh on the next launch.
                            Intent intent = new Intent(currentActivity, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            currentActivity.startActivity(intent);
                            Process.killProcess(Process.myPid());
                            System.exit(0);

                        } else {

                            Message message = new Message();
                            message.what = 2006;
                            message.arg1 = 2005;
                            if (gameState.handler != null) {
                                gameState.handler.sendMessage(message);
                            }
                            gameState.awaitingReconnect = false;
                            currentActivity.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                        }
                        }


                    }
                };
                disconnectDialog = builder.create(currentActivity);
                disconnectDialog.show();
            }
        });
        }
    }

    // Server messages arrive encrypted; each one names its event under "en"
    public static Emitter.Listener responseListener  = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            // Runs on the socket thread, where args[0] is the payload string. Because decrypt
            // returns its input on failure, undecryptable text is parsed as-is, and a
            // JSONException (including a missing "en") drops the message.
            try {
                String data = decrypt(args[0].toString());

                JSONObject json = new JSONObject(data);
                String event_name = json.getString("en");

                dispatchMessage(event_name, data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    // Returns the input unchanged when encryption fails
    public static String encrypt(String plainText) {
        PreferenceManager.isDemoMode();
        String encryptedText = plainText;
        try {

            // PKCS5 pads to whole 16-byte blocks and NO_WRAP keeps the Base64 output on one line.
            // Example: 20 plaintext bytes pad to 32, which encode to 44 characters; exactly 16
            // bytes also pad to 32, since a full block is added.
            byte[] keyBytes = secretKey.getBytes("UTF8");
            byte[] ivBytes = iv;
            byte[] plainTextBytes = plainText.getBytes("UTF8");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            byte[] cipherText = cipher.doFinal(plainTextBytes);
            encryptedText = Base64.encodeToString(cipherText,Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encryptedText;
    }

    /**
     * Sends nothing and queues nothing when the device is offline or the socket is down. A down
     * socket additionally tells the game handler 2005.
     */
    public static void sendRequest(JSONObject object) {
        if (isNetworkAvailable((Context) currentActivity)) {
            try {
                if (!isSocketConnected()) {
                    sendToGameHandler(2005, "");
                    PreferenceManager.shouldShowTutorial();
                    return;
                }

                try {
                    if (!object.getString("en").equals("HB")) {
                        String realData = object.getString("en");
                        String finalData = object.toString();
                    }
                } catch (Exception e) {
                }
                // The whole JSON is encrypted and emitted under "req". The server's replies come
                // back through responseListener.
                socket.emit("req", encrypt(object.toString()));
                // Reading "en" happens after the emit, so a request without it is still sent, but
                // the exception skips the 2012 notice.
                String event = object.getString("en");
                // Heartbeats ("HB") do not trigger the dashboard's 2012 notice; every other sent
                // event does.
                if (!event.equals("HB")) {
                    sendToDashboardOnly(2012, "");
                }

            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            PreferenceManager.shouldShowTutorial();
        }
    }

    /**
     * Marks activity now and closes the reconnect loader. It is called on connect, RJGAME, GTI and
     * RJTUD, which all count as signs that the session is live again.
     */
    public static void resetTimer() {
        lastActivityTime = SystemClock.elapsedRealtime();
        if (reconnectDialog != null && reconnectDialog.isLoaderShowing()) {
            reconnectDialog.dismissLoader();
        }
    }


    /**
     * Every incoming message first pings the dashboard with 1075, then the first matching name
     * picks the route. Comparisons are exact and case-sensitive, so "Mmn" and "MT" are distinct,
     * and unknown names are ignored.
     */
    public static void dispatchMessage(String event_name, String data) {

        if (DashBoard.mainHandler != null) {
            DashBoard.mainHandler.sendEmptyMessage(1075);
        }
        if (event_name.equals("PLAY")) {
            sendToPlayingActivity(1005, data);
        } else
        if (event_name.equals("NU")) {
            sendToPlayingActivity(1011, data);
        } else
        if (event_name.equals("RU")) {
            sendToPlayingActivity(1010, data);
        } else
        if (event_name.equals("PRU")) {
            sendToPlayingActivity(7782, data);
        } else
        if (event_name.equals("ACP")) {
            sendToPlayingActivity(7779, data);
        } else
        if (event_name.equals("GS")) {
            sendToPlayingActivity(1017, data);
        } else
        if (event_name.equals("PC")) {
            // Stored before forwarding, so lastPcData holds this payload even when the playing
            // screen is absent.
            lastPcData = data;
            sendToPlayingActivity(1016, data);
        } else
        if (event_name.equals("PT")) {
            sendToPlayingActivity(1013, data);
        } else
        if (event_name.equals("TOC")) {
            sendToPlayingActivity(1008, data);
        } else
        if (event_name.equals("WOR")) {
            sendToPlayingActivity(1007, data);
        } else
        if (event_name.equals("CB")) {
            sendToPlayingActivity(1048, data);
        } else
        if (event_name.equals("WIN")) {
            sendToPlayingActivity(1012, data);
        } else
        if (event_name.equals("CM")) {
            sendToPlayingActivity(1029, data);
        } else
        if (event_name.equals("PAT")) {
            sendToPlayingActivity(9562, data);
        } else
        if (event_name.equals("NOTI")) {
            sendToPlayingActivity(1055, data);
        } else
        if (event_name.equals("TIMERST")) {
            sendToPlayingActivity(2014, data);
        } else
        if (event_name.equals("TIMEREX")) {
            sendToPlayingActivity(2015, data);
        } else
        if (event_name.equals("SBT")) {
            sendToPlayingActivity(2016, data);
        } else
        if (event_name.equals("TBID")) {
            sendToPlayingActivity(2017, data);
        } else
        if (event_name.equals("SOR")) {
            sendToPlayingActivity(2018, data);
        } else
        if (event_name.equals("DLR")) {
            sendToPlayingActivity(2031, data);
        } else
        if (event_name.equals("RJGAME")) {
            // A rejoin reply proves the link is back, so the loader is closed before the playing
            // screen hears 2038.
            resetTimer();
            sendToPlayingActivity(2038, data);
        } else
        if (event_name.equals("TIMERBCL")) {
            sendToPlayingActivity(2040, data);
        } else
        if (event_name.equals("config")) {
            sendToGameHandler(1071, data);
        } else
        if (event_name.equals("GTI")) {
            resetTimer();
            sendToGameHandler(1018, data);
        } else
        if (event_name.equals("BL")) {
            sendToGameHandler(1002, data);
        } else
        if (event_name.equals("WAIT")) {
            sendToGameHandler(1009, data);
        } else
        if (event_name.equals("SP")) {
            // Marking a game in progress steers the connect listener: on a later reconnect both
            // profile-sync branches fail, so a pending reconnect sends the rejoin request.
            PreferenceManager.gamePlaying = true;
            PreferenceManager.tutorialCompleted = false;

            try {
                JSONObject offerObj = new JSONObject(data);

                // The offer is read only when "err" is present and false and InAppId, _id and
                // OfferImage all exist. Items, Price and FreeItems use throwing getters, so if one
                // is absent the exception is logged after the earlier fields were already stored.
                if (offerObj.has("err") && !offerObj.optBoolean("err")) {
                    JSONObject offerONE = offerObj.getJSONObject("data");
                    if (offerONE.has("so")) {
                        JSONObject offerObjTwo = offerONE.getJSONObject("so");
                        if (offerObjTwo.has("InAppId") && offerObjTwo.has("_id") && offerObjTwo.has("OfferImage")) {
                            PreferenceManager.offerInAppId = offerObjTwo.getString("InAppId");
                            PreferenceManager.offerId = offerObjTwo.getString("_id");
                            PreferenceManager.offerItems = offerObjTwo.getInt("Items");
                            PreferenceManager.offerPrice = offerObjTwo.getString("Price");
                            PreferenceManager.offerFreeItems = offerObjTwo.getInt("FreeItems");
                            PreferenceManager.offerImage = offerObjTwo.getString("OfferImage");


                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                JSONObject receivedData = new JSONObject(data);
                if (receivedData.getJSONObject("data").has("benefits")) {
                    receivedData.getJSONObject("data").getJSONObject("benefits").toString();
                }
                if (receivedData.getJSONObject("data").has("vip_level")) {
                    receivedData.getJSONObject("data").getJSONObject("vip_level").toString();
                }
                ApiRequests.doNothing();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // SP is forwarded whatever the outcome of the offer parsing above.
            sendToGameHandler(1022, data);
        } else
        if (event_name.equals("UPIT")) {
            sendToGameHandler(1023, data);
        } else
        if (event_name.equals("RBR")) {
            sendToGameHandler(1026, data);
        } else
        if (event_name.equals("AB")) {
            sendToGameHandler(1027, data);
        } else
         if (event_name.equals("ST")) {

            sendToGameHandler(1030, data);
        } else
        if (event_name.equals("GMBB")) {
            // GMBB goes to both the game handler and the dashboard. With no dashboard,
            // sendToDashboard parks it in pendingGmbbData.
            PreferenceManager.retryCount = 0;
            sendToGameHandler(1035, data);
            sendToDashboard(1035, data);

        } else if (event_name.equals("UOT")) {
            sendToDashboard(2123, data);
        } else if (event_name.equals("UOSC")) {
            sendToDashboard(2124, data);
        } else if (event_name.equals("SPIN")) {
            sendToGameHandler(2122, data);
        } else if (event_name.equals("GSD")) {
            sendToGameHandler(2120, data);
        } else if (event_name.equals("ROFR")) {
            sendToDashboard(2125, data);
        } else if (event_name.equals(ApiRequests.webAltEvent)) {

            try {

                JSONObject offerObj = new JSONObject(data);
                if (offerObj.has("err") && !offerObj.getBoolean("err")) {
                    JSONObject newData = offerObj.getJSONObject("data");
                    if (newData.has("link")) {
                        PreferenceManager.webLink = offerObj.getJSONObject("data").getString("link");
                        // The stored user id is appended straight onto the link. Example: link
                        // "abc" with user id "42" stores "abc42".
                        PreferenceManager.webLink = PreferenceManager.webLink + PreferenceManager.getStoredUserId();
                    }

                    // The dashboard hears 2127 whenever err is false, even when no link was
                    // present.
                    if (DashBoard.mainHandler != null) {
                        Message message = new Message();
                        message.obj = data;
                        message.what = 2127;
                        DashBoard.mainHandler.sendMessage(message);

                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (event_name.equals("REG")) {
            sendToGameHandler(7773, data);
        } else if (event_name.equals("OTP")) {
            sendToGameHandler(7774, data);
        } else if (event_name.equals("ROTP")) {
            sendToGameHandler(7788, data);
        } else if (event_name.equals("LOGIN")) {
            sendToGameHandler(7780, data);
        } else if (event_name.equals("DBN")) {
            sendToGameHandler(7781, data);
        } else if (event_name.equals("LB")) {
            sendToGameHandler(1036, data);
        } else if (event_name.equals("ITJT")) {
            sendToGameHandler(1039, data);
        } else if (event_name.equals("JTB")) {
            sendToGameHandler(1054, data);
        } else if (event_name.equals("AFI")) {
            sendToGameHandler(1040, data);
        } else if (event_name.equals("MTI")) {
            // Stored in TournamentState.pendingValue before forwarding, so it remains available if
            // the receiving screen is not ready.
            TournamentState.pendingValue = data;
            sendToGameHandler(1041, data);
        } else if (event_name.equals("MT")) {
            sendToGameHandler(1042, data);
        } else if (event_name.equals("EN")) {
            sendToGameHandler(1043, data);
        } else if (event_name.equals("CS")) {
            sendToGameHandler(1044, data);
        } else if (event_name.equals("GAA")) {
            sendToGameHandler(1045, data);
        } else if (event_name.equals("CA")) {
            sendToGameHandler(1046, data);
        } else if (event_name.equals("GN")) {
            sendToGameHandler(1047, data);
        } else if (event_name.equals("PRTB")) {
            sendToGameHandler(1049, data);
        } else if (event_name.equals("PRTBI")) {
            sendToGameHandler(7772, data);
        } else if (event_name.equals("DUN")) {
            sendToGameHandler(1059, data);
        } else if (event_name.equals("FBFI")) {
            sendToGameHandler(1067, data);
        } else if (event_name.equals("CSM")) {
            sendToGameHandler(2029, data);
        } else if (event_name.equals("LCR")) {
            sendToGameHandler(2109, data);
        } else if (event_name.equals("BI")) {
            sendToGameHandler(1068, data);
        } else if (event_name.equals("BUI")) {
            sendToGameHandler(1069, data);
        } else if (event_name.equals("SO")) {
            sendToGameHandler(1073, data);
        } else if (event_name.equals("SCN")) {
            sendToGameHandler(7784, data);
        } else if (event_name.equals("DB")) {
            sendToGameHandler(1031, data);
        } else if (event_name.equals("DBC")) {
            sendToDashboard(1033, data);
        } else if (event_name.equals("HP")) {
            sendToGameHandler(1074, data);
        } else if (event_name.equals("UBU")) {
            sendToGameHandler(1058, data);
        } else if (event_name.equals("WWN")) {
            sendToGameHandler(1079, data);
        } else if (event_name.equals("SUM")) {
            sendToGameHandler(2030, data);
        } else if (event_name.equals("FTU")) {
            sendToGameHandler(845261, data);
        } else if (event_name.equals("NM")) {
            sendToGameHandler(2055, data);
        } else if (event_name.equals("GPGC")) {
            // During the login it is one of the replies the login waits for (2112); the lobby
            // shows it then.
            if (currentActivity instanceof LoginActivity) {
                sendToGameHandler(2112, data);
            } else {
                currentActivity.runOnUiThread(new GooglePurchaseTask(data));
            }

        } else if (event_name.equals("WWD")) {
            sendToGameHandler(2096, data);
        } else if (event_name.equals("SD")) {
            sendToGameHandler(2110, data);
        } else if (event_name.equals("CNS")) {
            sendToGameHandler(2092, data);
        } else if (event_name.equals("RCONNECT")) {
            // RCONNECT, ERROR, Mmn and Mmr all go through handleServerError, using codes 1060,
            // 1006, 1076 and 1077 respectively.
            handleServerError(1060, data);
        } else if (event_name.equals("ERROR")) {
            handleServerError(1006, data);
        } else if (event_name.equals("Mmn")) {
            handleServerError(1076, data);
        } else if (event_name.equals("Mmr")) {
            handleServerError(1077, data);


        } else if (event_name.equals("NOF")) {
            // Balance and count events go through updateBalance, where each code selects which
            // field of the payload is stored.
            updateBalance(1050, data);
        } else if (event_name.equals("ROF")) {
            updateBalance(1051, data);
        } else if (event_name.equals("NC")) {
            updateBalance(1052, data);
        } else if (event_name.equals("DC")) {
            updateBalance(1053, data);
        } else if (event_name.equals("UC")) {
            updateBalance(1056, data);
        } else if (event_name.equals("UCN")) {
            updateBalance(2083, data);
        } else if (event_name.equals("WWC")) {
            updateBalance(2095, data);
        } else if (event_name.equals("LU")) {
            sendToDashboard(2105, data);
        } else if (event_name.equals("UL")) {
            sendToDashboard(1061, data);
        } else if (event_name.equals("FBB")) {
            sendToDashboard(1066, data);
        } else if (event_name.equals("RGB")) {
            sendToDashboard(1078, data);
        } else if (event_name.equals("VB")) {
            sendToDashboard(1080, data);
        } else if (event_name.equals("RVB")) {
            sendToDashboard(2117, data);
        } else if (event_name.equals("RJTI")) {
            sendToDashboard(1081, data);
        } else if (event_name.equals("RJT")) {
            // The whole payload is stored through setPendingInviteCode before the dashboard hears
            // 1082.
            PreferenceManager.setPendingInviteCode(data);
            sendToDashboard(1082, data);
        } else if (event_name.equals("CTF")) {
            // Forwarded only while the dashboard's own handler is the active game handler.
            if (gameState.handler == DashBoard.mainHandler) {
                sendToDashboard(2021, data);
            }
        } else if (event_name.equals("RJTUD")) {
            try {
                // A failure to notify the login screen is logged on its own, so the group parsing
                // below still runs.
                if (LoginActivity.uiHandler != null) {
                    LoginActivity.uiHandler.sendEmptyMessage(2101);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                JSONObject object2 = new JSONObject(data);
                if (object2.getJSONObject("data").getJSONObject("user").has("group")) {
                    JSONObject group = object2.getJSONObject("data").getJSONObject("user").getJSONObject("group");
                    if (group.has("count")) {
                        if (group.getInt("count") > 0) {
                            JSONObject object = new JSONObject(data);
                            object.getJSONObject("data").getJSONObject("user").remove("group2");
                            object.getJSONObject("data").getJSONObject("user").remove("group3");
                            object.getJSONObject("data").getJSONObject("user").remove("winner");
                            object.getJSONObject("data").put("round", 0);

                            String finalData = object.toString();

                        }
                    }
                }

                if (object2.getJSONObject("data").getJSONObject("user").has("group2")) {
                    JSONObject group = object2.getJSONObject("data").getJSONObject("user").getJSONObject("group2");
                    if (group.has("count")) {
                        if (group.getInt("count") > 0) {
                            JSONObject object = new JSONObject(data);
                            object.getJSONObject("data").getJSONObject("user").remove("group");
                            object.getJSONObject("data").getJSONObject("user").remove("group3");
                            object.getJSONObject("data").getJSONObject("user").remove("winner");
                            object.getJSONObject("data").put("round", 1);

                            String finalData = object.toString();

                        }
                    }
                }

                if (object2.getJSONObject("data").getJSONObject("user").has("group3")) {
                    JSONObject group = object2.getJSONObject("data").getJSONObject("user").getJSONObject("group3");
                    if (group.has("count")) {
                        if (group.getInt("count") > 0) {
                            JSONObject object = new JSONObject(data);
                            object.getJSONObject("data").getJSONObject("user").remove("group");
                            object.getJSONObject("data").getJSONObject("user").remove("group2");
                            object.getJSONObject("data").getJSONObject("user").remove("winner");
                            object.getJSONObject("data").put("round", 2);

                            String finalData = object.toString();

                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            // Runs whether or not the group parsing succeeded, so the reconnect loader always
            // closes.
            resetTimer();

        } else if (event_name.equals("CHL")) {
            // Chips history goes straight to that screen's handler, bypassing the game handler,
            // and is lost if that screen is not open.
            Handler handler = ChipsHistory.handler;
            Message message = new Message();
            message.obj = data;
            message.what = 2036;
            if (handler != null) {
                handler.sendMessage(message);

            }
        } else if (event_name.equals("SMS")) {
            // Inbox messages likewise reach only the Inbox handler and are dropped while that
            // screen is closed.
            Handler handler = Inbox.handler;
            Message message = new Message();
            message.obj = data;
            message.what = 2097;
            if (handler != null) {
                handler.sendMessage(message);
            }

        } else if (event_name.equals("HB")) {
            // A heartbeat reply gives the dashboard a second 1075, this time carrying the payload.
            sendToDashboardOnly(1075, data);
        }


    }

    /**
     * Setting isDebugMode before disconnecting makes the disconnect listener treat the drop as
     * intentional, so no reconnect loader appears. The next successful connect clears the flag.
     * Exceptions, such as a missing socket, are logged.
     */
    public static void disconnectSocket(int i) {
        PreferenceManager.isDebugMode = true;

        try {
            if (socket.connected()) {
                socket.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each code stores a count or balance and then notifies screens, always with code 1053.
     * Example: NC with data.cnt 5 sets zeroValue to 5, sends 1053 to the dashboard and playing
     * screen, then 1052 to the game handler.
     */
    public static void updateBalance(int code,String data) {
        // NOF and ROF both set unreadCount from data.cnt.
        if (code == 1050) {
            try {
                int notificationCount = new JSONObject(data).getJSONObject("data").getInt("cnt");

                gameState.unreadCount = notificationCount;
                sendToDashboard(1053, data);
                sendToPlayingActivity(1053, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (code == 1051) {
            try {
                int notificationCount = new JSONObject(data).getJSONObject("data").getInt("cnt");

                gameState.unreadCount = notificationCount;
                sendToDashboard(1053, data);
                sendToPlayingActivity(1053, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (code == 1052) {
            try {
                int notificationCount = new JSONObject(data).getJSONObject("data").getInt("cnt");

                gameState.zeroValue = notificationCount;
                sendToDashboard(1053, data);
                sendToPlayingActivity(1053, data);
                sendToGameHandler(1052, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (code == 1053) {
            try {
                JSONObject data2 = new JSONObject(data);
                // getBoolean throws when "err" is missing, so such a payload is logged and
                // ignored. When err is true nothing changes.
                if (!data2.getBoolean("err")) {

                    int zeroValue = data2.getJSONObject("data").getInt("NC");
                    int unreadCount = data2.getJSONObject("data").getInt("OUC");
                    gameState.zeroValue = zeroValue;
                    gameState.unreadCount = unreadCount;

                    sendToDashboard(1053, data);
                    sendToPlayingActivity(1053, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (code == 2083) {
            try {
                // getLong keeps balances beyond the int range. Coins and chips notify only the
                // game handler, not the dashboard or playing screen directly.
                long coins = new JSONObject(data).getJSONObject("data").getLong("Coins");
                PreferenceManager.setCoins(coins);
                sendToGameHandler(1053, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (code == 1056) {
            try {
                long chips = new JSONObject(data).getJSONObject("data").getLong("chips");
                PreferenceManager.setChips(chips);
                sendToGameHandler(1053, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (code == 2095) {
            try {
                long chips = new JSONObject(data).getJSONObject("data").getLong("chips");
                PreferenceManager.setChips(chips);
                sendToGameHandler(1053, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null context reports no network. Only the networks at type indices 0 and 1 are examined;
     * any other connected type returns false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connectivityManager.getNetworkInfo(0) != null && connectivityManager.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED) || (connectivityManager.getNetworkInfo(1) != null && connectivityManager.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * Changes the UI target for all later dialogs and posts. If a reconnect is pending while the
     * socket is down and the dashboard or playing screen owns the game handler, ReconnectTask is
     * posted.
     */
    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
        activity.getLocalClassName();


        // Thanks to short-circuiting, socket.connected() is evaluated only while reconnecting is
        // true.
        if (reconnecting && !socket.connected() && (gameState.handler == DashBoard.mainHandler || gameState.handler == PlayingActivity.uiHandler)) {
            currentActivity.runOnUiThread(new ReconnectTask());
        }
    }

    public static void showErrorDialog(int code, String message, String title) {
        boolean shouldShow = true;

        try {
            // The checks run only when an earlier dialog exists: a finishing or destroyed
            // activity, or a still-showing dialog, suppresses the new one. Any exception during
            // the checks also suppresses it.
            if (alertDialog != null) {

                if (currentActivity.isFinishing() || currentActivity.isDestroyed()) {
                    shouldShow = false;
                } else if (alertDialog.isShowing()) {
                    shouldShow = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            shouldShow = false;
        }


        if (!shouldShow) {
            return;
        }
        new StringBuilder("ERROR: CONTEXT 33 : ").append(currentActivity).toString();

        alertDialog = new Dialog(currentActivity, R.style.Theme_Transparent);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        AlertDialogBinding alertDialogBinding = AlertDialogBinding.inflate(LayoutInflater.from(currentActivity));
        alertDialog.setContentView(alertDialogBinding.getRoot());
        alertDialog.setCancelable(false);
        final SoundManager manager = SoundManager.getInstance(currentActivity);

        TextView titleTextView = alertDialog.findViewById(R.id.title);
        TextView messageTextView = alertDialog.findViewById(R.id.message);
        MagicTextView button1 = alertDialog.findViewById(R.id.button1);
        MagicTextView button2 = alertDialog.findViewById(R.id.button2);

        titleTextView.setText("" + title);
        messageTextView.setText("" + message);
        button1.setText("OK");
        button2.setText("Buy Chips");

        // A title matching the out-of-chips string resource turns the first button into "Home".
        if (title.equals(currentActivity.getResources().getString(R.string.out_of_chips_title))) {
            button1.setText("Home");
        }

        // The "Buy Chips" button appears only for code 1111, which handleServerError takes from
        // the payload's errcode.
        if (code == 1111) {
            button2.setVisibility(View.VISIBLE);
        } else {
            button2.setVisibility(View.GONE);
        }

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.playButtonClick();
                PreferenceManager.dismissDialogSafely(alertDialog);

                // OK also releases a pending chips prompt: it tells the playing screen 2035 and
                // the dashboard 2009 with arg1 5.
                if (PlayingActivity.chipsPromptShown && PlayingActivity.uiHandler != null) {
                    PlayingActivity.chipsPromptShown = false;
                    PlayingActivity.uiHandler.sendEmptyMessage(2035);
                    if (DashBoard.mainHandler != null) {
                        Message message = new Message();
                        message.what = 2009;
                        message.arg1 = 5;
                        DashBoard.mainHandler.sendMessage(message);
                    }
                }
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.dismissDialogSafely(alertDialog);

                manager.playButtonClick();

                if (PlayingActivity.uiHandler != null) {
                    PlayingActivity.chipsPromptShown = false;
                    PlayingActivity.uiHandler.sendEmptyMessage(2035);
                }

                // The chips shop opens only when the title equals the literal "Out of Chips",
                // whereas the label change above compares against a string resource.
                if (title.equals("Out of Chips")) {
                    Intent intent = new Intent(currentActivity, BuyChips.class);
                    currentActivity.startActivity(intent);
                    currentActivity.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                }

            }
        });
        // Shown through the PreferenceManager helper, matching the helper used to dismiss it in
        // both button handlers.
        PreferenceManager.showDialogSafely(alertDialog);


    }

    // Returns the input unchanged when decryption fails
    public static String decrypt(String cipherText) {
        PreferenceManager.isDemoMode();


        String encryptedText = cipherText;
        try {
            byte[] keyBytes = secretKey.getBytes("UTF8");
            byte[] ivBytes = iv;
            // Reverses encrypt: Base64 decode, then AES/CBC with the same key and vector. A wrong
            // key, a bad padding or invalid Base64 throws, which is logged and leaves the input to
            // be returned.
            byte[] cipherTextBytes = Base64.decode(cipherText.getBytes("UTF8"), Base64.NO_WRAP);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            byte[] decryptedBytes = cipher.doFinal(cipherTextBytes);
            // Decoded as UTF-8, which mirrors the encoding that encrypt uses for its plaintext.
            encryptedText = new String(decryptedBytes, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return encryptedText;
    }

}
