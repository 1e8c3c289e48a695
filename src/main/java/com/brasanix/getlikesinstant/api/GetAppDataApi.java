package com.brasanix.getlikesinstant.api;

import android.content.Context;

import com.brasanix.getlikesinstant.Util.Const;
import com.brasanix.getlikesinstant.interfaces.OnResponse;

/** Asks the server for the app data: the share link, the pop-up and the in-house ads. */
public class GetAppDataApi {

    public GetAppDataApi(Context context, OnResponse onResponse) {
        ApiRequest.send(context, Const.API_GET_APP_DATA, onResponse);
    }
}
