package com.brasanix.getlikesinstant.api;

import android.content.Context;

import com.brasanix.getlikesinstant.Util.Const;
import com.brasanix.getlikesinstant.interfaces.OnResponse;

/** Logs in; the server answers ds_user_id, username and profile_pic. */
public class LoginApi {

    public LoginApi(Context context, String username, String password, OnResponse onResponse) {
        ApiRequest.send(context, Const.API_LOGIN, onResponse, "username", username, "password", password);
    }
}
