package com.brasanix.getlikesinstant.Util;

import org.json.JSONArray;

/** Keys of the stored values, the API methods and the values that the screens share. */
public class Const {

    // The app's server; each API method's name is added to it.
    public static String BASE_URL = "http://localhost:8080/";

    public static final String DS_USER_ID = "ds_user_id";
    public static final String USERNAME = "username";
    public static final String PROFILE_PIC = "profile_pic";
    public static final String TOTAL_COIN = "total_coin";
    public static final String PREF_IS_FIRSTTIME = "is_first_time";
    public static final String AD_COUNTER = "ad_counter";

    public static final String API_METHOD = "api_method";
    public static final String API_LOGIN = "login";
    public static final String API_GET_APP_DATA = "get_app_data";
    public static final String API_MY_PROFILE = "my_profile";
    public static final String API_VERIFY_INAPP = "verify_inapp";

    public static String local = "";
    public static String ds_user_id = "";
    public static String username = "";
    public static String profile_pic = "";
    public static String total_coin = "0";
    public static String shareURL = "";
    public static int AD_TYPE = 0;
    public static int payment_method = 0;
    public static int AdCounter = 0;
    public static JSONArray adData = new JSONArray();
}
