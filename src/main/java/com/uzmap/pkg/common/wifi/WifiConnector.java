/*
 * Wraps the system WifiManager around one saved debug network whose SSID comes from WifiSettings.
 * register installs a receiver that maps RSSI changes to a two-level signal and reports the
 * current SSID whenever the network state becomes connected. connect finds or adds the saved
 * network and asks WiFi to join it, and isConnected compares the saved SSID with the current one.
 * Each call to get makes a new instance on the application context.
 */
package com.uzmap.pkg.common.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Connects to the saved debug network through Android's WifiManager, and reports the signal and
 * the network that WiFi is on.
 */
public final class WifiConnector {

    private final Context context;

    private final WifiManager wifiManager;

    private WifiConnector(Context context) {
        // Keeping the application context ties the receiver registration to the application rather
        // than to the caller's activity.
        this.context = context.getApplicationContext();
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiConnector get(Context context) {
        return new WifiConnector(context);
    }

    /**
     * Tells callback the signal level (1 usable, 0 not) and the network that WiFi connects to.
     */
    public void register(final WifiCallback callback) {
        IntentFilter filter = new IntentFilter(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction())) {
                    int rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, Integer.MIN_VALUE);
                    // calculateSignalLevel with 2 levels yields 0 or 1. A missing RSSI extra
                    // defaults to Integer.MIN_VALUE, which maps to level 0.
                    callback.onSignalChanged(WifiManager.calculateSignalLevel(rssi, 2));
                } else {
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // Only connected states are reported; disconnects and intermediate states are
                    // ignored.
                    if (info != null && info.isConnected()) {
                        callback.onSsidChanged(currentSsid());
                    }
                }
            }
        }, filter);
    }

    /**
     * Whether WiFi is on the saved network.
     */
    public boolean isConnected() {
        return WifiSettings.get(context).getSsid().equals(currentSsid());
    }

    /**
     * Joins the saved network, adding it as an open network when the device doesn't know it.
     */
    public void connect() {
        // WifiConfiguration keeps SSIDs wrapped in double quotes, so the saved name is quoted
        // before comparing. If several configurations match, the last one wins.
        String ssid = quote(WifiSettings.get(context).getSsid());
        int networkId = -1;
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (ssid.equals(config.SSID)) {
                    networkId = config.networkId;
                }
            }
        }
        // -1 means no configuration matched, so an open network using KeyMgmt.NONE is added, and
        // the id addNetwork returns is used.
        if (networkId == -1) {
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = ssid;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            networkId = wifiManager.addNetwork(config);
        }
        // Passing true to enableNetwork also disables the other configured networks; reconnect
        // then asks WiFi to join.
        wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();
    }

    private String currentSsid() {
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // getSSID returns a UTF-8 name inside double quotes, so they are stripped to match the
        // saved, unquoted name; for example "Lab" in quotes becomes Lab.
        return ssid != null && ssid.startsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
    }

    private static String quote(String ssid) {
        return "\"" + ssid + "\"";
    }
}
