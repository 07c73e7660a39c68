package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

/**
 * Stand-in for Firebase Instance ID's FirebaseInstanceId (Google's push-token service cannot give
 * a token without Google's servers). getInstanceId() returns a real play-services Task that
 * succeeds with a token made on the device: random (UUID based), made once and kept in the
 * application's SharedPreferences "firebase_iid", so later calls give the same token.
 * Like the real getInstance(), it takes no Context: the application is found by reflection on
 * the hidden android.app.ActivityThread.currentApplication().
 */
public class FirebaseInstanceId {
    private static final String PREF_NAME = "firebase_iid";
    private static final String KEY_TOKEN = "token";
    private static FirebaseInstanceId instance;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        TaskCompletionSource<InstanceIdResult> source = new TaskCompletionSource<>();
        try {
            source.setResult(new InstanceIdResult(getToken(currentApplication())));
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }

    private static synchronized String getToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String token = pref.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            pref.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    private static Application currentApplication() throws Exception {
        return (Application) Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication")
                .invoke(null);
    }
}
