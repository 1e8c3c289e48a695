package com.brasanix.getlikesinstant.interfaces;

import org.json.JSONObject;

/** Receives a server reply on the main thread. */
public interface OnResponse {

    void onJSONResponse(JSONObject response);

    void onResponseFailed(String message);
}
