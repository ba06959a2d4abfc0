/*
 * Stand-in for TalkingData's analytics agent, an outside analytics service: it only records each
 * call in the log (tag "TCAgent").
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public final class TCAgent {
    private static final String TAG = "TCAgent";

    private TCAgent() {
    }

    public static void init(Context context, String appId, String channelId) {
        Log.i(TAG, "init " + appId + " " + channelId);
    }

    /**
     * With true, the TalkingData SDK captures and reports uncaught exceptions; this stub only logs
     * the flag, so crashes go unreported.
     */
    public static void setReportUncaughtExceptions(boolean enabled) {
        Log.i(TAG, "setReportUncaughtExceptions " + enabled);
    }

    public static void onLogin(String accountId, TDAccount.AccountType type, String name) {
        Log.i(TAG, "onLogin " + accountId + " " + type + " " + name);
    }

    public static void onPageStart(Context context, String pageName) {
        Log.i(TAG, "onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.i(TAG, "onPageEnd " + pageName);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "onEvent " + eventId + " " + label);
    }
}
