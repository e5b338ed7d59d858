/*
 * Runs on a Timer thread and advances the static DashBoard.countdownSeconds on each run. When the
 * count passes 600, it stops DashBoard.countdownTimer and resets the count. Then, on the UI
 * thread, it disconnects the socket and shows a dialog whose button reconnects, or shows a
 * no-internet dialog when there is no network. The counter is static, so every DashBoard instance
 * and task shares it.
 */
package app.ui.callbacks;

import com.brivania.callbreak.DashBoard;
import com.brivania.callbreak.R;
import com.utils.PreferenceManager;

import com.support.text.builder.LogBuilder;
import api.request.SocketManager;
import app.ui.dialog.AlertDialog2;
import app.ui.dialog.DialogCallback;

import java.util.TimerTask;

/**
 * Counts inactivity ticks and, after 600 of them, disconnects and asks the user to reconnect.
 */
public class DashBoardTimeoutTask extends TimerTask {
    public final DashBoard board;

    public DashBoardTimeoutTask(DashBoard board) {
        this.board = board;
    }

    @Override
    public void run() {
        DashBoard.countdownSeconds++;
        PreferenceManager.getDefaultTimeout();


        // The test is strict, so the 601st run triggers the timeout.
        if (DashBoard.countdownSeconds > 600) {
            if (DashBoard.countdownTimer != null) {
                try {
                    DashBoard.countdownTimer.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DashBoard.countdownTimer = null;
            }

            // Resetting to 0 makes a newly scheduled task count from zero again.
            DashBoard.countdownSeconds = 0;

            // Dialogs must be built and shown on the main thread, while this run executes on the
            // timer thread.
            this.board.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SocketManager.disconnectSocket(17);

                    AlertDialog2.AlertDialogBuilder dialogBuilder = new AlertDialog2.AlertDialogBuilder();
                    dialogBuilder.title = LogBuilder.getString(board, R.string.anyone_home);
                    dialogBuilder.message = LogBuilder.getString(board, R.string.anyone_home_msg);

                    String firstButtonText = LogBuilder.getString(board, R.string.reconnect_btn);
                    DialogCallback firstCallback = new DialogCallback() {
                        @Override
                        public void onButtonClick() {
                            if (SocketManager.isNetworkAvailable(board)) {
                                SocketManager.connectSocket(true);
                                // awaitingReconnect is cleared only when a connection attempt was
                                // actually made.
                                board.appConfig.awaitingReconnect = false;
                            } else {
                                DashBoard.showConfirmDialog(board, LogBuilder.getString(board, R.string.no_internet_title), LogBuilder.getString(board, R.string.no_internet_message), LogBuilder.getString(board, R.string.ok), "", "", true);
                            }
                        }
                    };

                    dialogBuilder.firstButtonText = firstButtonText;
                    dialogBuilder.firstCallback = firstCallback;
                    AlertDialog2 alertDialog2 = dialogBuilder.create(board);


                    alertDialog2.show();
                }
            });
        }

    }
}
