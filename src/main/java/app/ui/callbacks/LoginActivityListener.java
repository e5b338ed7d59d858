package app.ui.callbacks;

import android.os.Message;

import app.auth.login.LoginCallback;
import com.brivania.callbreak.LoginActivity;

import javax.net.ssl.SSLException;

/**
 * LoginActivityListener - Hands the chooseServer reply to LoginActivity's handler: the body as
 * message 2011, an SSL failure as 2051 and any other failure as 2045 (no connection).
 */
public class LoginActivityListener implements LoginCallback {

	public final LoginActivity activity;

	public LoginActivityListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		send(Message.obtain(null, 2011, response));
	}

	@Override
	public void onError(Exception error) {
		send(Message.obtain(null, error instanceof SSLException ? 2051 : 2045, error.toString()));
	}

	// The reply comes on the request's own thread; the handler is gone once the screen is destroyed.
	private void send(Message message) {
		if (LoginActivity.uiHandler != null) {
			LoginActivity.uiHandler.sendMessage(message);
		}
	}
}
