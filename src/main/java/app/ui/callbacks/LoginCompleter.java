/*
 * Finishes login on the UI thread. It logs either a one-time signup event or a login event, sends
 * status and match-table requests, and builds the DashBoard intent from LoginActivity state. It
 * then starts the dashboard and finishes the login screen. The extras come from loginParams, the
 * pending tournament message, the reconnect and exit flags, and a pending link. run only posts
 * this work, so it can be called from any thread.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import api.request.ApiRequests;
import api.request.SocketManager;
import app.ui.ScreenScaler;
import com.brivania.callbreak.DashBoard;
import com.brivania.callbreak.LoginActivity;
import com.brivania.callbreak.R;
import com.utils.PreferenceManager;

public class LoginCompleter implements Runnable
{
    public final LoginActivity activity;

    public LoginCompleter(LoginActivity loginActivity)
    {
        activity = loginActivity;
    }

    @Override
    public void run()
    {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Log.e("LOGIN","SignUpMain LOGIN ACTIVITY DATA RECIVED NEW "+activity.appState.enabled);

                // appState.enabled is cleared right after the signup event, so only the first
                // completion logs Signup and later ones take the Login branch.
                if (activity.appState.enabled)
                {
                    app.game.AppTypeface.sendSignUpEvent(activity);
                    activity.appState.enabled = false;
                    activity.appState.logEvent("Signup", app.game.AppTypeface.userInfoBundle());
                }
                else
                {
                    lib.attribution.core.event.EventBuilder loginEvent = new lib.attribution.core.event.EventBuilder("Login");
                    loginEvent.addProperty("User Name", PreferenceManager.getUserName());
                    loginEvent.addProperty("User ID", PreferenceManager.getStoredUserId());
                    loginEvent.addProperty("developer_identity", PreferenceManager.getStoredUserId());
                    loginEvent.addProperty("Platform", "Android");
                    loginEvent.addProperty("App Version", ScreenScaler.getInstance().appVersion);
                    loginEvent.setAlias("Login");
                    loginEvent.logEvent(activity);

                    // The bundle repeats the event's properties with underscore keys for
                    // appState.logEvent.
                    Bundle bundle = new Bundle();
                    try
                    {
                        bundle.putString("User_Name",PreferenceManager.getUserName());
                        bundle.putString("User_ID",PreferenceManager.getStoredUserId());
                        bundle.putString("developer_identity",PreferenceManager.getStoredUserId());
                        bundle.putString("Platform","Android");
                        bundle.putString("App_Version",ScreenScaler.getInstance().appVersion);
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    String eventName = "Login";
                    activity.appState.logEvent(eventName,bundle);
                }


                Intent dashboard = new Intent(activity, DashBoard.class);

                ApiRequests.sendCheckStatus();

                PreferenceManager.getDefaultGameMode();
                ApiRequests.sendMatchTableInfo(0, 1, "solo");

                // With no loginParams, the DB, NM, GPGC and WWD extras are left out; NM is added
                // only when canAutoLogin is set, and GPGC only when bonusLink is non-null and
                // non-empty.
                if(activity.loginParams != null)
                {
                    dashboard.putExtra("DB", activity.loginParams.get("DB"));
                    if(activity.canAutoLogin)
                    {
                        dashboard.putExtra("NM", activity.loginParams.get("NM"));
                    }
                    if(LoginActivity.bonusLink != null)
                    {
                        if(LoginActivity.bonusLink.length() > 0)
                        {
                            dashboard.putExtra("GPGC", activity.loginParams.get("GPGC"));
                        }
                    }

                    dashboard.putExtra("WWD", activity.loginParams.get("WWD"));
                }

                // The reconnect extra carries isSignUpPending and is always set, including when it
                // is false.
                dashboard.putExtra("reconnect", activity.isSignUpPending);

                Log.e("LOGIN","reconnect::"+ activity.isSignUpPending);

                if(activity.pendingMessage != null)
                {
                    dashboard.putExtra("tournamentId", activity.pendingMessage);
                }

                dashboard.putExtra("rjtud", activity.isPendingExit);


                // hasPendingLink is cleared whether or not the link is forwarded, so a pending
                // link is handed on at most once; it goes along only while the socket is connected
                // and a user id is stored.
                if(activity.hasPendingLink)
                {
                    activity.hasPendingLink = false;
                    if(SocketManager.isSocketConnected() && !PreferenceManager.getStoredUserId().equals(""))
                    {
                        dashboard.putExtra("data", activity.getIntent().getDataString());
                    }
                }

                // The dashboard is started before this activity finishes, and the delete-notice
                // request goes out last.
                activity.startActivity(dashboard);
                activity.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                activity.finish();
                ApiRequests.sendDeleteNotice();
            }
        });
    }
}
