package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import app.ui.dialog.AlertDialog2;

import com.utils.PreferenceManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import server.OtherPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class ReferTest {
    AppHost host;
    OtherPlayer asha;

    @After
    public void close() {
        asha.close();
        host.close();
    }

    static String shared(AppHost host) {
        Intent share = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The link opens this app's login, as the manifest's deep link takes it. */
    static Intent opens(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(LoginActivity.class.getName(), AppHost.app().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        return view;
    }

    @Test
    public void inviteLinkCreditsReferCodeAndContacts() throws Exception {
        host = new AppHost();
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        asha = new OtherPlayer("Asha");

        // opened through Asha's invite link: the login waits for the server's word on the code (GPGC)
        DashBoard dash = host.guestLogin(opens(asha.profile.getString("rfl")));
        host.until("referral notice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog2);
        AlertDialog2 notice = (AlertDialog2) ShadowDialog.getLatestDialog();
        assertEquals("You and Asha got 1000 chips each.", notice.binding.messageText.getText().toString());
        assertEquals(6000L, OtherPlayer.held(asha.id, "chips"));
        assertEquals(6000, PreferenceManager.getChips());

        host.click(dash.binding.shareIcon);
        ReferEarn refer = host.waitFor(ReferEarn.class);
        host.click(refer.binding.bannerText);
        String code = (String) OtherPlayer.held(PreferenceManager.getStoredUserId(), "rfc");
        String link = shared(host).substring(shared(host).lastIndexOf(' ') + 1);
        assertTrue(link.endsWith("?referrer=" + code));
        opens(link);

        // the phone's contacts go to the server, which answers with those not yet playing
        RoboCursor contacts = new RoboCursor();
        contacts.setColumnNames(Arrays.asList(Phone.NUMBER, Phone.DISPLAY_NAME));
        contacts.setResults(new Object[][]{{"9876543210", "Asha"}, {"9123456780", "Ravi"}});
        shadowOf(refer.getContentResolver()).setCursor(Phone.CONTENT_URI, contacts);
        host.pause(1000);
        host.click(refer.binding.avatarImage);
        ReferFriends friends = host.waitFor(ReferFriends.class);
        host.until("contacts", () -> friends.binding.contactList.getChildCount() == 2);
        ReferFriends.ContactAdapter.ContactViewHolder ravi =
                (ReferFriends.ContactAdapter.ContactViewHolder) friends.binding.contactList.findViewHolderForAdapterPosition(1);
        assertEquals("Ravi", ravi.binding.nameText.getText().toString());
        host.click(ravi.binding.checkBox);
        assertTrue(friends.contacts.get(1).checked);
        host.click(friends.binding.referFriendButton);
        assertTrue(shared(host).endsWith("http://link.example/invite"));

        // back on Refer & Earn, the loader its contacts request showed is gone
        host.pause(1000);
        host.click(friends.findViewById(R.id.close));
        host.until("back on Refer & Earn", () -> host.top() == refer);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.preloader) != null));
    }
}
