/*
 * Shows the player's chip history as a scaled table with columns for action, previous chips,
 * credit, debit and total chips. onCreate builds and scales the fixed header, paints the
 * background and shows the loader. onResume puts this instance's handler into the static field and
 * registers the activity with SocketManager. On the first resume only, it also calls
 * ApiRequests.sendChallenge. HistoryAdapter binds each HistoryEntry to a recycled row through a
 * ViewHolder. The static handler is the shared state here, and only the instance that still owns
 * it may clear it.
 */
package com.brivania.callbreak;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.LoaderDialog;
import app.ui.PreloaderBitmaps;
import app.ui.ScreenScaler;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.ChipsHistoryCloseListener;
import app.ui.callbacks.ChipsHistoryHandler;
import api.request.ApiRequests;
import api.request.SocketManager;

import java.util.ArrayList;

public class ChipsHistory extends BaseActivity {

    /**
     * Set on the first onResume, so the request in onResume goes out once per instance and not on
     * every return to the screen.
     */
    public boolean initialized = false;
    public ListView historyList;
    /**
     * Static so other code can post results to this screen. Each instance sets its own handler in
     * onResume and clears it in onDestroy while it is still its own, so it is null while no
     * instance is alive.
     */
    public static Handler handler = null;
    /**
     * Created once per instance on its first resume and then kept, so onDestroy can compare it by
     * identity with the static handler.
     */
    private Handler ownHandler = null;
    /**
     * Built in onCreate from the still-null field and shown at once.
     */
    public LoaderDialog helper;

    /**
     * One table row. The defaults give an empty row with "-" for credit and debit, which hides
     * both of those icons in getView. isHeader picks the header styling.
     */
    public class HistoryEntry {
        public String action = "";
        public String previousChips = "";
        public String credit = "-";
        public String debit = "-";
        public String totalChips = "";
        public boolean isHeader = false;
    }

    /**
     * Binds HistoryEntry rows to the chips_history_item layout and reuses each inflated row
     * through a ViewHolder kept in the view's tag.
     */
    public class HistoryAdapter extends BaseAdapter
    {
        public ArrayList<HistoryEntry> entries;
        public ScreenScaler scaler = ScreenScaler.getInstance();

        /**
         * Stores the given list itself, not a copy, so the row count and the contents follow that
         * list. A null list makes getCount throw.
         */
        public HistoryAdapter(ArrayList<HistoryEntry> entries) {
            this.entries = entries;
        }

        @Override
        public int getCount() {
            return (entries.size());
        }

        /**
         * Returns the position boxed as an Integer, not the HistoryEntry, so code that needs the
         * row data must index entries directly.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return (position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Inflation, view lookup, scaling and typeface setup happen once per new row. A
            // recycled row skips straight to the binding code below.
            if (convertView == null) {
                LayoutInflater inflater = getLayoutInflater();
                convertView = inflater.inflate(R.layout.chips_history_item, parent, false);
                holder = new ViewHolder();
                holder.actionText = (TextView) convertView.findViewById(R.id.action);
                holder.previousChipsText = (TextView) convertView.findViewById(R.id.previous_chips);
                holder.creditText = (TextView) convertView.findViewById(R.id.credit);
                holder.debitText = (TextView) convertView.findViewById(R.id.debit);
                holder.totalChipsText = (TextView) convertView.findViewById(R.id.total_chips);

                holder.iconPreviousChips = (ImageView) convertView.findViewById(R.id.icon_pc);
                holder.iconDebit = (ImageView) convertView.findViewById(R.id.icon_d);
                holder.iconCredit = (ImageView) convertView.findViewById(R.id.icon_c);
                holder.iconTotalChips = (ImageView) convertView.findViewById(R.id.icon_tc);

                holder.row = (LinearLayout) convertView.findViewById(R.id.row);

                // Icon backgrounds as the layout gives them, used again for header rows.
                holder.bgPreviousChips = holder.iconPreviousChips.getBackground();
                holder.bgDebit = holder.iconDebit.getBackground();
                holder.bgCredit = holder.iconCredit.getBackground();
                holder.bgTotalChips = holder.iconTotalChips.getBackground();

                // Row size and action padding go through ScreenScaler, so rows follow the same
                // screen scale as the header built in onCreate.
                scaler.applyLayout(holder.row, 70, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
                scaler.applyPadding(holder.actionText, 0, 0, 6, 0);

                // Row text is scaled by width, while the header titles in onCreate are scaled by
                // height.
                holder.actionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleWidth(28));
                holder.previousChipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleWidth(28));
                holder.creditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleWidth(28));
                holder.debitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleWidth(28));
                holder.totalChipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleWidth(28));

                holder.actionText.setTypeface(app.game.AppTypeface.getTypeface());
                holder.previousChipsText.setTypeface(app.game.AppTypeface.getTypeface());
                holder.creditText.setTypeface(app.game.AppTypeface.getTypeface());
                holder.debitText.setTypeface(app.game.AppTypeface.getTypeface());
                holder.totalChipsText.setTypeface(app.game.AppTypeface.getTypeface());

                // The tag holds the ViewHolder, so the else branch gets it back without new
                // findViewById calls.
                convertView.setTag (holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every field is set again on each bind, because a recycled row still shows the text,
            // visibility and backgrounds of the entry it last held.
            HistoryEntry entry = entries.get(position);

            holder.actionText.setText(entry.action);
            holder.previousChipsText.setText(entry.previousChips);

            holder.creditText.setText(entry.credit);
            // Only the exact text "-" hides the credit icon. "0" or an empty string keeps it
            // visible, and a null credit throws NullPointerException. For example, credit "250"
            // shows the icon, while the default "-" sets it GONE.
            if(entry.credit.equals("-")){
                holder.iconCredit.setVisibility(View.GONE);
            } else {
                holder.iconCredit.setVisibility(View.VISIBLE);
            }

            holder.debitText.setText(entry.debit);
            // Debit follows the same rule: "-" hides its icon and any other non-null text shows
            // it.
            if(entry.debit.equals("-")){
                holder.iconDebit.setVisibility(View.GONE);
            } else {
                holder.iconDebit.setVisibility(View.VISIBLE);
            }

            holder.totalChipsText.setText(entry.totalChips);

            // Header rows keep whatever icon background the layout gives them. Only normal rows
            // get the chip drawable. Icons on normal rows get a top margin of 7 scaled units;
            // header rows get none. Both are set for each bound entry.
            if(!entry.isHeader) {
                holder.iconPreviousChips.setBackgroundResource(R.drawable.ic_chips);
                holder.iconDebit.setBackgroundResource(R.drawable.ic_chips);
                holder.iconCredit.setBackgroundResource(R.drawable.ic_chips);
                holder.iconTotalChips.setBackgroundResource(R.drawable.ic_chips);
                scaler.applyLayout(holder.iconPreviousChips, 27, 27, 0, 7, 0, 0);
                scaler.applyLayout(holder.iconCredit, 27, 27, 0, 7, 0, 0);
                scaler.applyLayout(holder.iconDebit, 27, 27, 0, 7, 0, 0);
                scaler.applyLayout(holder.iconTotalChips, 27, 27, 0, 7, 0, 0);
            } else {
                // These drawables were captured at inflation, before any setBackgroundResource
                // call. A row that showed a normal entry and is then recycled for a header
                // therefore gets the layout's original backgrounds back.
                holder.iconPreviousChips.setBackgroundDrawable(holder.bgPreviousChips);
                holder.iconDebit.setBackgroundDrawable(holder.bgDebit);
                holder.iconCredit.setBackgroundDrawable(holder.bgCredit);
                holder.iconTotalChips.setBackgroundDrawable(holder.bgTotalChips);
                scaler.applyLayout(holder.iconPreviousChips, 27, 27, 0, 0, 0, 0);
                scaler.applyLayout(holder.iconCredit, 27, 27, 0, 0, 0, 0);
                scaler.applyLayout(holder.iconDebit, 27, 27, 0, 0, 0, 0);
                scaler.applyLayout(holder.iconTotalChips, 27, 27, 0, 0, 0, 0);
            }

            return (convertView);
        }

        /**
         * Caches a row's views and their inflated icon backgrounds, so binding a recycled row
         * needs no lookups.
         */
        public class ViewHolder {
            public TextView actionText;
            public TextView previousChipsText;
            public TextView creditText;
            public TextView debitText;
            public TextView totalChipsText;
            public ImageView iconPreviousChips;
            public ImageView iconDebit;
            public ImageView iconCredit;
            public ImageView iconTotalChips;
            public LinearLayout row;
            public Drawable bgPreviousChips;
            public Drawable bgDebit;
            public Drawable bgCredit;
            public Drawable bgTotalChips;
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // setContentView must come before the findViewById calls below, or they return null.
        setContentView(R.layout.chips_history);
        ImageView backgroundImage = (ImageView) findViewById(R.id.background_image);
        backgroundImage.setImageBitmap(PreloaderBitmaps.getInstance(getApplicationContext()).getBackground(getApplicationContext()));

        helper = new LoaderDialog(this, helper);
        helper.showLoader();

        TextView title = (TextView) findViewById(R.id.title);
        ImageView lineUnderTitle = (ImageView) findViewById(R.id.title_line);
        LinearLayout historyContainer = (LinearLayout) findViewById(R.id.history_linear);
        TextView titleAction = (TextView) findViewById(R.id.title_action);
        TextView titlePreviousChips = (TextView) findViewById(R.id.title_previous_chips);
        TextView titleCredit = (TextView) findViewById(R.id.title_credit);
        TextView titleDebit = (TextView) findViewById(R.id.title_debit);
        TextView titleTotalChips = (TextView) findViewById(R.id.title_total_chips);
        ImageView lineUnderOptions = (ImageView) findViewById(R.id.options_line);
        ImageView close = (ImageView) findViewById(R.id.close);
        // Closing is handled by ChipsHistoryCloseListener, which is given this activity.
        close.setOnClickListener(new ChipsHistoryCloseListener(this));

        historyList = (ListView) findViewById(R.id.list_chips_history);


        ScreenScaler scaler = ScreenScaler.getInstance();

        // Header views are sized through ScreenScaler from unscaled values. The history container
        // and the line under the options both pass 1150 in the same position, so they get the same
        // scaled value.
        scaler.applyLayout(title, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 30, 0, 0);
        scaler.applyLayout(lineUnderTitle, 30, 800, 0, 10, 0, 0);
        scaler.applyLayout(historyContainer, ViewGroup.LayoutParams.MATCH_PARENT, 1150, 0, 20, 0, 0);
        scaler.applyLayout(lineUnderOptions, 6, 1150, 0, 10, 0, 10);
        scaler.applyLayout(close, 83, 84, 0, 10, 10, 0);



        // Sizes are given in raw pixels with COMPLEX_UNIT_PX, so the system does not scale the
        // already-scaled values again by density. The title uses scaleHeight(50) and the column
        // titles use scaleHeight(30).
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(50));


        titleAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(30));
        titlePreviousChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(30));
        titleCredit.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(30));
        titleDebit.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(30));
        titleTotalChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(30));

        title.setTypeface(app.game.AppTypeface.getTypeface());
        titleAction.setTypeface(app.game.AppTypeface.getTypeface());
        titlePreviousChips.setTypeface(app.game.AppTypeface.getTypeface());
        titleCredit.setTypeface(app.game.AppTypeface.getTypeface());
        titleDebit.setTypeface(app.game.AppTypeface.getTypeface());
        titleTotalChips.setTypeface(app.game.AppTypeface.getTypeface());


    }

    @Override
    public void onDestroy(){
        // Cleared only while it still belongs to this instance.
        if (handler == ownHandler) {
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Made lazily, so all of this instance's resumes share one Handler object.
        if (ownHandler == null) {
            ownHandler = new Handler(new ChipsHistoryHandler(this));
        }
        // Reassigned on every resume, so whichever instance resumed last receives messages posted
        // to ChipsHistory.handler.
        handler = ownHandler;
        SocketManager.setCurrentActivity(this);

        if (!initialized) {
            initialized = true;

            // Sent after the handler is installed, so a reply posted to ChipsHistory.handler
            // already has this screen as its target.
            ApiRequests.sendChallenge();
        }
    }
}
