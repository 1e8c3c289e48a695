package com.brasanix.getlikesinstant.api;

import android.content.Context;

import com.brasanix.getlikesinstant.Util.Const;
import com.brasanix.getlikesinstant.interfaces.OnResponse;

/** Asks the server for the stored user's profile, with its total coins. */
public class GetProfileInfoApi {

    public GetProfileInfoApi(Context context, OnResponse onResponse) {
        ApiRequest.send(context, Const.API_MY_PROFILE, onResponse);
    }
}
