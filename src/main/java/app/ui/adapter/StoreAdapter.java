/*
 * Lists store items in a RecyclerView, binding each StoreItem to its row through data binding and
 * wiring the row's buy button to a StoreItemClickListener. No purchase is handled here. The click
 * goes to the StoreItemListener given to the constructor, along with the item and its position.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.StoreItemBinding;

import com.brivania.callbreak.models.StoreItem;

import java.util.ArrayList;

public class StoreAdapter extends RecyclerView.Adapter {

    public ArrayList<StoreItem> items;
    public StoreItemListener listener;

    public StoreAdapter(ArrayList<StoreItem> items,StoreItemListener listener){
        this.items=items;
        this.listener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StoreItemBinding binding = StoreItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new StoreHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoreHolder storeHolder = (StoreHolder) holder;
        StoreItem item = items.get(position);
        storeHolder.binding.setItem(item);
        // Applies the new item at once, so a recycled row never draws the previous item.
        storeHolder.binding.executePendingBindings();
        // Only the buy button is clickable, and the item and position are fixed at bind time.
        storeHolder.binding.buyButton.setOnClickListener(new StoreItemClickListener(storeHolder,item,position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface StoreItemListener{
        void onItemClick(StoreItem item,int position);
    }

    public class StoreHolder extends RecyclerView.ViewHolder {
        public StoreItemBinding binding;
        // Owning adapter, reached by the click listener
        final StoreAdapter adapter = StoreAdapter.this;
        public StoreHolder(StoreItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }



}
