package com.brasanix.getlikesinstant.ui;

import static com.brasanix.getlikesinstant.ui.StartupAndLoginTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brasanix.getlikesinstant.R;
import com.brasanix.getlikesinstant.Util.Const;
import com.brasanix.getlikesinstant.Util.Pref;
import com.brasanix.getlikesinstant.fragments.MainFragment;
import com.brasanix.getlikesinstant.fragments.PrivacyPolicy;
import com.brasanix.getlikesinstant.fragments.ReferAndEarn;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // No user is stored, so no reply changes the coins.
        startServer();
        Const.local = "";
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @Test
    public void showsUsersCoinsAndAdFromServer() throws Exception {
        login("maya", "pass");
        waitFor(() -> !Pref.getStringValue(activity, Const.DS_USER_ID, "").isEmpty());
        activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> text(R.id.tv_coin).equals("100"));
        assertEquals("Total coin: 100", text(R.id.nav_coin));
        assertEquals("Buy coins now", text(R.id.ad_title));

        Const.local = "in";
        activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> text(R.id.ad_title).equals("Coin Saver"));
        assertEquals("Coin Saver", text(R.id.ad_title));
    }

    @Test
    public void unreachableServerGivesToastAndReferAndEarn() throws Exception {
        serverUnreachable();
        activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> shown() instanceof ReferAndEarn);
        assertTrue(shown() instanceof ReferAndEarn);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("internet"));
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_privacy, 0);
        assertTrue(shown() instanceof PrivacyPolicy);

        drawer.getMenu().performIdentifierAction(R.id.refer_earn, 0);
        assertTrue(shown() instanceof ReferAndEarn);
        Const.shareURL = "http://localhost/share";
        activity.findViewById(R.id.btn_share).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(Const.shareURL));

        drawer.getMenu().performIdentifierAction(R.id.rate, 0);
        assertEquals("market://details?id=com.brasanix.getlikesinstant", shadowOf(activity).getNextStartedActivity().getDataString());

        drawer.getMenu().performIdentifierAction(R.id.logout, 0);
        assertEquals(LoginBasicActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void coinPackGetsNoStoreAnswer() {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new MainFragment(2)).commitNow();
        ((ListView) activity.findViewById(R.id.lv_packs)).performItemClick(null, 0, 0);
        assertEquals("Your device don't have app store.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void verifiedPurchaseStoresAndShowsNewTotal() throws Exception {
        activity.onJSONResponse(new JSONObject().put(Const.API_METHOD, Const.API_VERIFY_INAPP).put("total_coin", "600"));
        assertEquals("600", Pref.getStringValue(activity, Const.TOTAL_COIN, ""));
        assertEquals("Coin Added to your wallet", ShadowToast.getTextOfLatestToast());
        assertEquals("600", text(R.id.tv_coin));
    }

    @Test
    public void updateAndPromoPopUps() throws Exception {
        JSONObject appData = new JSONObject().put("url", "u").put("msg", "m").put("isPopUpShow", "true")
                .put("isUpdate", "true").put("version_code", 2).put("is_private_ad", "1").put("payment_method", "1");
        JSONObject reply = new JSONObject().put(Const.API_METHOD, Const.API_GET_APP_DATA).put("app_data", appData).put("ad_data", new JSONArray());
        activity.onJSONResponse(reply);
        assertNull(ShadowDialog.getLatestDialog());
        appData.put("version_code", 3);
        activity.onJSONResponse(reply);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Update", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn)).getText().toString());
        appData.put("isUpdate", "false").put("app_icon_link", "i").put("app_link", "market://details?id=x.y");
        activity.onJSONResponse(reply);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn).performClick();
        assertEquals("market://details?id=x.y", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
