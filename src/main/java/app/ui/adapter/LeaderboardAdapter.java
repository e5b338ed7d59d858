/*
 * Shows leaderboard entries in a RecyclerView from a copy of the given list. Each
 * LeaderboardHolder fills in the rank, a trophy for ranks 1 to 3, the name, the avatar and a
 * score. The score is the games-played count or the chip count, depending on the entry's type.
 * Every position has its own view type, so a holder is only ever reused for the same row.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemLeaderBinding;

import com.brivania.callbreak.R;
import com.brivania.callbreak.models.Leader;
import com.utils.PreferenceManager;

import java.util.ArrayList;

public class LeaderboardAdapter extends RecyclerView.Adapter {
    public ArrayList<Leader> leaders = new ArrayList<>();
    public LeaderboardAdapter(ArrayList<Leader> leaders){
        // Because the list is copied, later changes to the caller's list are not shown here.
        this.leaders=new ArrayList<>(leaders);
        // The stable ids are plain positions, which stay valid because this adapter never changes
        // the copied list.
        setHasStableIds(true);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemLeaderBinding binding = ItemLeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new LeaderboardHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LeaderboardHolder leaderboardHolder = (LeaderboardHolder) holder;
        Leader leader = leaders.get(position);
        leaderboardHolder.bind(leader,position);
    }

    @Override
    public int getItemCount() {
        return leaders.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // With a distinct view type per position, a recycled holder only returns to its own
        // position, so the user's own row, which bind leaves untouched, cannot show another
        // entry's content.
        return position;
    }

    public class LeaderboardHolder extends RecyclerView.ViewHolder {
        public ItemLeaderBinding binding;
        public LeaderboardHolder(ItemLeaderBinding binding) {
            super(binding.root);
            this.binding=binding;
        }

        public void bind(Leader leader, int position) {
            // The current user's own entry is left unbound
            if(!leader.get_id().equals(PreferenceManager.getStoredUserId())){
                binding.rankText.setText(String.valueOf(leader.getRank()));
                // Entries of type total_played hide the type icon with INVISIBLE, so its space
                // stays in the layout.
                if(leader.getType().equals("total_played"))
                    binding.typeIcon.setVisibility(View.INVISIBLE);
                else
                    binding.typeIcon.setVisibility(View.VISIBLE);
                // Ranks 1, 2 and 3 get trophy1, trophy2 and trophy3; any other rank hides the
                // trophy with INVISIBLE so the row layout does not shift.
                if(leader.getRank()==1){
                    binding.trophyImage.setVisibility(View.VISIBLE);
                    binding.trophyImage.setBackgroundResource(R.drawable.trophy1);
                }
                else if(leader.getRank()==2){
                    binding.trophyImage.setVisibility(View.VISIBLE);
                    binding.trophyImage.setBackgroundResource(R.drawable.trophy2);
                }
                else if(leader.getRank()==3){
                    binding.trophyImage.setVisibility(View.VISIBLE);
                    binding.trophyImage.setBackgroundResource(R.drawable.trophy3);
                }
                else
                    binding.trophyImage.setVisibility(View.INVISIBLE);
                binding.usernameText.setText(leader.getUsername());
                PreferenceManager.loadCircleImage(binding.avatarImage,PreferenceManager.resolveUrl(leader.getProfileImage()));
                String score;
                // Games-played rankings show the full games-played count; otherwise a compact chip
                // count containing "T" is shown as is, else the full chip count is formatted.
                if(leader.getType().equals("total_played"))
                    score=PreferenceManager.formatNumber(String.valueOf(leader.getGp()));
                else
                    score=(PreferenceManager.formatCompactNumber(leader.getChips()).contains("T"))?PreferenceManager.formatCompactNumber(leader.getChips()):PreferenceManager.formatNumber(String.valueOf(leader.getChips()));
                binding.scoreText.setText(score);
            }
        }
    }


}
