package com.uzmap.pkg.common.wifi;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The WiFi network that debugging goes over, kept in the app's preferences.
 */
public final class WifiSettings {

    private static final String PREFS = "wifi_debug";

    private static final String KEY_SSID = "ssid";

    private final SharedPreferences prefs;

    private WifiSettings(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static WifiSettings get(Context context) {
        return new WifiSettings(context);
    }

    /**
     * "" when none is saved.
     */
    public String getSsid() {
        return prefs.getString(KEY_SSID, "");
    }

    public void setSsid(String ssid) {
        prefs.edit().putString(KEY_SSID, ssid).apply();
    }
}
