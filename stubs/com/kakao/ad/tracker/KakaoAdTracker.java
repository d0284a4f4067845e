/*
 * Stand-in for the Kakao Ad tracker SDK, which no registry serves: only the members that
 * util/KakaoTracker uses.
 */
package com.kakao.ad.tracker;

import android.content.Context;
import android.util.Log;

import com.kakao.ad.common.json.Event;

/**
 * Logs each call with what it was given (tag KakaoAdTracker) instead of sending it.
 */
public class KakaoAdTracker {

    private static final String TAG = "KakaoAdTracker";
    private static final KakaoAdTracker instance = new KakaoAdTracker();

    public static KakaoAdTracker getInstance() {
        return instance;
    }

    public void init(Context context, String adAccountId) {
        Log.d(TAG, "init " + adAccountId);
    }

    public void sendEvent(Event event) {
        Log.d(TAG, "sendEvent " + event);
    }
}
