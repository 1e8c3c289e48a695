package com.brasanix.getlikesinstant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.brasanix.getlikesinstant.R;
import com.brasanix.getlikesinstant.Util.Const;
import com.brasanix.getlikesinstant.Util.Pref;
import com.brasanix.getlikesinstant.Util.Utils;
import com.brasanix.getlikesinstant.api.LoginApi;
import com.brasanix.getlikesinstant.interfaces.OnResponse;

import org.json.JSONObject;

/** Login screen: a good login stores the user and opens the main screen. */
public class LoginBasicActivity extends AppCompatActivity implements OnResponse {

    private EditText et_username, et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_username = findViewById(R.id.et_username);
        et_password = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(view -> login());
    }

    private void login() {
        String username = et_username.getText().toString().trim();
        String password = et_password.getText().toString();
        if (username.equals("") || password.equals("")) {
            Utils.showToast(this, "Please enter your username and password.");
            return;
        }
        Utils.showProgress(this);
        new LoginApi(this, username, password, this);
    }

    @Override
    public void onJSONResponse(JSONObject response) {
        try {
            Utils.hideProgress();
            Const.ds_user_id = response.getString("ds_user_id");
            Const.username = response.getString("username");
            Const.profile_pic = response.getString("profile_pic");
            Pref.setStringValue(this, Const.DS_USER_ID, Const.ds_user_id);
            Pref.setStringValue(this, Const.USERNAME, Const.username);
            Pref.setStringValue(this, Const.PROFILE_PIC, Const.profile_pic);
            startActivity(new Intent(LoginBasicActivity.this, MainActivity.class));
            finishAffinity();
        } catch (Exception e) {
            Utils.showToast(this, e.getMessage());
        }
    }

    @Override
    public void onResponseFailed(String message) {
        Utils.hideProgress();
        Utils.showToast(this, message);
    }
}
