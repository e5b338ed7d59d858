/*
 * Handles messages for the private table screen. 1018 opens the playing screen as a private game
 * with the message text as its data, then closes this screen. 7772 fills the boot and prize arrays
 * from a JSON list and shows the first pair. 1022 stores the returned user profile in shared
 * preferences, disconnects the socket and restarts at the login screen. The other listed codes
 * only dismiss the loader, and every branch returns false.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brivania.callbreak.LoginActivity;
import com.brivania.callbreak.PlayingActivity;
import com.brivania.callbreak.PrivateTable;
import com.brivania.callbreak.R;
import com.utils.PreferenceManager;

import api.request.SocketManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrivateTableHandler implements Handler.Callback {
    public final PrivateTable table;

    public PrivateTableHandler(PrivateTable table) {
        this.table = table;
    }

    public boolean handleMessage(Message msg) {
        if (msg.what == 1018) {
            this.table.loader.dismissLoader();
            Intent i = new Intent(this.table, PlayingActivity.class);
            i.putExtra("IsPrivate", true);
            i.putExtra("TUT", 0);
            // The response goes on unparsed as the DATA extra.
            i.putExtra("DATA", msg.obj.toString());
            this.table.startActivity(i);
            this.table.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            // This screen finishes after the game starts, so going back does not return to it.
            this.table.finish();
            return false;
        } else if (msg.what == 7772) {
            this.table.loader.dismissLoader();
            PrivateTable privateTable = this.table;
            String response = msg.obj.toString();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (!jsonObject.getBoolean("err")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Entry i fills index i of both arrays, with boot going into minChips and
                    // prize into potChips. The arrays must be at least as long as the list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        privateTable.minChips[i] = item.getLong("boot");
                        privateTable.potChips[i] = item.getLong("prize");
                    }
                }
                // The seek bar is reset to 0, and its progress then indexes the arrays, so the
                // texts show the first tier. This runs even when "err" is true, showing whatever
                // the arrays already hold.
                privateTable.binding.volumeSeekBar.setProgress(0);
                privateTable.binding.nameText.setText(PreferenceManager.formatCompactNumber(privateTable.potChips[privateTable.binding.volumeSeekBar.getProgress()]));
                privateTable.binding.labelSecond.setText(PreferenceManager.formatCompactNumber(privateTable.minChips[privateTable.binding.volumeSeekBar.getProgress()]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } else if (msg.what == 1022) {
            Log.e("PrivateTable", "SignUpMain PRIVATE ACTIVITY");
            this.table.loader.dismissLoader();
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                if (!jsonObject.getBoolean("err")) {
                    // From here on only the inner "data" object is read; "pp" passes through
                    // resolveUrl before it is stored.
                    jsonObject = jsonObject.getJSONObject("data");
                    PreferenceManager.setUserPicture(PreferenceManager.resolveUrl(jsonObject.getString("pp")));
                    PreferenceManager.setUserName(jsonObject.getString("un"));
                    PreferenceManager.setUserId(jsonObject.getString("_id"));
                    PreferenceManager.setChips(jsonObject.getLong("chips"));
                    PreferenceManager.setReferenceCode(jsonObject.getString("rfc"));
                    PreferenceManager.getStoredUserId();
                    PreferenceManager.getUserName();
                    // Optional fields are stored only when their key is present; otherwise their
                    // setters are not called.
                    if (jsonObject.has("uin")) {
                        PreferenceManager.setUserUniqueId(jsonObject.getString("uin"));
                    }
                    if (jsonObject.has("ult")) {
                        PreferenceManager.setLoginType(jsonObject.getString("ult"));
                    }
                    if (jsonObject.has("isNumber")) {
                        PreferenceManager.setUserMobile(jsonObject.getString("isNumber"));
                    }
                    if (jsonObject.has("chellange")) {
                        // A "chellange" value of 1 enables challenges and any other number
                        // disables them. A missing key leaves the setting untouched.
                        if (jsonObject.getInt("chellange") == 1) {
                            PreferenceManager.setChallengeEnabled(true);
                        } else {
                            PreferenceManager.setChallengeEnabled(false);
                        }
                    }
                    SocketManager.disconnectSocket(5);
                    Intent i2 = new Intent(this.table, LoginActivity.class);
                    // These flags clear the existing task, so the login screen starts with no
                    // earlier screens behind it.
                    i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.table.startActivity(i2);
                    this.table.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                    this.table.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } else if (msg.what == 1006) {
            // These codes carry nothing this screen reads; they only end the wait by dismissing
            // the loader.
            this.table.loader.dismissLoader();
            return false;
        } else if (msg.what == 1060) {
            this.table.loader.dismissLoader();
            return false;
        } else if (msg.what == 2010) {
            this.table.loader.dismissLoader();
            return false;
        } else if (msg.what == 2005) {
            this.table.loader.dismissLoader();
            return false;
        } else {
            return false;
        }
    }
}
