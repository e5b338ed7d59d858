package app.ui.callbacks;

import app.auth.login.LoginCallback;
import com.brivania.callbreak.LoginActivity;

/** LoginActivityListener - Empty callback implementation for LoginActivity. */
public class LoginActivityListener implements LoginCallback {

	public final LoginActivity activity;

	public LoginActivityListener(LoginActivity activity) {
		this.activity = activity;
	}
}
