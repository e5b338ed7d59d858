package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import api.request.ApiRequests;

import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.OtherPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class ReferTest {
    AppHost host;

    @After
    public void close() {
        host.close();
    }

    static String shared(AppHost host) {
        Intent share = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void referCodeLinkAndContacts() throws Exception {
        host = new AppHost();
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DashBoard dash = host.guestLogin();
        host.click(dash.binding.shareIcon);
        ReferEarn refer = host.waitFor(ReferEarn.class);
        host.click(refer.binding.bannerText);
        String code = (String) OtherPlayer.held(PreferenceManager.getStoredUserId(), "rfc");
        assertTrue(shared(host).endsWith("/invite?rfc=" + code));

        // the phone's contacts, as the missing caller of sendContacts would send them
        ApiRequests.sendContacts(new ArrayList<>(Arrays.asList("9876543210", "9123456780")),
                new ArrayList<>(Arrays.asList("Asha", "Ravi")));
        ReferFriends friends = host.waitFor(ReferFriends.class);
        host.until("contacts", () -> friends.binding.contactList.getChildCount() == 2);
        ReferFriends.ContactAdapter.ContactViewHolder ravi =
                (ReferFriends.ContactAdapter.ContactViewHolder) friends.binding.contactList.findViewHolderForAdapterPosition(1);
        assertEquals("Ravi", ravi.binding.nameText.getText().toString());
        host.click(ravi.binding.checkBox);
        assertTrue(friends.contacts.get(1).checked);
        host.click(friends.binding.referFriendButton);
        assertTrue(shared(host).endsWith("http://link.example/invite"));
    }
}
