/*
 * Handles messages for the leaderboard screen. For 1036 it parses a JSON response and fills the
 * leaders list. It either shows the current user's entry in its own row or hides that row, then
 * binds or refreshes the list adapter. Several codes only dismiss the loader. 1018 is copied to
 * the playing screen's handler when one exists, and 2009 clears the shared handler's queue and
 * closes the screen. Every branch returns false, so the Handler's own handleMessage also runs.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivania.callbreak.LeaderBoard;
import com.brivania.callbreak.PlayingActivity;
import com.brivania.callbreak.R;
import com.brivania.callbreak.models.Leader;
import com.utils.PreferenceManager;

import app.ui.adapter.LeaderboardAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaderBoardHandler implements Handler.Callback {
    public final LeaderBoard board;

    public LeaderBoardHandler(LeaderBoard board) {
        this.board = board;
    }

    public boolean handleMessage(Message msg) {
        if (msg.what == 1036) {
            // The loader is dismissed before parsing, so it goes away even when the response has
            // an error or fails to parse; parse failures are only logged.
            this.board.loader.dismissLoader();
            LeaderBoard leaderBoard = this.board;
            String response = msg.obj.toString();
            try {
                JSONObject jsonObject = new JSONObject(response);
                // When "err" is true nothing on screen changes, so the previous list and user row
                // stay as they were.
                if (!jsonObject.getBoolean("err")) {
                    // Old entries are cleared first, so each successful response replaces the list
                    // instead of adding to it.
                    leaderBoard.leaders.clear();
                    JSONArray array = jsonObject.optJSONArray("data");
                    String logText = "user leaderboard data >>>> " + array;
                    // A missing or empty "data" array shows the empty text instead of the list.
                    if (array != null && array.length() > 0) {
                        leaderBoard.binding.emptyText.setVisibility(View.GONE);
                        leaderBoard.binding.leaderList.setVisibility(View.VISIBLE);
                        Gson gson = new Gson();
                        // The type token gives Gson the generic list type, so the array text
                        // becomes an ArrayList of Leader.
                        TypeToken<?> typeToken = new LeaderListType(leaderBoard);
                        ArrayList<Leader> list = gson.fromJson(array.toString(), typeToken.getType());
                        // The column title follows only the first entry's type; the array is
                        // non-empty here, so get(0) exists.
                        if (list.get(0).getType().equals("total_played")) {
                            leaderBoard.binding.valueTitle.setText(leaderBoard.getResources().getString(R.string.total_played));
                        } else {
                            leaderBoard.binding.valueTitle.setText(leaderBoard.getResources().getString(R.string.winnings));
                        }
                        leaderBoard.leaders.addAll(list);
                        // the first entry gets its own row when it is the current user
                        if (leaderBoard.leaders.size() > 0 && leaderBoard.leaders.get(0).get_id().equals(PreferenceManager.getStoredUserId())) {
                            leaderBoard.binding.userRow.rowLayout.setVisibility(View.VISIBLE);
                            leaderBoard.binding.userRow.trophyImage.setVisibility(View.VISIBLE);
                            // Ranks 1 to 3 pick a trophy image. For example, rank 2 gets trophy2,
                            // while rank 7 falls through and hides the trophy.
                            if (leaderBoard.leaders.get(0).getRank() == 1L) {
                                leaderBoard.binding.userRow.trophyImage.setBackgroundResource(R.drawable.trophy1);
                            } else if (leaderBoard.leaders.get(0).getRank() == 2L) {
                                leaderBoard.binding.userRow.trophyImage.setBackgroundResource(R.drawable.trophy2);
                            } else if (leaderBoard.leaders.get(0).getRank() == 3L) {
                                leaderBoard.binding.userRow.trophyImage.setBackgroundResource(R.drawable.trophy3);
                            } else {
                                // Hidden here; it is shown again before the rank check on each
                                // update.
                                leaderBoard.binding.userRow.trophyImage.setVisibility(View.INVISIBLE);
                            }
                            leaderBoard.binding.userRow.rowContent.setBackgroundResource(R.drawable.bg_green);
                            leaderBoard.binding.userRow.rankText.setText(String.valueOf(leaderBoard.leaders.get(0).getRank()));
                            leaderBoard.binding.userRow.usernameText.setText(leaderBoard.leaders.get(0).getUsername());
                            if (leaderBoard.leaders.get(0).getType().equals("total_played")) {
                                leaderBoard.binding.userRow.typeIcon.setVisibility(View.INVISIBLE);
                            } else {
                                leaderBoard.binding.userRow.typeIcon.setVisibility(View.VISIBLE);
                            }
                            PreferenceManager.loadCircleImage(leaderBoard.binding.userRow.avatarImage, PreferenceManager.resolveUrl(leaderBoard.leaders.get(0).getProfileImage()));
                            // "total_played" shows the full games-played count. Otherwise a
                            // compact chip count containing "T" is used as is, else the full
                            // formatted number.
                            String value = leaderBoard.leaders.get(0).getType().equals("total_played")
                                    ? PreferenceManager.formatNumber(String.valueOf(leaderBoard.leaders.get(0).getGp()))
                                    : PreferenceManager.formatCompactNumber(leaderBoard.leaders.get(0).getChips()).contains("T")
                                    ? PreferenceManager.formatCompactNumber(leaderBoard.leaders.get(0).getChips())
                                    : PreferenceManager.formatNumber(String.valueOf(leaderBoard.leaders.get(0).getChips()));
                            leaderBoard.binding.userRow.scoreText.setText(value);
                            // The user's entry is removed after its row is filled, so the list
                            // below does not show it a second time.
                            leaderBoard.leaders.remove(0);
                        } else {
                            leaderBoard.binding.userRow.rowLayout.setVisibility(View.GONE);
                        }
                        // The adapter is created on the first data. Later responses give it a new
                        // ArrayList built from the current leaders and redraw.
                        if (leaderBoard.adapter == null) {
                            LeaderboardAdapter adapter = leaderBoard.adapter = new LeaderboardAdapter(leaderBoard.leaders);
                            leaderBoard.binding.leaderList.setAdapter(adapter);
                        } else {
                            leaderBoard.adapter.leaders = new ArrayList<>(leaderBoard.leaders);
                            leaderBoard.adapter.notifyDataSetChanged();
                        }
                    } else {
                        // With no data the user's row is hidden too, so a row from an earlier
                        // response does not remain.
                        leaderBoard.binding.userRow.rowLayout.setVisibility(View.GONE);
                        leaderBoard.binding.emptyText.setVisibility(View.VISIBLE);
                        leaderBoard.binding.leaderList.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } else if (msg.what == 1060) {
            this.board.loader.dismissLoader();
            return false;
        } else if (msg.what == 2010) {
            this.board.loader.dismissLoader();
            return false;
        } else if (msg.what == 2005) {
            this.board.loader.dismissLoader();
            return false;
        } else if (msg.what == 1018) {
            Handler handler = PlayingActivity.uiHandler;
            if (handler == null) {
                return false;
            }
            // A fresh Message with the same what, obj, arg1 and arg2 is built, since a message
            // still being dispatched cannot be queued again.
            Message message = new Message();
            message.what = msg.what;
            message.obj = msg.obj;
            message.arg1 = msg.arg1;
            message.arg2 = msg.arg2;
            PlayingActivity.uiHandler.sendMessage(message);
            return false;
        } else if (msg.what == 2009) {
            // The shared handler's pending callbacks and messages are cleared before finishing, so
            // nothing queued runs against the finished screen.
            Handler handler2 = LeaderBoard.sharedHandler;
            if (handler2 != null) {
                handler2.removeCallbacksAndMessages(null);
            }
            this.board.finish();
            return false;
        } else {
            return false;
        }
    }
}
