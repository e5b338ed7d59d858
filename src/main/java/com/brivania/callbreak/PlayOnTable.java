/*
 * Screen that lists tables with their prize and boot values in a horizontal list and reacts to
 * messages through a Handler wrapping PlayOnTableHandler. onCreate creates that handler and stores
 * it both in the static messageHandler and in ownHandler. It then either posts the cached
 * TournamentState.pendingValue to the handler as message 1041, or installs the handler on the
 * shared ScreenScaler and requests the table list. The static loadPrizes turns a JSON reply into
 * PlayItem entries bound through PrizeAdapter, and showAlertDialog builds one dialog per screen
 * and reuses it. onDestroy removes pending messages and clears the shared handler references only
 * while they still point to this screen's handler.
 */
package com.brivania.callbreak;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;

import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.BuyChipsClickListener;
import app.ui.callbacks.PlayOnTableClickListener;
import app.ui.callbacks.PlayOnTableHandler;
import app.ui.callbacks.PlayOnTableHolder;
import app.ui.binding.AlertDialogBinding;
import app.ui.binding.GameResultBinding;
import app.ui.binding.TableDialogBinding;
import app.ui.table.ActionMarker;
import app.ui.table.ClickAction;
import app.game.ui.data.PlayItem;
import api.request.ApiRequests;
import api.request.SocketManager;
import api.request.TournamentState;
import app.ui.LoaderDialog;
import app.ui.ScreenScaler;
import app.ui.SoundManager;

import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayOnTable extends BaseActivity implements View.OnClickListener, ClickAction {
    /**
     * Shared across instances: it holds the handler of the screen created last, and is reset to
     * null only by the screen that set it.
     */
    public static Handler messageHandler;
    /**
     * Remembered so onDestroy can tell whether a newer screen has since replaced messageHandler or
     * screenScaler.handler, and leave those in place if so.
     */
    private Handler ownHandler;
    public Dialog alertDialog;
    public TableDialogBinding binding;
    public LoaderDialog loader;
    public SoundManager soundManager;
    public ArrayList<HashMap<String, String>> prizeRows = new ArrayList<>();
    public PrizeAdapter prizeAdapter;
    public long lastRefreshTime;
    public ScreenScaler screenScaler;

    public List<PlayItem> prizes = new ArrayList<>();


    public PlayOnTable() {
        PreferenceManager.getDefaultGameMode();
        this.screenScaler = ScreenScaler.getInstance();
    }

    public void onDestroy() {
        super.onDestroy();
        if (ownHandler != null) {
            // Passing null removes every queued message and callback of this handler, so none
            // reaches the handler after the screen is gone.
            ownHandler.removeCallbacksAndMessages(null);
            if (screenScaler.handler == ownHandler) {
                screenScaler.handler = null;
            }
            if (messageHandler == ownHandler) {
                messageHandler = null;
            }
        }
        try {
            // Dismissed only if showing, and any failure is logged so destruction still completes.
            if (alertDialog != null && alertDialog.isShowing()) {
                PreferenceManager.dismissDialogSafely(alertDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Socket messages are routed to this screen's handler on every resume, so a screen resumed
     * later takes over delivery.
     */
    public void onResume() {
        super.onResume();
        this.screenScaler.handler = messageHandler;
        SocketManager.setCurrentActivity(this);
    }

    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
    }

    public void finish() {
        super.finish();
    }

    public long lastClickTime = 0;

    public void onClick(View view) {
        long currentTime = SystemClock.elapsedRealtime();
        // Clicks less than 1000 ms after the last accepted one are dropped: after a click accepted
        // at 5000, a click at 5800 is ignored, and one at 6000 passes since 6000 - 5000 is not
        // below 1000.
        if (currentTime - lastClickTime < 1000) return;
        lastClickTime = currentTime;
        int id = view.getId();
        if (id == R.id.close) {
            soundManager.playButtonClick();
            finish();
            overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = (TableDialogBinding) DataBindingUtil.setContentView(this, R.layout.play_on_table);
        binding.setListener(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.loader = new LoaderDialog(this, loader);
        this.soundManager = SoundManager.getInstance(getApplicationContext());
        // Must be created before the branch below, which either posts to it or hands it to
        // screenScaler.
        messageHandler = new Handler(new PlayOnTableHandler(this));
        ownHandler = messageHandler;
        this.loader.showLoader();
        PreferenceManager.getDefaultGameMode();
        PreferenceManager.setSelectedGameType("solo");
        Handler handler = messageHandler;
        // Reuse the already received table list, otherwise request it
        if (TournamentState.pendingValue.length() > 0) {
            // Queued rather than parsed here, so the cached list is handled on the main looper
            // after onCreate returns, like any other message sent to this handler.
            Message message = new Message();
            message.what = 1041;
            message.obj = TournamentState.pendingValue;
            if (handler != null) {
                handler.sendMessage(message);
            }
        } else {
            this.loader.showLoader();
            PreferenceManager.getDefaultGameMode();
            // Handed over before MTI goes out, so a reply that comes before onResume reaches this screen.
            this.screenScaler.handler = messageHandler;
            ApiRequests.sendMatchTableInfo(0, 1, "solo");
        }
    }


    /**
     * Parses the table list and binds it to the horizontal list. prizes is cleared first, so a
     * second call replaces the tables rather than adding them again. An empty data
     * array sends 7771 to the dashboard and closes this screen. Malformed JSON is only logged and
     * leaves the list unchanged.
     */
    public static void loadPrizes(PlayOnTable playOnTable, String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (!jSONObject.getBoolean("err")) {
                JSONArray jSONArray = jSONObject.getJSONArray("data");
                // Cleared only when err is false; an err reply leaves prizes and the list as they
                // were.
                playOnTable.prizes.clear();
                if (jSONArray.length() > 0) {
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                        HashMap hashMap = new HashMap();
                        jSONObject2.has("prize");
                        // getString throws when prize or boot is missing; the catch then logs it,
                        // keeping the entries already added to prizes without building a new
                        // adapter.
                        PlayItem playItem = new PlayItem(jSONObject2.getString("prize"), jSONObject2.getString("boot"));
                        playOnTable.prizes.add(playItem);
                    }

                    // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(playOnTable, 0, false);

                    playOnTable.binding.tableList.setLayoutManager(linearLayoutManager);
                    // A new adapter each call, holding prizes by reference; the inner-class syntax
                    // is needed because PrizeAdapter is non-static.
                    playOnTable.prizeAdapter = playOnTable.new PrizeAdapter(playOnTable.prizes, new PlayOnTableHolder(playOnTable));
                    playOnTable.binding.tableList.setAdapter(playOnTable.prizeAdapter);
                } else {
                    // 7771 is sent only when the dashboard's handler exists, but the screen closes
                    // either way.
                    if (DashBoard.mainHandler != null) {
                        DashBoard.mainHandler.sendEmptyMessage(7771);
                    }
                    playOnTable.finish();
                    playOnTable.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills and shows the alert only when the flag is set: on first creation, or on reuse while
     * the screen is alive and the dialog hidden, so a call while an alert is showing is dropped. A
     * failure while building the dialog clears the flag and nothing is shown.
     */
    public static void showAlertDialog(PlayOnTable playOnTable, String title, String message, String buttonText) {
        boolean bool = false;
        try {
            if (playOnTable.alertDialog == null) {
                bool = true;
                playOnTable.alertDialog = new Dialog(playOnTable, R.style.Theme_Transparent);
                playOnTable.alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                AlertDialogBinding dialogBinding = (AlertDialogBinding) DataBindingUtil.inflate(LayoutInflater.from(playOnTable.getApplicationContext()), R.layout.alert_dialog, null, false);
                playOnTable.alertDialog.setContentView(dialogBinding.getRoot());
                playOnTable.alertDialog.setCancelable(false);
            } else if (!(playOnTable.isFinishing() || playOnTable.isDestroyed() || playOnTable.alertDialog.isShowing())) {
                bool = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            bool = false;
        }

        if (bool) {
            TextView titleTxt = (TextView) playOnTable.alertDialog.findViewById(R.id.title);
            TextView messageTxt = (TextView) playOnTable.alertDialog.findViewById(R.id.message);
            TextView alertButton1 = (MagicTextView) playOnTable.alertDialog.findViewById(R.id.button1);
            TextView alertButton2 = (MagicTextView) playOnTable.alertDialog.findViewById(R.id.button2);
            // Concatenating with the empty string turns a null title, message or button text into
            // the text null instead of failing.
            titleTxt.setText("" + title);
            messageTxt.setText("" + message);
            alertButton1.setText("" + buttonText);
            alertButton2.setText("Buy Chips");
            alertButton2.setVisibility(View.VISIBLE);
            // Listeners are replaced on every showing, each holding this screen.
            alertButton1.setOnClickListener(new PlayOnTableClickListener(playOnTable));
            alertButton2.setOnClickListener(new BuyChipsClickListener(playOnTable));
            PreferenceManager.showDialogSafely(playOnTable.alertDialog);
        }
    }

    /**
     * Unlike onClick, this path has no 1000 ms debounce.
     */
    public void onClickAction(View view) {
        int id = view.getId();
        if (id == R.id.btn_close) {
            super.finish();
            overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
        }
    }

    /**
     * Each holder gets the adapter's listener once, in its constructor; binding only swaps the
     * PlayItem, so recycled holders keep the same listener.
     */
    public class PrizeAdapter extends RecyclerView.Adapter {
        public List<PlayItem> prizes;
        public ActionMarker listener;

        public PrizeAdapter(List<PlayItem> prizes, ActionMarker listener) {
            this.prizes = prizes;
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            GameResultBinding binding = (GameResultBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.play_on_table_list_item, viewGroup, false);

            return new PrizeViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            PrizeViewHolder holder = (PrizeViewHolder) viewHolder;
            PlayItem item = prizes.get(i);
            // setDataModel puts the entry at position i into the row's layout binding.
            holder.binding.setDataModel(item);
        }

        @Override
        public int getItemCount() {
            return prizes.size();
        }

        public class PrizeViewHolder extends RecyclerView.ViewHolder {

            public GameResultBinding binding;

            public PrizeViewHolder(GameResultBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                this.binding.setListener(listener);
            }
        }
    }
}
