package com.uzmap.pkg.uzcore.external.refresh;

import com.uzmap.pkg.common.wifi.WifiConnector;
import com.uzmap.pkg.common.wifi.WifiPicker;
import com.uzmap.pkg.common.wifi.WifiSettings;
import com.uzmap.pkg.uzcore.external.ToastUtil;

class WifiDebugPanelPickListener implements WifiPicker.OnPickListener {

    final WifiDebugPanel outer;

    WifiDebugPanelPickListener(WifiDebugPanel panel) {
        this.outer = panel;
    }


    /**
     * ssid must not be null. Picking the saved network while connected only reports success.
     * Any other pick saves the new SSID, marks the panel as connecting and starts a connection.
     */
    @Override
    public void onPick(String ssid) {
        String savedSsid = WifiSettings.get(this.outer.getContext()).getSsid();
        WifiConnector connector = WifiConnector.get(this.outer.getContext());
        if (ssid.equals(savedSsid) && connector.isConnected()) {
            ToastUtil.show("WiFi调试已连接");
            this.outer.onWifiConnected();

        } else {
            this.outer.connecting = true;
            WifiSettings.get(this.outer.getContext()).setSsid(ssid);
            this.outer.showStatus("正在连接中...");
            connector.connect();
        }
    }
}
