/*
 * Button callback that reconnects the socket when the network is available, and otherwise
 * disconnects and restarts the app at LoginActivity.
 */
package api.request;

import android.content.Intent;

import app.ui.dialog.DialogCallback;

import com.brivania.callbreak.LoginActivity;
import com.utils.PreferenceManager;

public final class NoInternetAction implements DialogCallback {


    @Override
    public void onButtonClick() {

        if (SocketManager.isNetworkAvailable(SocketManager.currentActivity)) {
            SocketManager.connectSocket(true);
        } else {
            PreferenceManager.applyVibration(false);
            SocketManager.isSocketConnected();
            SocketManager.disconnectSocket(6);
            Intent intent = new Intent(SocketManager.currentActivity, LoginActivity.class);
            // These flags start LoginActivity in a fresh task with earlier activities cleared. The
            // process is killed right after that, so nothing later in the app runs.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            SocketManager.currentActivity.startActivity(intent);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
