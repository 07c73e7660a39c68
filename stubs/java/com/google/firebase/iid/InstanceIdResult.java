package com.google.firebase.iid;

/**
 * Stand-in for Firebase Instance ID's InstanceIdResult (Google's push-token service is not to be
 * had here): holds the token made by the FirebaseInstanceId stand-in.
 */
public class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
