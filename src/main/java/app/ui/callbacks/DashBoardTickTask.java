/*
 * Runs on each tick of the dashboard's mainTimer. It counts the tick and sends a heartbeat. Once
 * the count passes PreferenceManager.maxRetries, it disconnects, shows the disconnected dialog and
 * stops the timer.
 */
package app.ui.callbacks;

import com.brivania.callbreak.DashBoard;
import com.utils.PreferenceManager;

import api.request.ApiRequests;
import api.request.SocketManager;

import java.util.TimerTask;

/**
 * Sends a periodic heartbeat and disconnects the session once the tick count exceeds the retry tolerance.
 */
public class DashBoardTickTask extends TimerTask {
    public final DashBoard board;

    public DashBoardTickTask(DashBoard board) {
        this.board = board;
    }

    @Override
    public void run() {
        board.elapsedTicks++;

        int retryTolerance = PreferenceManager.maxRetries;

        ApiRequests.sendHeartbeat();

        // The check is strict, so with maxRetries 3 the fourth tick disconnects, and that tick's
        // heartbeat is still sent.
        if (board.elapsedTicks > PreferenceManager.maxRetries) {
            SocketManager.disconnectSocket(16);
            PreferenceManager.isDebugMode = false;
            SocketManager.showDisconnectedDialog(true);


            if (board.mainTimer != null) {
                try {
                    // Cancelling the Timer from inside its own task lets this run finish but
                    // schedules no further runs.
                    board.mainTimer.cancel();
                    board.mainTimer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
