/*
 * Decides what the AlertBox button does from the box's state, checked in order: retry, internet, a
 * lost socket, code 2012, then any other code. With a network, retry and internet reconnect the
 * socket and close the box. Without one, retry opens a fresh no-internet box, while internet
 * returns to login. A lost socket and code 2012 both stop vibration, disconnect and restart at the
 * login screen in a new task before ending the process. Any other code is passed to the shared
 * appState handler as message 2006.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brivania.callbreak.AlertBox;
import com.brivania.callbreak.LoginActivity;
import com.brivania.callbreak.R;
import com.utils.PreferenceManager;

import api.request.SocketManager;

import java.util.HashMap;

/**
 * Handles click events on the buttons found on the AlertBox dialog.
 * Executes network retry logic, navigates the user back to the login screen,
 * or forwards the alert code to the waiting handler.
 */
public class AlertBoxClickListener implements View.OnClickListener {
    public final AlertBox box;

    public AlertBoxClickListener(AlertBox box) {
        this.box = box;
    }

    @Override
    public void onClick(View view) {
        this.box.soundManager.playButtonClick();
        SocketManager.isSocketConnected();
        // retry wins over every later check, so its branch runs even when internet is also set.
        if (this.box.retry) {
            if (AlertBox.isConnected(this.box.getApplicationContext())) {
                SocketManager.connectSocket(true);
                this.box.appState.awaitingReconnect = false;
                this.box.finish();
                this.box.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                return;
            } else {
                // The new box carries code 2005, the internet flag and a title, message and button
                // map under DATA, so a click on it takes the internet branch below.
                this.box.finish();
                HashMap<String, String> map = new HashMap<>();
                map.put("title", "Attention!");
                map.put("message", "You know something like Internet, thats not available.");
                map.put("btn", "OK");
                Intent intent = new Intent(this.box, AlertBox.class);
                intent.putExtra("Code", 2005);
                intent.putExtra("DATA", map);
                intent.putExtra("internet", true);
                this.box.startActivity(intent);
                this.box.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                return;
            }
        } else if (this.box.internet) {
            this.box.soundManager.playButtonClick();
            if (AlertBox.isConnected(this.box.getApplicationContext())) {
                this.box.finish();
                SocketManager.connectSocket(true);
            } else {
                PreferenceManager.applyVibration(false);
                SocketManager.isSocketConnected();
                // Each path to login passes its own number to disconnectSocket: 6 here, 7 and 8
                // below.
                SocketManager.disconnectSocket(6);
                Intent login = new Intent(this.box.getApplicationContext(), LoginActivity.class);
                login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.box.startActivity(login);
                this.box.finish();
                // killProcess and System.exit end the process; nothing after them runs.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        } else if (!SocketManager.isSocketConnected()) {
            PreferenceManager.applyVibration(false);
            SocketManager.isSocketConnected();
            SocketManager.disconnectSocket(7);
            Intent login = new Intent(this.box.getApplicationContext(), LoginActivity.class);
            login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.box.startActivity(login);
            this.box.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else if (this.box.code == 2012) {
            PreferenceManager.applyVibration(false);
            SocketManager.disconnectSocket(8);
            Intent intent2 = new Intent(this.box.getApplicationContext(), LoginActivity.class);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.box.startActivity(intent2);
            this.box.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {
            Message message = new Message();
            message.what = 2006;
            // arg1 carries the box code, so a box with code 1500 posts what 2006 with arg1 1500.
            message.arg1 = this.box.code;
            Handler handler = this.box.appState.handler;
            // With no handler set the message is dropped, but awaitingReconnect is still cleared
            // and the box still closes.
            if (handler != null) {
                handler.sendMessage(message);
            }
            this.box.appState.awaitingReconnect = false;
            this.box.finish();
            this.box.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
        }
    }
}
