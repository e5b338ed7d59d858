/*
 * Lists inbox messages in a RecyclerView. InboxHolder binds each row, showing either the message's
 * title and time or a no-data note. It adds a type header above a row whose type differs from the
 * row before, so a type forms one headed group only when its items are adjacent. A tap on a row
 * goes to InboxClickListener with the model bound at that time.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.MessageItemBinding;

import com.brivania.callbreak.models.InboxModel;

import java.util.ArrayList;

public class InboxAdapter extends RecyclerView.Adapter {

    public ArrayList<InboxModel> inboxItems;
    public Activity activity;

    public InboxAdapter(Activity activity, ArrayList<InboxModel> inboxItems){
        this.inboxItems=inboxItems;
        this.activity=activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MessageItemBinding binding=MessageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new InboxHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InboxHolder inboxHolder = (InboxHolder) holder;
        InboxModel model = inboxItems.get(position);
        inboxHolder.bind(model,position);
        // The listener is replaced on every bind, so it always carries the model now shown in this
        // row.
        inboxHolder.binding.backView.setOnClickListener(new InboxClickListener(inboxHolder, model));
    }

    @Override
    public int getItemCount() {
        return inboxItems.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class InboxHolder extends RecyclerView.ViewHolder {
        public MessageItemBinding binding;
        // Owning adapter, reached by the click listener
        final InboxAdapter adapter = InboxAdapter.this;
        public InboxHolder(MessageItemBinding binding) {
            super(binding.root);
            this.binding=binding;
        }

        /**
         * The header capitalises the type and adds a trailing space, so "NEWS" or "news" becomes
         * "News ". The type must be non-empty, since substring(0, 1) throws on an empty string.
         */
        public void bind(InboxModel model, int position) {
            if(model.isData()){
                String date_time_keyword = model.getTime();
                // Both views are hidden first because a recycled row may still show the header or
                // the no-data note; the branches below show the header again where needed.
                binding.tagText.setVisibility(View.GONE);
                binding.noDataNote.setVisibility(View.GONE);
                binding.msgRowGroup.setVisibility(View.VISIBLE);
                binding.fromText.setText(model.getTitle());
                binding.whenText.setText(date_time_keyword);
                // The type header is shown only where the type changes from the previous row
                if (position == 0) {
                    binding.tagText.setVisibility(View.VISIBLE);
                    binding.tagText.setText(model.getType().substring(0, 1).toUpperCase() + model.getType().substring(1).toLowerCase() + " ");
                }
                else if(adapter.inboxItems.get(position-1).getType().equals(model.getType())){
                    binding.tagText.setVisibility(View.GONE);
                }
                else{
                    binding.tagText.setVisibility(View.VISIBLE);
                    binding.tagText.setText(model.getType().substring(0, 1).toUpperCase() + model.getType().substring(1).toLowerCase() + " ");
                }
            }
            else{
                // A row without data always shows its header, whatever the previous row's type.
                binding.tagText.setVisibility(View.VISIBLE);
                binding.tagText.setText(model.getType().substring(0, 1).toUpperCase() + model.getType().substring(1).toLowerCase() + " ");
                binding.noDataNote.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the row's space while hiding the message fields; data rows
                // make them visible again.
                binding.msgRowGroup.setVisibility(View.INVISIBLE);
            }
        }
    }



}
