/*
 * Stores and reads the app's session values in one private SharedPreferences file. Each store
 * method writes through an editor with apply, which changes the in-memory values at once and
 * writes to disk in the background, so a getter called right afterwards already sees the new
 * value. All getters go through read, which builds a fresh map keyed by the key strings below, so
 * callers look values up by those literal keys, for example getstorename().get("sname").
 */
package com.evtevio.Timesofstyles.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The app's session, kept in SharedPreferences: device token, store name, theme id and the
 * logged-in user. Each getter returns its keys in a map; a value never stored is null.
 */
public class SessionManager {
    /**
     * Name of the preferences file; renaming it would start every install with an empty session,
     * since the old file would no longer be read.
     */
    private static final String PREF_NAME = "store_session";

    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_STORE_NAME = "sname";
    /**
     * These strings are also the map keys callers receive, so changing one breaks every lookup by
     * the old spelling and strands values already saved under it.
     */
    private static final String KEY_THEME = "theam";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_UID = "uid";
    private static final String KEY_FIRST_NAME = "first_name";
    private static final String KEY_LAST_NAME = "last_name";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_MOBILE_NO = "mobile_no";

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        // The application context keeps the manager from holding a short-lived activity, and every
        // instance reaches the same preferences for this name.
        pref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void storeDeviceId(String deviceId) {
        pref.edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }

    public HashMap<String, String> getDeviceId() {
        return read(KEY_DEVICE_ID);
    }

    public void setstore_name(String storeName) {
        pref.edit().putString(KEY_STORE_NAME, storeName).apply();
    }

    public HashMap<String, String> getstorename() {
        return read(KEY_STORE_NAME);
    }

    public void storeTheame(String theme) {
        pref.edit().putString(KEY_THEME, theme).apply();
    }

    public HashMap<String, String> getTheame() {
        return read(KEY_THEME);
    }

    /**
     * All six values go into one editor and one apply, so they change together; a null argument
     * removes that key, which then reads back as null.
     */
    public void storeUserDetail(String user_id, String uid, String first_name, String last_name,
                                String email, String mobile_no) {
        pref.edit()
                .putString(KEY_USER_ID, user_id)
                .putString(KEY_UID, uid)
                .putString(KEY_FIRST_NAME, first_name)
                .putString(KEY_LAST_NAME, last_name)
                .putString(KEY_EMAIL, email)
                .putString(KEY_MOBILE_NO, mobile_no)
                .apply();
    }

    public HashMap<String, String> getUserDetails() {
        return read(KEY_USER_ID, KEY_UID, KEY_FIRST_NAME, KEY_LAST_NAME, KEY_EMAIL, KEY_MOBILE_NO);
    }

    private HashMap<String, String> read(String... keys) {
        HashMap<String, String> map = new HashMap<>();
        for (String key : keys) {
            // getString throws ClassCastException if a key holds a non-string value; every setter
            // in this class writes strings.
            map.put(key, pref.getString(key, null));
        }
        return map;
    }
}
