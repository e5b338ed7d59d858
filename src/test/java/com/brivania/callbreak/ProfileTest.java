package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.utils.PreferenceManager;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.OtherPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class ProfileTest {
    AppHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void statsNameAvatarAndPhoto() throws Exception {
        host = new AppHost();
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        DashBoard dash = host.guestLogin();
        String me = PreferenceManager.getStoredUserId();
        host.click(dash.binding.infoIcon);
        ProfileScreen profile = host.waitFor(ProfileScreen.class);
        host.until("stats", () -> profile.binding.winRateText.getText().toString().equals("0%"));
        assertEquals("0", profile.binding.gamesPlayedText.getText().toString());
        assertEquals(OtherPlayer.held(me, "name"), profile.binding.userNameText.getText().toString());

        // edit the name
        host.click(profile.binding.changeNameButton);
        profile.binding.nameEdit.setText("AceOfSpades");
        host.pause(1000);
        host.click(profile.binding.changeNameButton);
        host.until("new name", () -> profile.binding.userNameText.getText().toString().equals("AceOfSpades"));
        assertEquals("AceOfSpades", OtherPlayer.held(me, "name"));

        // pick the third avatar
        host.pause(1000);
        host.click(profile.binding.changeProfileButton);
        AvatarScreen avatars = host.waitFor(AvatarScreen.class);
        host.until("avatars", () -> avatars.binding.avatarList.findViewHolderForAdapterPosition(4) != null);
        host.click(avatars.binding.avatarList.findViewHolderForAdapterPosition(4).itemView);
        host.click(avatars.binding.saveButton);
        host.waitFor(ProfileScreen.class);
        assertEquals("avatars/3.png", OtherPlayer.held(me, "pp"));
        assertTrue(PreferenceManager.getUserPicture().endsWith("/avatars/3.png"));

        // upload a photo from the gallery
        File picture = new File(AppHost.app().getCacheDir(), "picture.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        host.pause(1000);
        host.click(profile.binding.changeProfileButton);
        AvatarScreen gallery = host.waitFor(AvatarScreen.class);
        host.until("tiles", () -> gallery.binding.avatarList.findViewHolderForAdapterPosition(1) != null);
        host.click(gallery.binding.avatarList.findViewHolderForAdapterPosition(1).itemView);
        Intent pick = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        host.until("upload", () -> String.valueOf(PreferenceManager.getUserPicture()).contains("/uploads/"));
        String uploaded = (String) OtherPlayer.held(me, "pp");
        assertTrue(uploaded, PreferenceManager.getUserPicture().endsWith(uploaded));
        BufferedImage cropped = ImageIO.read(new java.net.URL(host.serverUrl + "/" + uploaded));
        assertEquals(30, cropped.getWidth());
        assertEquals(30, cropped.getHeight());
        host.waitFor(ProfileScreen.class);
    }
}
