package com.brasanix.getlikesinstant.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.TextViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.PurchaseEvent;
import com.brasanix.getlikesinstant.R;
import com.brasanix.getlikesinstant.Util.Const;
import com.brasanix.getlikesinstant.Util.Pref;
import com.brasanix.getlikesinstant.Util.Utils;
import com.brasanix.getlikesinstant.api.GetAppDataApi;
import com.brasanix.getlikesinstant.api.GetProfileInfoApi;
import com.brasanix.getlikesinstant.api.VerifyInAppApi;
import com.brasanix.getlikesinstant.fragments.MainFragment;
import com.brasanix.getlikesinstant.fragments.PrivacyPolicy;
import com.brasanix.getlikesinstant.fragments.ReferAndEarn;
import com.brasanix.getlikesinstant.interfaces.OnResponse;
import com.google.android.material.navigation.NavigationView;
import com.hanks.htextview.evaporate.EvaporateTextView;
import com.hanks.htextview.rainbow.RainbowTextView;
import com.hanks.htextview.typer.TyperTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Main screen: drawer navigation, a fragment container, the coin display, an in-house ad banner
 * and Play billing. Server replies come back through onJSONResponse and onResponseFailed, and
 * these are told apart by the API_METHOD field.
 */
public class MainActivity extends AppCompatActivity implements OnResponse, BillingProcessor.IBillingHandler {

    private CircleImageView p_profile;
    private Toolbar toolbar;
    private ActionBarDrawerToggle toggle;
    private DrawerLayout drawerLayout;
    private NavigationView nv;
    private LinearLayout thirdparty_ads, own_ad;
    private TextView title, tv_coin, n_user, nav_coin;
    private BillingProcessor bp;
    private String productId = "";
    private int pos = 0, posDesc = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById();

        setprofile();

        // The first-run flag is cleared at once, so MainFragment(0) is shown only on the very
        // first launch. Every later launch gets MainFragment(1). Both paths mark Get Likes as
        // checked.
        if (Pref.getBooleanValue(this, Const.PREF_IS_FIRSTTIME, true)) {
            Pref.setBooleanValue(MainActivity.this, Const.PREF_IS_FIRSTTIME, false);
            title.setText(this.getString(R.string.get_likes));
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new MainFragment(0)).commit();
            nv.getMenu().findItem(R.id.getLikes).setChecked(true);
        } else {
            title.setText(this.getString(R.string.get_likes));
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new MainFragment(1)).commit();
            nv.getMenu().findItem(R.id.getLikes).setChecked(true);
        }

        // This starts a chain of requests. A successful app-data reply fires GetProfileInfoApi,
        // and the profile reply refreshes the coin count. If app data fails, the profile is never
        // fetched.
        new GetAppDataApi(this, this);

        // Restores the ad counter saved in onPause. The current static value is used as the
        // fallback when nothing has been stored yet.
        Const.AdCounter = Pref.getIntValue(this, Const.AD_COUNTER, Const.AdCounter);

        // Billing is set up last. purchaseCoin, onActivityResult and onProductPurchased all use
        // bp.
        initPaymentMethod();
    }

    private void findViewById() {
        toolbar = findViewById(R.id.toolbar);
        title = toolbar.findViewById(R.id.tv_title);
        tv_coin = toolbar.findViewById(R.id.tv_coin);
        tv_coin.setSelected(true);
        drawerLayout = findViewById(R.id.drawer);
        thirdparty_ads = findViewById(R.id.third_party_ads);
        own_ad = findViewById(R.id.own_ad);

        ImageView menu = toolbar.findViewById(R.id.menu);
        menu.setOnClickListener(view -> drawerLayout.openDrawer(Gravity.END));
        // The toggle gets no toolbar. The drawer opens from the END edge, through the menu icon or
        // the back key.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, null, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toggle);
        // Keeps the drawer drawn above the content frame so it can take touches.
        drawerLayout.bringToFront();
        toggle.syncState();

        nv = findViewById(R.id.navigation_view);
        View header = nv.getHeaderView(0);
        n_user = header.findViewById(R.id.nav_user);
        p_profile = header.findViewById(R.id.nav_header_image);
        nav_coin = header.findViewById(R.id.nav_coin);

        nv.setNavigationItemSelectedListener((item) -> {
            int id = item.getItemId();
            // The item is checked before the switch. Rate then unchecks its own item, because it
            // leaves the current screen unchanged.
            nv.getMenu().findItem(id).setChecked(true);
            switch (id) {
                case R.id.getLikes:
                    // From the drawer, Get Likes uses the no-argument MainFragment and the
                    // app_name title. The startup paths instead pass 0 or 1 and use get_likes.
                    getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new MainFragment()).commit();
                    title.setText(this.getString(R.string.app_name));
                    break;
                case R.id.nav_privacy:
                    getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new PrivacyPolicy()).commit();
                    title.setText(this.getString(R.string.privacy));
                    break;
                case R.id.refer_earn:
                    getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new ReferAndEarn()).commit();
                    title.setText(this.getString(R.string.refer));
                    break;
                case R.id.logout:
                    logout();
                    break;
                case R.id.rate:
                    nv.getMenu().findItem(id).setChecked(false);
                    Utils.rateApp(getBaseContext());
                    break;
                case R.id.exit:
                    finishAffinity();
                    break;
            }
            drawerLayout.closeDrawers();
            return true;
        });
    }

    /**
     * Always reads the total back from prefs, not from a caller's value. Callers must store the
     * new total first. The views are null-checked so a call made before setup does nothing.
     */
    public void updatecoin() {
        try {
            Const.total_coin = Pref.getStringValue(getBaseContext(), Const.TOTAL_COIN, "0");
            if (tv_coin != null && nav_coin != null) {
                tv_coin.setText(Const.total_coin);
                nav_coin.setText(String.format("Total coin: %s", Const.total_coin));
            }
        } catch (Exception ignored) {
        }
    }

    public void setprofile() {
        // These statics are normally filled by StartupActivity. Empty values fall back to the
        // stored prefs. An empty result leaves the header as it was.
        if (Const.username.equals("")) {
            Const.username = Pref.getStringValue(MainActivity.this, Const.USERNAME, "");
        }
        if (Const.profile_pic.equals("")) {
            Const.profile_pic = Pref.getStringValue(MainActivity.this, Const.PROFILE_PIC, "");
        }
        if (!Const.username.equals("")) {
            n_user.setText(Const.username);
            TextViewCompat.setAutoSizeTextTypeWithDefaults(n_user, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
        if (!Const.profile_pic.equals("")) {
            try {
                Glide.with(this).load(Const.profile_pic).placeholder(R.drawable.logo).error(R.drawable.logo).into(p_profile);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only goes to the login screen and clears the task. Nothing here clears the stored user id or
     * coins.
     */
    public void logout() {
        Intent intent = new Intent(MainActivity.this, LoginBasicActivity.class);
        startActivity(intent);
        finishAffinity();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves this screen; it opens the drawer. Leaving is done through the drawer's
        // Exit item.
        drawerLayout.openDrawer(Gravity.END);
    }

    @Override
    public void onJSONResponse(JSONObject response) {
        // Any missing key or bad number throws and ends up in the toast below. Every step after
        // the failing one is skipped.
        try {
            Utils.hideProgress();
            if (Const.API_GET_APP_DATA.equals(response.getString(Const.API_METHOD))) {
                Const.shareURL = response.getJSONObject("app_data").getString("url");
                String msg = response.getJSONObject("app_data").getString("msg");
                // The flags arrive as strings. parseBoolean gives true only for "true", in any
                // case, and false for anything else. The parseInt calls below throw on text that
                // is not a number.
                boolean isPopUpShow = Boolean.parseBoolean(response.getJSONObject("app_data").getString("isPopUpShow"));
                boolean isUpdate = Boolean.parseBoolean(response.getJSONObject("app_data").getString("isUpdate"));

                Const.AD_TYPE = Integer.parseInt(response.getJSONObject("app_data").getString("is_private_ad"));
                Const.payment_method = Integer.parseInt(response.getJSONObject("app_data").getString("payment_method"));

                Const.adData = response.getJSONArray("ad_data");

                if (isPopUpShow) {
                    showAlert(isUpdate, response.getJSONObject("app_data"));
                }

                showAds(Const.adData);

                // The profile is requested only after app data has been parsed and the ads shown.
                new GetProfileInfoApi(this, this);

            } else if (Const.API_MY_PROFILE.equals(response.getString(Const.API_METHOD))) {
                Const.total_coin = response.getJSONObject("user_profile_data").getString("total_coin");
                Pref.setStringValue(getBaseContext(), Const.TOTAL_COIN, Const.total_coin);
                updatecoin();
            } else if (Const.API_VERIFY_INAPP.equals(response.getString(Const.API_METHOD))) {
                // The server sends the new total, which is stored before updatecoin reads it back.
                // productId is the one saved in purchaseCoin.
                Pref.setStringValue(this, Const.TOTAL_COIN, response.getString("total_coin"));
                Utils.showToast(MainActivity.this, "Coin Added to your wallet");
                updatecoin();

                Answers.getInstance().logPurchase(new PurchaseEvent()
                        .putItemName("Coin")
                        .putItemId(productId)
                        .putSuccess(true));
            }
        } catch (Exception e) {
            Utils.showToast(this, e.getMessage());
        }
    }

    @Override
    public void onResponseFailed(String message) {
        try {
            Utils.hideProgress();
            Utils.showToast(this, message);
            // A failure whose message mentions "internet" moves the user to the Refer and Earn
            // screen.
            if (message != null && message.contains("internet")) {
                title.setText(this.getString(R.string.refer));
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new ReferAndEarn()).commit();
                nv.getMenu().findItem(R.id.refer_earn).setChecked(true);
            }
        } catch (Exception e) {
            Utils.showToast(this, e.getMessage());
        }
    }

    public void showAds(JSONArray ads_data) {

        // Const.local comes from StartupActivity. "in" shows ad_data[0] with an Install button
        // that opens button_link. Any other value shows ad_data[1] with a Buy button. A missing
        // index throws JSONException, which is caught and shown as an "AdsError" toast.
        if (Const.local.equals("in")) {
            thirdparty_ads.setVisibility(View.GONE);
            own_ad.setVisibility(View.VISIBLE);
            EvaporateTextView ad_title = findViewById(R.id.ad_title);
            TyperTextView ad_desc = findViewById(R.id.ad_desc);
            RainbowTextView ad_btn = findViewById(R.id.ad_btn);
            ImageView ad_img = findViewById(R.id.ad_img);

            ad_title.setSelected(true);
            ad_desc.setSelected(true);

            try {
                JSONObject jsonObject = ads_data.getJSONObject(0);

                String icon_link = jsonObject.getString("icon_link").trim();
                String button_link = jsonObject.getString("button_link").trim();

                String name = jsonObject.has("name") ? jsonObject.getString("name").trim() : "";
                String description = jsonObject.has("description") ? jsonObject.getString("description").trim() : "";

                if (name.equals("")) {
                    ad_title.setVisibility(View.GONE);
                } else {
                    // Entries are split on ';' and shown in turn. For "A;B;C": A first, then after
                    // each animation ends and 1800 ms pass, pos becomes 1 (B), then 2 (C), then 3
                    // wraps to 0 (A). pos is a field, so it carries over between showAds calls.
                    String[] nameArr = name.split(";");
                    ad_title.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
                    ad_title.animateText(nameArr[pos]);
                    ad_title.setAnimationListener(v -> {
                        pos = pos + 1;
                        if (pos == nameArr.length)
                            pos = 0;
                        new Handler().postDelayed(() -> {
                            ad_title.animateText(nameArr[pos]);
                            TextViewCompat.setAutoSizeTextTypeWithDefaults(ad_title, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                        }, 1800);
                    });
                }

                if (description.equals("")) {
                    ad_desc.setVisibility(View.GONE);
                } else {
                    // Same cycling as the title, using posDesc, with a 1000 ms pause between
                    // lines.
                    String[] descArr = description.split(";");
                    ad_desc.setTyperSpeed(40);
                    ad_desc.animateText(descArr[posDesc]);
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(ad_desc, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                    ad_desc.setTextColor(getResources().getColor(android.R.color.darker_gray));
                    ad_desc.setAnimationListener(v -> {
                        posDesc = posDesc + 1;
                        if (posDesc == descArr.length)
                            posDesc = 0;
                        new Handler().postDelayed(() -> {
                            ad_desc.animateText(descArr[posDesc]);
                            TextViewCompat.setAutoSizeTextTypeWithDefaults(ad_desc, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                        }, 1000);
                    });
                }
                ad_btn.setColorSpeed(10);
                ad_btn.animateText("Install");
                ad_btn.setOnClickListener(view -> Utils.openApp(this, button_link));
                Glide.with(this).load(icon_link).error(R.drawable.logo).into(ad_img);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showToast(this, "AdsError : " + e.getMessage());
            }
        } else {


            thirdparty_ads.setVisibility(View.GONE);
            // The tv_ad label is hidden only in this branch.
            findViewById(R.id.tv_ad).setVisibility(View.GONE);
            own_ad.setVisibility(View.VISIBLE);
            EvaporateTextView ad_title = findViewById(R.id.ad_title);
            TyperTextView ad_desc = findViewById(R.id.ad_desc);
            RainbowTextView ad_btn = findViewById(R.id.ad_btn);
            ImageView ad_img = findViewById(R.id.ad_img);

            ad_title.setSelected(true);

            try {
                JSONObject jsonObject = ads_data.getJSONObject(1);

                String icon_link = jsonObject.getString("icon_link").trim();

                String name = jsonObject.has("name") ? jsonObject.getString("name").trim() : "";
                String description = jsonObject.has("description") ? jsonObject.getString("description").trim() : "";

                if (name.equals("")) {
                    ad_title.setVisibility(View.GONE);
                } else {
                    String[] nameArr = name.split(";");
                    ad_title.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
                    ad_title.animateText(nameArr[pos]);
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(ad_title, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                    ad_title.setAnimationListener(v -> {
                        pos = pos + 1;
                        if (pos == nameArr.length) {
                            pos = 0;
                        }
                        new Handler().postDelayed(() -> {
                            ad_title.animateText(nameArr[pos]);
                            TextViewCompat.setAutoSizeTextTypeWithDefaults(ad_title, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                        }, 1800);
                    });
                }

                if (description.equals("")) {
                    ad_desc.setVisibility(View.GONE);
                } else {
                    String[] descArr = description.split(";");
                    ad_desc.setTyperSpeed(40);
                    ad_desc.animateText(descArr[posDesc]);
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(ad_desc, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                    ad_desc.setTextColor(getResources().getColor(android.R.color.darker_gray));
                    ad_desc.setAnimationListener(v -> {
                        posDesc = posDesc + 1;
                        if (posDesc == descArr.length)
                            posDesc = 0;
                        new Handler().postDelayed(() -> {
                            ad_desc.animateText(descArr[posDesc]);
                            TextViewCompat.setAutoSizeTextTypeWithDefaults(ad_desc, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                        }, 1000);
                    });
                }
                ad_btn.setColorSpeed(10);
                ad_btn.animateText("Buy\nnow");
                // Instead of opening a link, this switches to MainFragment(2).
                ad_btn.setOnClickListener(view -> {
                    title.setText(this.getString(R.string.get_likes));
                    getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new MainFragment(2)).commit();
                    nv.getMenu().findItem(R.id.getLikes).setChecked(true);
                });
                Glide.with(this).load(icon_link).error(R.drawable.logo).into(ad_img);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showToast(this, "AdsError : " + e.getMessage());
            }
        }
    }

    private void showAlert(boolean isUpdate, JSONObject appData) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_alret, null, false);
            dialog.setContentView(view);

            ImageView logo = dialog.findViewById(R.id.alert_logo);
            TextView msg = dialog.findViewById(R.id.alert_msg);
            TextView btn = dialog.findViewById(R.id.alert_btn);

            if (isUpdate) {
                btn.setText(getResources().getString(R.string.update));
                btn.setOnClickListener(v -> {
                    Utils.rateApp(this);
                    dialog.dismiss();
                });
                // The update dialog is skipped when version_code equals 2. A missing version_code
                // throws and is caught below, so no dialog appears.
                if (appData.getInt("version_code") != 2)
                    dialog.show();
            } else {
                msg.setText(appData.optString("app_name"));
                TextViewCompat.setAutoSizeTextTypeWithDefaults(msg, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                Glide.with(this).load(appData.optString("app_icon_link")).placeholder(R.drawable.logo).error(R.drawable.logo).into(logo);

                btn.setText(getResources().getString(R.string.install));
                String link = appData.optString("app_link");
                // The package name is the text after "?id=". For example, "...?id=com.example.app"
                // gives "com.example.app". Without "?id=", indexOf returns -1, so the cut starts
                // at index 3.
                String package_name = link.substring(link.indexOf("?id=") + 4);
                // The promo dialog appears only while that package is not installed.
                if (!Utils.isAppInstalled(this, package_name)) {
                    btn.setOnClickListener(v -> {
                        Utils.openApp(this, link);
                        dialog.dismiss();
                    });
                    dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the ad counter so onCreate can restore it.
        Pref.setIntValue(this, Const.AD_COUNTER, Const.AdCounter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bp != null) bp.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor handles the result of its own purchase flow first. All other
        // results go to super.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    private void initPaymentMethod() {
        bp = new BillingProcessor(this, this.getResources().getString(R.string.licence_key), this);
        bp.initialize();
    }

    public void purchaseCoin(String productId) {
        try {
            // Checked in order: billing service present, then one-time purchase support. productId
            // is kept for the purchase log and for the retry in onBillingError.
            if (BillingProcessor.isIabServiceAvailable(MainActivity.this)) {
                if (bp.isOneTimePurchaseSupported()) {
                    this.productId = productId;
                    bp.purchase(this, this.productId);
                } else {
                    Toast.makeText(this, "Your device don't have supported the purchase.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Your device don't have app store.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Your device don't have supported the purchase.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBillingInitialized() {
    }

    @Override
    public void onProductPurchased(String s, TransactionDetails transactionDetails) {
        // A valid purchase is consumed at once so the same product can be bought again. It is then
        // sent to the server to be verified, and the reply arrives as API_VERIFY_INAPP. The
        // progress shown here is hidden in onJSONResponse or onResponseFailed.
        if (bp.isValidTransactionDetails(transactionDetails)) {
            bp.consumePurchase(s);
            Utils.showProgress(this);
            new VerifyInAppApi(this, transactionDetails.purchaseInfo.responseData, transactionDetails.purchaseInfo.purchaseData.packageName, transactionDetails.purchaseInfo.purchaseData.productId, transactionDetails.purchaseInfo.purchaseData.purchaseToken, this);
        } else {
            Utils.showToast(this, "Warning!! Many failed transaction causes the account suspension");
        }
    }

    @Override
    public void onBillingError(int i, Throwable throwable) {
        // Only error code 102 retries the purchase with the last productId. Other codes are
        // ignored.
        if (i == 102) {
            try {
                bp.purchase(null, this.productId);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

}
