package com.brasanix.getlikesinstant.api;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.brasanix.getlikesinstant.Util.Const;
import com.brasanix.getlikesinstant.Util.Pref;
import com.brasanix.getlikesinstant.interfaces.OnResponse;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** Posts an API method's form fields to the server off the main thread; the reply comes back on it. */
class ApiRequest {

    /** fields holds names and values in turn. */
    static void send(Context context, String method, OnResponse onResponse, String... fields) {
        Uri.Builder form = new Uri.Builder().appendQueryParameter(Const.DS_USER_ID, Pref.getStringValue(context, Const.DS_USER_ID, ""));
        for (int i = 0; i < fields.length; i += 2) {
            form.appendQueryParameter(fields[i], fields[i + 1]);
        }
        String url = Const.BASE_URL + method, body = form.build().getEncodedQuery();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Runnable result;
            try {
                JSONObject reply = new JSONObject(post(url, body));
                String message = reply.optString("message");
                if (reply.optBoolean("status")) {
                    reply.put(Const.API_METHOD, method);
                    result = () -> onResponse.onJSONResponse(reply);
                } else {
                    result = () -> onResponse.onResponseFailed(message);
                }
            } catch (IOException e) {
                result = () -> onResponse.onResponseFailed("No answer from the server: please check your internet connection.");
            } catch (Exception e) {
                result = () -> onResponse.onResponseFailed(e.getMessage());
            }
            main.post(result);
        }).start();
    }

    private static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        } finally {
            connection.disconnect();
        }
    }
}
