package com.brasanix.getlikesinstant.api;

import android.content.Context;

import com.brasanix.getlikesinstant.Util.Const;
import com.brasanix.getlikesinstant.interfaces.OnResponse;

/** Sends a Play purchase to the server, which verifies it and answers the new total_coin. */
public class VerifyInAppApi {

    public VerifyInAppApi(Context context, String responseData, String packageName, String productId, String purchaseToken, OnResponse onResponse) {
        ApiRequest.send(context, Const.API_VERIFY_INAPP, onResponse,
                "response_data", responseData, "package_name", packageName,
                "product_id", productId, "purchase_token", purchaseToken);
    }
}
