/*
 * Sends the user from the ActiveOnAnotherDevice screen to a fresh login task and then ends the app
 * process. The click sound and the transition come first because nothing after the kill executes.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.view.View;

import com.brivania.callbreak.ActiveOnAnotherDevice;
import com.brivania.callbreak.LoginActivity;
import com.brivania.callbreak.R;

/**
 * Navigates the user out of ActiveOnAnotherDevice to the LoginActivity screen and ends the process.
 */
public class ActiveDeviceClickListener implements View.OnClickListener {
    public final ActiveOnAnotherDevice device;

    public ActiveDeviceClickListener(ActiveOnAnotherDevice device) {
        this.device = device;
    }

    @Override
    public void onClick(View view) {
        device.soundManager.playButtonClick();

        Intent loginIntent = new Intent(this.device, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes the activities already in the task, so LoginActivity
        // starts as the only one.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        this.device.startActivity(loginIntent);
        this.device.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);

        // killProcess and System.exit end the process, dropping all static and in-memory state;
        // statements after them never run.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
