package com.brasanix.getlikesinstant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.brasanix.getlikesinstant.R;
import com.brasanix.getlikesinstant.Util.Const;
import com.brasanix.getlikesinstant.Util.Pref;
import com.brasanix.getlikesinstant.Util.Utils;

import io.fabric.sdk.android.Fabric;

/**
 * Entry screen. It starts crash reporting, records the user's country and sends the user to either
 * login or the main screen.
 */
public class StartupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_startup);
        // MainActivity.showAds compares this value with "in".
        Const.local = Utils.getUserCountry(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read in onStart so the values are fresh each time this screen is shown again.
        Const.ds_user_id = Pref.getStringValue(this, Const.DS_USER_ID, "");
        Const.username = Pref.getStringValue(this, Const.USERNAME, "");
        Const.profile_pic = Pref.getStringValue(this, Const.PROFILE_PIC, "");

    }

    public void onClick(View view) {
        // An empty stored user id means no login yet. finishAffinity keeps Back from returning
        // here.
        if (Const.ds_user_id.equals("")) {
            Intent intent = new Intent(StartupActivity.this, LoginBasicActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(StartupActivity.this, MainActivity.class);
            startActivity(intent);
        }
        finishAffinity();
    }
}
