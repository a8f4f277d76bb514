package com.mm.michat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * State of the reverse (simulated) video call: how many calls the user has left today, and
 * whether the first-time tips of the user list were shown already (kept per install).
 */
public class SimulateCallVideoUtils {

    private static final String PREFS = "simulate_call";
    private static final String KEY_FIRST_TIPS = "first_tips_shown";

    /** Calls left, as last reported by the server. */
    public static int simulateCallNum = 0;

    private static SimulateCallVideoUtils instance;

    public static synchronized SimulateCallVideoUtils getInstance() {
        if (instance == null) {
            instance = new SimulateCallVideoUtils();
        }
        return instance;
    }

    /** "1" when the first-time tips were shown already, "" otherwise. */
    public String isFirstTipsShown(Context context) {
        return prefs(context).getBoolean(KEY_FIRST_TIPS, false) ? "1" : "";
    }

    public void markFirstTipsShown(Context context) {
        prefs(context).edit().putBoolean(KEY_FIRST_TIPS, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
