package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.ui.dialog.AlertDialog2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class ProfileRulesTest {

    @Test
    public void refusedNames() {
        ProfileScreen profile = Robolectric.buildActivity(ProfileScreen.class,
                new Intent().putExtra("FromWhere", false)).setup().get();
        String[][] cases = {
                {"Ace King", "Please Enter Valid Username"}, // a space
                {"Classic", "Please Enter Valid Username"}, // holds a bad word ("ass")
                {"Abcdefghijklmnop", "You can't type more than 15 words"}, // 16 letters
                {"   ", "Please enter valid name"}}; // nothing left once trimmed
        for (String[] c : cases) {
            profile.binding.nameEdit.setText(c[0]);
            ProfileScreen.submitName(profile);
            AlertDialog2 dialog = (AlertDialog2) ShadowDialog.getLatestDialog();
            assertEquals(c[0], true, dialog.isShowing());
            assertEquals(c[0], c[1], dialog.binding.messageText.getText().toString());
            dialog.dismiss();
        }
    }
}
