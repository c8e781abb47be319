/*
 * Adapts WifiCallback events to the WifiDebugPanel passed to the constructor, forwarding each
 * event to one panel method.
 */
package com.uzmap.pkg.uzcore.external.refresh;

import com.uzmap.pkg.common.wifi.WifiCallback;

class WifiDebugPanelCallback implements WifiCallback {

    final WifiDebugPanel outer;

    WifiDebugPanelCallback(WifiDebugPanel panel) {
        this.outer = panel;
    }


    public void onSignalChanged(int level) {
        // Only level 1 counts as available; 0, 2 or any other level calls onSignalUnavailable.
        if (1 == level) {
            this.outer.onSignalAvailable();
        } else {
            this.outer.onSignalUnavailable();
        }
    }

    @Override
    public void onSsidChanged(String ssid) {
        this.outer.updateSsid(ssid);
    }

    public void onIpPortChanged(String ip, int port) {
        // only the port is forwarded
        this.outer.updatePort(port);
    }

    public void onDeviceStateChanged(String serialNum, int bind, int type) {
        this.outer.updateDeviceState(serialNum, bind, type);
    }

    public void onDeviceDisconnected(String serialNum) {
        this.outer.handleDeviceDisconnected(serialNum);
    }

}
