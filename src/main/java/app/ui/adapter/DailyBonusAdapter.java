/*
 * Shows one row per day of a daily bonus schedule, with each day's reward read as a long from a
 * JSONArray in day order. Each DailyBonusHolder formats the amount and labels the row with its
 * 1-based day number. It gives the final day its own background, highlights only the row for the
 * current claimed day and dims every other row.
 */
package app.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.DailyBonusDayBinding;

import com.brivania.callbreak.R;
import com.utils.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;

public class DailyBonusAdapter extends RecyclerView.Adapter {

    public JSONArray rewards;
    /**
     * Number of claimed days, counted from 1: claimedDays 3 highlights position 2 (day 3), while 0
     * or a value past the list highlights no row.
     */
    public int claimedDays;
    public Activity activity;

    public DailyBonusAdapter(Activity activity,int claimedDays ,JSONArray rewards) {
        this.activity=activity;
        this.claimedDays=claimedDays;
        this.rewards=rewards;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DailyBonusDayBinding binding = DailyBonusDayBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new DailyBonusHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DailyBonusHolder h= (DailyBonusHolder) holder;
        try {
            // A non-numeric entry throws JSONException; the exception is only printed, and the row
            // keeps whatever its views already held.
            h.bind(rewards.getLong(position),position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return rewards.length();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class DailyBonusHolder extends RecyclerView.ViewHolder {
        public DailyBonusDayBinding binding;
        private final Drawable defaultBackground;
        public DailyBonusHolder(DailyBonusDayBinding binding) {
            super(binding.root);
            this.binding=binding;
            // Captured before any bind changes it, so rows recycled from the last-day position can
            // be given the layout's own background back.
            defaultBackground=binding.backImage.getBackground();
        }

        public void bind(long reward, int position) {
            binding.winAmount.setText(PreferenceManager.formatCompactNumber(reward));
            // The last day gets its own background; other rows get back the layout's background.
            if(position==rewards.length()-1){
                binding.backImage.setBackgroundResource(R.drawable.dailybonus_bg2);
            }
            else{
                binding.backImage.setBackground(defaultBackground);
            }
            // The "##" placeholder in day_num becomes position + 1, so position 0 is labelled as
            // day 1.
            binding.dayCount.setText(activity.getResources().getString(R.string.day_num).replace("##",String.valueOf(position+1)));
            // Both branches set the tag visibility and all three alphas, because a recycled holder
            // may still carry the other state.
            if(position==claimedDays-1){
                binding.todayImageTag.setVisibility(View.VISIBLE);
                binding.backImage.setAlpha(1.0f);
                binding.dayCount.setAlpha(1.0f);
                binding.winAmount.setAlpha(1.0f);
            }
            else{
                binding.todayImageTag.setVisibility(View.GONE);
                binding.backImage.setAlpha(0.5f);
                binding.dayCount.setAlpha(0.4f);
                binding.winAmount.setAlpha(0.4f);
            }
        }
    }
}
