package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import app.billing.util.BillingHelper;
import app.billing.util.BillingResult;
import app.billing.util.PurchaseInfo;
import app.ui.adapter.DailyBonusAdapter;

import com.utils.PreferenceManager;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules under buying chips, the daily bonus and the levels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class ChipsRulesTest {

    @Test
    public void aPurchaseWithoutTheStoresSignatureIsRefused() throws Exception {
        AppHost.billingService();
        String data = "{\"productId\":\"chips_5000\",\"purchaseToken\":\"token\"}";
        KeyPair store = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        KeyPair forger = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(forger.getPrivate());
        signer.update(data.getBytes());
        String forged = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        // the app's own key (none), then a key whose store did not sign the purchase
        for (String key : new String[]{AppHost.app().getString(R.string.inapp_key),
                Base64.encodeToString(store.getPublic().getEncoded(), Base64.NO_WRAP)}) {
            BillingHelper helper = new BillingHelper(AppHost.app(), key);
            helper.startSetup(result -> { });
            shadowOf(Looper.getMainLooper()).idle();
            BillingResult[] result = new BillingResult[1];
            PurchaseInfo[] purchase = new PurchaseInfo[1];
            helper.requestCode = 10001;
            helper.purchaseListener = (r, p) -> { result[0] = r; purchase[0] = p; };
            Intent answer = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
                    .putExtra("INAPP_DATA_SIGNATURE", forged);
            assertTrue(helper.handleActivityResult(10001, Activity.RESULT_OK, answer));
            assertEquals(BillingHelper.RESPONSE_VERIFICATION_FAILED, result[0].response);
            assertNull(purchase[0]);
        }
    }

    @Test
    public void theBonusShowsItsDayAndAFailedAnswerClosesIt() {
        String bonus = "{\"err\":false,\"data\":{\"d_b\":1500,\"d_c\":3,\"bonusArray\":[500,1000,1500,2000,2500,3000,5000]}}";
        NewDailyBonus screen = Robolectric.buildActivity(NewDailyBonus.class, new Intent().putExtra("data", bonus)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int day = 0; day < 3; day++) {
            DailyBonusAdapter.DailyBonusHolder tile = (DailyBonusAdapter.DailyBonusHolder) screen.binding.dailyBonusRecycler.findViewHolderForAdapterPosition(day);
            assertEquals(day == 2 ? View.VISIBLE : View.GONE, tile.binding.todayImageTag.getVisibility());
            assertEquals(day == 2 ? 1f : 0.5f, tile.binding.backImage.getAlpha(), 0f);
        }
        assertEquals("1,500", screen.binding.dailyBonusText.getText().toString());

        screen = Robolectric.buildActivity(NewDailyBonus.class, new Intent().putExtra("data", "{\"err\":true}")).setup().get();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theLevelsStripCentresTheLevelByName() {
        PreferenceManager.setLevel(3);
        PreferenceManager.setLevelProgress(40);
        LevelInfo info = Robolectric.buildActivity(LevelInfo.class).setup().get();
        assertEquals(View.GONE, info.findViewById(R.id.l1).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.l2).getVisibility());
        TextView current = info.findViewById(R.id.t5);
        assertEquals("Gold", current.getText().toString());
        assertEquals(info.getResources().getColor(R.color.text_white), current.getCurrentTextColor());
        assertEquals("40%", ((TextView) info.findViewById(R.id.percentage_box)).getText().toString());
    }
}
