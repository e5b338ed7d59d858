package com.brivania.callbreak;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.request.SocketManager;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.ReferCheckChangeListener;
import app.ui.callbacks.ReferFriendsCloseCallback;
import app.ui.callbacks.ReferFriendsDoneCallback;
import app.ui.callbacks.ReferFriendsMessageHandler;
import app.core.common.binding.ReferFriendsBinding;
import app.core.common.binding.ReferFriendsRowBinding;
import app.ui.dialog.AlertDialog2;
import app.ui.table.ClickAction;
import app.core.common.model.ContactItem;
import app.ui.LoaderDialog;
import app.ui.ScreenScaler;
import app.ui.SoundManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferFriends extends BaseActivity implements ClickAction {
    public static Handler callbackHandler;
    public LoaderDialog loadingHelper;
    public SoundManager soundManager;
    public ReferFriendsBinding binding;
    public ContactAdapter contactAdapter;
    public ScreenScaler appConfig = ScreenScaler.getInstance();
    public long lastClickTime = 0;
    public List<ContactItem> contacts = new ArrayList<>();

    /**
     * Expects {"data":{"otherContact":[{"name":..,"number":..}]}}. Every contact starts unchecked.
     */
    public final void parseContacts(String str) {
        try {
            JSONArray jSONArray = new JSONObject(str).getJSONObject("data").getJSONArray("otherContact");
            jSONArray.toString();
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                ContactItem contactItem = new ContactItem(jSONObject2.getString("name"), jSONObject2.getString("number"), false);
                // Appends to the list, so parsing twice would add each contact again.
                this.contacts.add(contactItem);
            }
            // 1 is vertical orientation; the second argument false means items are not laid out in
            // reverse.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
            binding.contactList.setLayoutManager(linearLayoutManager);
            ContactAdapter contactListAdapter = new ContactAdapter(this.contacts);
            this.contactAdapter = contactListAdapter;
            binding.contactList.setAdapter(contactListAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    public final void shareViaWhatsapp() {
        Intent sharingIntent = new Intent("android.intent.action.SEND");
        sharingIntent.setType("text/plain");
        sharingIntent.setPackage("com.whatsapp");
        // The shared link is a fixed value and does not change per user or per checked contact.
        sharingIntent.putExtra("android.intent.extra.TEXT", String.format("%s  %s", getApplicationContext().getResources().getString(R.string.whtsapp_link_msg_1), "http://link.example/invite"));
        try {
            startActivity(sharingIntent);
            overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
        } catch (ActivityNotFoundException unused) {
            AlertDialog2.AlertDialogBuilder alertDialogBuilder = new AlertDialog2.AlertDialogBuilder();
            alertDialogBuilder.title = "Message";
            alertDialogBuilder.message = "Whatsapp have not been installed";
            ReferFriendsDoneCallback okCallback = new ReferFriendsDoneCallback(this);
            alertDialogBuilder.firstButtonText = "OK";
            alertDialogBuilder.firstCallback = okCallback;
            ReferFriendsCloseCallback referFriendsCloseCallback = new ReferFriendsCloseCallback(this);
            alertDialogBuilder.secondButtonText = "";
            alertDialogBuilder.secondCallback = referFriendsCloseCallback;
            alertDialogBuilder.activity = this;
            AlertDialog2 alertDialog = new AlertDialog2(alertDialogBuilder, null);
            alertDialog.show();
        }
    }

    @Override
    public void onClickAction(View view) {
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000) {
            return;
        }
        this.lastClickTime = SystemClock.elapsedRealtime();
        this.soundManager.playButtonClick();
        switch (view.getId()) {
            case R.id.btn_refer_all:
                for (int i = 0; i < this.contacts.size(); i++) {
                    this.contacts.get(i).checked = true;
                    // Refreshes once for every contact inside the loop. contactAdapter is null if
                    // parsing failed, so the refresh is skipped then.
                    if (this.contactAdapter != null) {
                        this.contactAdapter.notifyDataSetChanged();
                    }
                }
                // falls through: the share is sent after all contacts are checked
            case R.id.btn_refer_friend:
                shareViaWhatsapp();
                return;
            case R.id.close:
                super.finish();
                return;
            default:
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = (ReferFriendsBinding) DataBindingUtil.setContentView(this, R.layout.refer_friends);
        binding.setClickAction(this);
        loadingHelper = new LoaderDialog(this, loadingHelper);
        soundManager = SoundManager.getInstance(getApplicationContext());
        // Contacts are only parsed when the intent has extras with a non-null "data" string.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("data") != null) {
            parseContacts(getIntent().getExtras().getString("data"));
        }
        ReferFriends.callbackHandler = new Handler(new ReferFriendsMessageHandler(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.appConfig.handler = ReferFriends.callbackHandler;
        SocketManager.setCurrentActivity(this);
    }

    public class ContactAdapter extends RecyclerView.Adapter {
        /**
         * Shares the same list as the activity, so setting checked on an item there shows up here
         * on the next bind.
         */
        public List<ContactItem> contacts;

        public ContactAdapter(List<ContactItem> list) {
            this.contacts = list;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ContactViewHolder contactViewHolder = (ContactViewHolder) viewHolder;
            ContactItem contact = this.contacts.get(i);
            contactViewHolder.binding.setContact(contact);
            // A new listener is set on each bind, so a recycled row reports changes only for the
            // contact it now shows.
            contactViewHolder.binding.checkBox.setOnCheckedChangeListener(new ReferCheckChangeListener(this, contact));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            ReferFriendsRowBinding rowBinding = (ReferFriendsRowBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.refer_friends_row, viewGroup, false);
            return new ContactViewHolder(rowBinding);
        }

        @Override
        public int getItemCount() {
            return this.contacts.size();
        }

        public class ContactViewHolder extends RecyclerView.ViewHolder {
            public ReferFriendsRowBinding binding;

            public ContactViewHolder(ReferFriendsRowBinding referFriendsRowBinding) {
                super(referFriendsRowBinding.root);
                binding = referFriendsRowBinding;
            }
        }
    }
}
