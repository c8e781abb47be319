package com.uzmap.pkg.uzcore.external.refresh;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uzmap.pkg.common.wifi.WifiConnector;
import com.uzmap.pkg.common.wifi.WifiPicker;
import com.uzmap.pkg.common.wifi.WifiSettings;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.external.LayoutParamsUtil;

/**
 * The WiFi debug panel: a line each for the debug signal, the network, the debug port, the device
 * and the status. A tap on the network line opens the network picker.
 */
public class WifiDebugPanel extends LinearLayout {

    /** Set while the saved network is being joined. */
    boolean connecting;

    private final TextView signalView;
    private final TextView ssidView;
    private final TextView portView;
    private final TextView deviceView;
    private final TextView statusView;

    public WifiDebugPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(LayoutParamsUtil.PANEL_COLOR);
        int padding = UZCoreUtil.dipToPix(10);
        setPadding(padding, padding, padding, padding);
        signalView = addLine(context);
        ssidView = addLine(context);
        portView = addLine(context);
        deviceView = addLine(context);
        statusView = addLine(context);
        onSignalUnavailable();
        updateSsid(WifiSettings.get(context).getSsid());
        final WifiPicker picker = new WifiPicker(context, new WifiDebugPanelPickListener(this));
        ssidView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.show();
            }
        });
        WifiConnector.get(context).register(new WifiDebugPanelCallback(this));
    }

    private TextView addLine(Context context) {
        TextView line = new TextView(context);
        line.setTextColor(0xff333333);
        addView(line, LayoutParamsUtil.linear(LayoutParamsUtil.MATCH_PARENT, LayoutParamsUtil.WRAP_CONTENT));
        return line;
    }

    void onSignalAvailable() {
        signalView.setText("调试信号：可用");
    }

    void onSignalUnavailable() {
        signalView.setText("调试信号：不可用");
    }

    /**
     * Reaching the saved network while joining it marks the panel connected.
     */
    void updateSsid(String ssid) {
        ssidView.setText("WiFi：" + ssid);
        if (connecting && WifiSettings.get(getContext()).getSsid().equals(ssid)) {
            onWifiConnected();
        }
    }

    void updatePort(int port) {
        portView.setText("端口：" + port);
    }

    void updateDeviceState(String serialNum, int bind, int type) {
        deviceView.setText("设备：" + serialNum + "（绑定 " + bind + "，类型 " + type + "）");
    }

    void handleDeviceDisconnected(String serialNum) {
        deviceView.setText("设备：" + serialNum + " 已断开");
    }

    void onWifiConnected() {
        connecting = false;
        showStatus("WiFi调试已连接");
    }

    void showStatus(String status) {
        statusView.setText(status);
    }
}
