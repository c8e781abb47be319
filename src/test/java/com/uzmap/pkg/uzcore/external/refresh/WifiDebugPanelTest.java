/*
 * Robolectric tests for WifiDebugPanel, whose TextView children show, in order, the debug signal
 * (0), the WiFi name (1), the port (2), the device (3) and the connection status (4). Updates
 * reach it from system broadcasts (RSSI and network-state changes sent through the activity and
 * delivered by idling the main looper) and from a WifiDebugPanelCallback. Clicking the WiFi line
 * opens a picker of scan results; picking a network either reports it or saves and joins it.
 */
package com.uzmap.pkg.uzcore.external.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.uzmap.pkg.common.wifi.WifiSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WifiDebugPanelTest {

    private Activity activity;
    private WifiManager wifi;
    private WifiDebugPanel panel;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Saved before the panel is built; the first assertion shows the panel displays this name
        // from the start.
        WifiSettings.get(activity).setSsid("dev-wifi");
        panel = new WifiDebugPanel(activity);
    }

    private String line(int index) {
        return ((TextView) panel.getChildAt(index)).getText().toString();
    }

    /** WiFi joins ssid, as the system tells it. */
    private void join(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        activity.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With one scan result, the picker's only item, at index 0, is that SSID.
     */
    private void pick(String ssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        shadowOf(wifi).setScanResults(Arrays.asList(result));
        panel.getChildAt(1).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ssid, shadowOf(picker).getItems()[0].toString());
        shadowOf(picker).clickOnItem(0);
    }

    @Test
    public void theLinkReportsReachThePanel() {
        assertEquals("WiFi：dev-wifi", line(1));
        // The panel reads the level through WifiManager, so a 100% level reports 可用 and 0% reports
        // 不可用.
        ShadowWifiManager.setSignalLevelInPercent(1f);
        activity.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, -40));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("调试信号：可用", line(0));
        ShadowWifiManager.setSignalLevelInPercent(0f);
        activity.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, -95));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("调试信号：不可用", line(0));
        join("office");
        assertEquals("WiFi：office", line(1));

        WifiDebugPanelCallback link = new WifiDebugPanelCallback(panel);
        // A callback signal value of 2 shows as not available.
        link.onSignalChanged(2);
        assertEquals("调试信号：不可用", line(0));
        link.onIpPortChanged("192.0.2.1", 9100);
        assertEquals("端口：9100", line(2));
        // The device line shows the serial, then the bound flag and the type given here.
        link.onDeviceStateChanged("SN01", 1, 2);
        assertEquals("设备：SN01（绑定 1，类型 2）", line(3));
        link.onDeviceDisconnected("SN01");
        assertEquals("设备：SN01 已断开", line(3));
    }

    @Test
    public void pickingTheSavedNetworkWhileOnItOnlyReportsIt() {
        join("dev-wifi");
        pick("dev-wifi");
        assertEquals("WiFi调试已连接", ShadowToast.getTextOfLatestToast());
        assertEquals("WiFi调试已连接", line(4));
        // Already on the saved network, picking it only reports the connection; no network is
        // enabled.
        assertEquals(null, shadowOf(wifi).getLastEnabledNetwork());
    }

    @Test
    public void pickingAnotherNetworkSavesAndJoinsIt() {
        // Picking an unsaved SSID stores it in WifiSettings and sets connecting.
        pick("lab-wifi");
        assertEquals("lab-wifi", WifiSettings.get(activity).getSsid());
        assertTrue(panel.connecting);
        assertEquals("正在连接中...", line(4));
        int networkId = shadowOf(wifi).getLastEnabledNetwork().first;
        // The new configuration's SSID is wrapped in quotes, and it is enabled with the second
        // flag set to true.
        assertEquals("\"lab-wifi\"", shadowOf(wifi).getWifiConfiguration(networkId).SSID);
        assertTrue(shadowOf(wifi).getLastEnabledNetwork().second);

        // The CONNECTED broadcast for that SSID clears connecting and reports the connection.
        join("lab-wifi");
        assertFalse(panel.connecting);
        assertEquals("WiFi调试已连接", line(4));
    }
}
