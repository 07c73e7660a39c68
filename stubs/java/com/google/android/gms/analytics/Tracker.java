package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker (not served here): each hit sent is logged with the
 * current screen name and kept, the last MAX_HITS of them, in {@link #hits} for inspection.
 */
public class Tracker {
    private static final String TAG = "Analytics";
    private static final int MAX_HITS = 100;

    public final List<Map<String, String>> hits = new ArrayList<>();
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        hit.put("&cd", screenName);
        Log.i(TAG, trackingId + " hit " + hit);
        hits.add(hit);
        if (hits.size() > MAX_HITS) {
            hits.remove(0);
        }
    }
}
