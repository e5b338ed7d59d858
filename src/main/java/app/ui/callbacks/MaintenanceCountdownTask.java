/*
 * TimerTask that lowers the Maintenance screen's remaining seconds by one per run and redraws the
 * countdown on the UI thread. When the count reaches zero it cancels and clears the screen's
 * timer, stops vibration, closes the socket and restarts LoginActivity in a fresh task.
 */
package app.ui.callbacks;

import android.content.Intent;

import api.request.SocketManager;
import com.brivania.callbreak.LoginActivity;
import com.brivania.callbreak.Maintenance;
import com.brivania.callbreak.R;
import com.utils.PreferenceManager;

import java.util.TimerTask;

/** MaintenanceCountdownTask - Counts down the maintenance time and returns to login when it ends. */
public class MaintenanceCountdownTask extends TimerTask {

	public final Maintenance maintenance;

	public MaintenanceCountdownTask(Maintenance maintenance) {
		super();
		this.maintenance = maintenance;
	}

	@Override
	public void run() {
		// This runs on the Timer's thread, so the count changes off the UI thread and the text
		// update has to be posted through runOnUiThread.
		maintenance.remainingSeconds--;
		if (maintenance.remainingSeconds <= 0) {
			if (maintenance.countdownTimer != null) {
				maintenance.countdownTimer.cancel();
				maintenance.countdownTimer = null;
			}
			PreferenceManager.applyVibration(false);
			SocketManager.disconnectSocket(10);
			Intent i = new Intent(maintenance, LoginActivity.class);
			// NEW_TASK with CLEAR_TASK clears the existing task, so Maintenance and any screens
			// beneath it are removed rather than returned to.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			maintenance.startActivity(i);
			maintenance.overridePendingTransition(R.anim.activity_transition_in,
					R.anim.activity_transition_out);
		}
		maintenance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The seconds are split into minutes and seconds, e.g. 125 gives 02:05, and the
				// result replaces ## in the up_in_time string.
				int m = maintenance.remainingSeconds / 60;
				int s = maintenance.remainingSeconds % 60;
				String clockTime = String.format("%02d:%02d", m, s);
				Maintenance.timerText.setText(
						maintenance.getResources().getString(R.string.up_in_time)
								.replace("##", clockTime));
			}
		});
	}
}
