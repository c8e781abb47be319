/*
 * Shows an AlertDialog listing the network names from WifiManager's latest scan results and passes
 * the tapped name to the listener. It reads the results the system already holds and starts no
 * scan of its own.
 */
package com.uzmap.pkg.common.wifi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the WiFi networks of the last scan; the one picked goes to the listener.
 */
public class WifiPicker {

    public interface OnPickListener {
        void onPick(String ssid);
    }

    private final Context context;

    private final OnPickListener listener;

    public WifiPicker(Context context, OnPickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        List<String> names = new ArrayList<>();
        // Networks with an empty SSID are left out, and each name appears once, in first-seen
        // order, even when several access points share it.
        for (ScanResult result : wifiManager.getScanResults()) {
            if (!result.SSID.isEmpty() && !names.contains(result.SSID)) {
                names.add(result.SSID);
            }
        }
        final String[] ssids = names.toArray(new String[0]);
        new AlertDialog.Builder(context)
                .setTitle("选择WiFi网络")
                .setItems(ssids, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes the same array the dialog lists, so the name passed on
                        // matches the row that was tapped.
                        listener.onPick(ssids[which]);
                    }
                })
                .show();
    }
}
