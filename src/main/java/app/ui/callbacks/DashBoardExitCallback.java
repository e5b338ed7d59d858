package app.ui.callbacks;

import android.content.Intent;

import com.brivania.callbreak.DashBoard;
import com.brivania.callbreak.LoginActivity;
import com.brivania.callbreak.R;
import com.utils.PreferenceManager;

import api.request.ApiRequests;
import api.request.SocketManager;
import app.ui.dialog.DialogCallback;

/**
 * Handles the confirm button of DashBoard dialogs.
 * When requested, reconnects the socket or, without network, disconnects and restarts at the login screen.
 * Then rejoins the given room or requests room info, and exits the app when the exit confirmation was shown.
 */
public class DashBoardExitCallback implements DialogCallback {
    public final DashBoard board;
    public final boolean isLogout;
    public final String roomId;
    public final String action;

    public DashBoardExitCallback(DashBoard board, boolean isLogout, String roomId, String action) {
        this.board = board;
        this.isLogout = isLogout;
        this.roomId = roomId;
        this.action = action;
    }

    @Override
    public void onButtonClick() {
        // isLogout only adds a reconnect or logout step; without network the process is killed and
        // the steps below never run.
        if (this.isLogout) {
            // If network available -> connect socket, else clean disconnect and redirect to login
            if (SocketManager.isNetworkAvailable(this.board)) {
                SocketManager.connectSocket(true);
            } else {
                PreferenceManager.applyVibration(false);
                DashBoard.getLogTag();
                SocketManager.isSocketConnected();
                SocketManager.disconnectSocket(6);
                Intent intent1 = new Intent(this.board, LoginActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.board.startActivity(intent1);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }

        DashBoard.getLogTag();
        String rejoinLabel = this.board.getApplicationContext().getResources().getString(R.string.rejoin);
        // action is matched against localized strings, so it must come from those same resources.
        if (this.action.equals(rejoinLabel)) {
            this.board.soundManager.playButtonClick();
            ApiRequests.sendRejectInvite(this.roomId);
        } else if (!this.roomId.equals("")) {
            ApiRequests.sendRoomTournamentInfo();
        }

        String confirmExitLabel = this.board.getApplicationContext().getResources().getString(R.string.confirm_exit_title);
        // The exit check runs after the room handling, so both can happen on the same click.
        if (this.action.equals(confirmExitLabel)) {
            PreferenceManager.applyVibration(false);
            this.board.finish();
            this.board.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
