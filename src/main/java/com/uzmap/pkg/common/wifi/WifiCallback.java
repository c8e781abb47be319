package com.uzmap.pkg.common.wifi;

/**
 * What the WiFi debug link reports.
 */
public interface WifiCallback {

    /**
     * level is 1 when the signal is usable, 0 when it is not.
     */
    void onSignalChanged(int level);

    void onSsidChanged(String ssid);

    void onIpPortChanged(String ip, int port);

    void onDeviceStateChanged(String serialNum, int bind, int type);

    void onDeviceDisconnected(String serialNum);
}
