/*
 * Opens the socket connection by calling SocketManager.connectSocket(false) when run, so it can be
 * handed to a handler or thread for later.
 */
package app.ui.callbacks;

import api.request.SocketManager;
import com.brivania.callbreak.LoginActivity;

/**
 * LoginDelayRunnable - Connects the socket when run.
 */
public class LoginDelayRunnable implements Runnable {

	public final LoginActivity activity;

	public LoginDelayRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SocketManager.connectSocket(false);
	}
}
