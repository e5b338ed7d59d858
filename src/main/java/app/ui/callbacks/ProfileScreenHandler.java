/*
 * Handles messages for the profile screen. It refreshes the avatar, applies a name change, opens
 * the avatar picker, updates chips and handles an image upload result. It also fills stats, ranks
 * and profile fields from a profile response, closes the screen, and passes 1018 on. Successful
 * name and picture changes are saved in shared preferences and sent to the dashboard's handler
 * when it exists. Every branch returns false.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.brivania.callbreak.AvatarScreen;
import com.brivania.callbreak.DashBoard;
import com.brivania.callbreak.PlayingActivity;
import com.brivania.callbreak.ProfileScreen;
import com.brivania.callbreak.R;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class ProfileScreenHandler implements Handler.Callback {
    public final ProfileScreen screen;

    public ProfileScreenHandler(ProfileScreen screen) {
        this.screen = screen;
    }

    public boolean handleMessage(Message msg) {
        if (msg.what == 1046) {
            // The image comes from the stored picture URL rather than from the message, so it
            // shows whatever was last saved.
            PreferenceManager.loadCircleImage(this.screen.binding.userImage, PreferenceManager.getUserPicture());
            return false;
        } else if (msg.what == 1043) {
            this.screen.loadingHelper.dismissLoader();
            try {
                JSONObject json = new JSONObject(msg.obj.toString());
                // An error response leaves the edit box open and only shows a message. On success,
                // the stored name, the label and the dashboard all take the new name.
                if (json.optBoolean("err")) {
                    this.screen.showMessageDialog("Message", "UserName Not Changed", "OK");
                } else {
                    PreferenceManager.setUserName(json.optJSONObject("data").optString("name"));
                    this.screen.binding.userNameText.setText(PreferenceManager.getUserName());
                    if (DashBoard.mainHandler != null) {
                        DashBoard.mainHandler.sendEmptyMessage(1043);
                    }
                    // The edit icon, tag "0" and visible label put the name row back to showing
                    // the label with the edit button.
                    this.screen.binding.changeNameButton.setBackgroundResource(R.drawable.profile_edit_name);
                    this.screen.binding.changeNameButton.setTag("0");
                    this.screen.binding.userNameText.setVisibility(View.VISIBLE);
                    this.screen.binding.nameEdit.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } else if (msg.what == 1045) {
            this.screen.loadingHelper.dismissLoader();
            Intent i = new Intent(this.screen, AvatarScreen.class);
            // The response text goes unparsed to the avatar screen as its DATA extra.
            i.putExtra("DATA", msg.obj.toString());
            this.screen.startActivity(i);
            this.screen.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            return false;
        } else if (msg.what == 1053) {
            this.screen.binding.chipsText.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));
            return false;
        } else if (msg.what == 1070) {
            // The loader is shown while the upload result is handled and is dismissed on every
            // path, including a parse failure.
            this.screen.loadingHelper.showLoader();
            try {
                JSONObject json = new JSONObject(msg.obj.toString());
                boolean isUploaded = json.optBoolean("isUploaded");
                PreferenceManager.resolveUrl(json.optString("image"));
                // Only when "isUploaded" is true is the image URL resolved, stored and loaded into
                // the avatar, and the dashboard is then sent 1046.
                if (isUploaded) {
                    String _ThumbUrl = json.optString("image");
                    PreferenceManager.setUserPicture(PreferenceManager.resolveUrl(_ThumbUrl));
                    PreferenceManager.loadCircleImage(this.screen.binding.userImage, PreferenceManager.resolveUrl(_ThumbUrl));
                    this.screen.loadingHelper.dismissLoader();
                    if (DashBoard.mainHandler != null) {
                        DashBoard.mainHandler.sendEmptyMessage(1046);
                    }
                } else {
                    this.screen.loadingHelper.dismissLoader();
                    this.screen.showMessageDialog("Message", "Image upload failed", "OK");
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                this.screen.loadingHelper.dismissLoader();
                this.screen.showMessageDialog("Message", "Image upload failed", "OK");
            }
            return false;
        } else if (msg.what == 1060) {
            this.screen.loadingHelper.dismissLoader();
            return false;
        } else if (msg.what == 2010) {
            this.screen.loadingHelper.dismissLoader();
            return false;
        } else if (msg.what == 2005) {
            this.screen.loadingHelper.dismissLoader();
            return false;
        } else if (msg.what == 1023) {
            this.screen.loadingHelper.dismissLoader();
            ProfileScreen profileScreen = this.screen;
            String response = msg.obj.toString();
            try {
                JSONObject json = new JSONObject(response);
                // Each part is optional: "result" holds the stats groups and "rank" the rank
                // texts, while the remaining keys fill name, picture and chips.
                if (!json.optBoolean("err")) {
                    JSONObject data = json.optJSONObject("data");
                    if (data.has("result")) {
                        JSONObject result = data.optJSONObject("result");
                        // Only the "solo" stats are shown here; "private" and "offline" are only
                        // stored on the screen.
                        if (result.has("solo")) {
                            profileScreen.showStats(profileScreen.multiplayerStats = result.optJSONObject("solo"));
                        }
                        if (result.has("private")) {
                            profileScreen.vipStats = result.getJSONObject("private");
                        }
                        if (result.has("offline")) {
                            profileScreen.computerStats = result.getJSONObject("offline");
                        }
                    }
                    if (data.has("rank")) {
                        ArrayList<String> ranks = new ArrayList<>();
                        // The rank texts are reversed before display, so the last array item goes
                        // into the first view. For example, ["a","b","c"] fills views 0, 1 and 2
                        // with "c", "b", "a". rankPointViews must hold at least as many views as
                        // the list.
                        for (int i = 0; i < data.getJSONArray("rank").length(); i++) {
                            ranks.add(data.getJSONArray("rank").get(i).toString());
                        }
                        if (ranks.size() > 0) {
                            Collections.reverse(ranks);
                            for (int i = 0; i < ranks.size(); i++) {
                                profileScreen.rankPointViews[i].setText(ranks.get(i));
                            }
                        }
                    }
                    // The name falls back to the stored name when "un" is absent.
                    profileScreen.binding.userNameText.setText(data.optString("un", PreferenceManager.getUserName()));
                    String picture = data.optString("pp", null);
                    // The default avatar is set first, so a missing "pp" still leaves a picture.
                    profileScreen.binding.userImage.setImageResource(R.drawable.user_default);
                    if (picture != null) {
                        PreferenceManager.loadCircleImage(profileScreen.binding.userImage, PreferenceManager.resolveUrl(picture));
                    }
                    int levelProgress = data.optInt("l_p");
                    // Multiplying by 0 makes leftMargin 0 for any progress. A design height of
                    // 1280 gives width 36 and height 43.
                    int leftMargin = levelProgress * 0 / 100;
                    int width = profileScreen.appConfig.designHeight * 36 / 1280;
                    int height = width * 43 / 36;
                    // the layout params are built but never applied to a view
                    new LinearLayout.LayoutParams(width, height).leftMargin = leftMargin;
                    // The response's unique id is saved only when none is stored yet; a missing
                    // prefs object counts as none stored.
                    if ((PreferenceManager.prefs != null ? PreferenceManager.prefs.getString("USER_UNIQUE_ID", "") : "")
                            .equals("")) {
                        PreferenceManager.setUserUniqueId(data.optString("uin"));
                    }
                    profileScreen.binding.chipsText.setText(PreferenceManager.formatCompactNumber(data.optLong("chips")));
                    // Chips are always displayed, but chips, level progress, coins and points are
                    // saved only for the user's own profile, so viewing another player leaves
                    // stored values alone.
                    if (profileScreen.isMyProfile) {
                        PreferenceManager.setChips(data.optLong("chips"));
                        PreferenceManager.setLevelProgress(levelProgress);
                        if (data.has("Coins")) {
                            PreferenceManager.setCoins(data.optLong("Coins"));
                        }
                        if (data.has("pt")) {
                            profileScreen.appConfig.pointsToNextLevel = data.optInt("pt");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } else if (msg.what == 2009) {
            // The static handler's queue is emptied and the field set to null before finishing, so
            // later senders find no handler.
            Handler handler = ProfileScreen.callbackHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            ProfileScreen.callbackHandler = null;
            this.screen.loadingHelper.dismissLoader();
            this.screen.finish();
            this.screen.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            return false;
        } else if (msg.what == 1018) {
            // A copy is sent, since the message being handled cannot be queued again. The playing
            // screen's handler takes priority, the dashboard's handler is used only when that is
            // null, and the copy is dropped when neither exists.
            Message message = new Message();
            message.what = msg.what;
            message.obj = msg.obj;
            message.arg1 = msg.arg1;
            message.arg2 = msg.arg2;
            if (PlayingActivity.uiHandler != null) {
                PlayingActivity.uiHandler.sendMessage(message);
                return false;
            } else if (DashBoard.mainHandler == null) {
                return false;
            } else {
                DashBoard.mainHandler.sendMessage(message);
                return false;
            }
        } else {
            return false;
        }
    }
}
