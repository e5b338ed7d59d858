/*
 * Each handled code first dismisses the table's loader. 1018 then hands the raw reply string to a
 * new PlayingActivity and finishes the table. 1042 turns an error reply into an alert, and 1041
 * passes the reply to PlayOnTable.loadPrizes. Codes without a case, such as 2006, pass untouched,
 * and returning false lets the Handler process the message as well.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brivania.callbreak.PlayOnTable;
import com.brivania.callbreak.PlayingActivity;
import com.brivania.callbreak.R;

import org.json.JSONObject;

/**
 * Handles messages dispatched to the PlayOnTable Handler:
 * - 1018: opens PlayingActivity with the received data
 * - 1041: passes the received data to PlayOnTable
 * - 1042: shows the error message of the response, if any
 * - 1060, 2005, 2010: dismiss the progress indicator
 * - 2006: ignored
 */
public class PlayOnTableHandler implements Handler.Callback {
    public final PlayOnTable table;

    public PlayOnTableHandler(PlayOnTable table) {
        this.table = table;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1060:
                this.table.loader.dismissLoader();
                break;
            case 2010:
                this.table.loader.dismissLoader();
                break;
            case 2005:
                this.table.loader.dismissLoader();
                break;
            case 1018:
                this.table.loader.dismissLoader();
                Intent intent = new Intent(this.table, PlayingActivity.class);
                // From here TUT is always 0, and DATA carries the reply as a string.
                intent.putExtra("TUT", 0);
                intent.putExtra("DATA", msg.obj.toString());
                this.table.startActivity(intent);
                this.table.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                // The table finishes after launching the game, so going back from PlayingActivity
                // does not return here.
                this.table.finish();
                break;
            case 1042:
                this.table.loader.dismissLoader();
                try {
                    JSONObject jObject = new JSONObject(msg.obj.toString());
                    boolean err = jObject.getBoolean("err");
                    jObject.getInt("errcode");
                    // An alert appears only when err is true and msg and title are present; a
                    // missing key or bad JSON is caught and nothing is shown.
                    if (err) {
                        String message = jObject.getString("msg");
                        String title = jObject.getString("title");
                        PlayOnTable.showAlertDialog(this.table, title, message, "OK");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1041:
                this.table.loader.dismissLoader();
                PlayOnTable.loadPrizes(this.table, msg.obj.toString());
                break;
        }
        return false;
    }
}
