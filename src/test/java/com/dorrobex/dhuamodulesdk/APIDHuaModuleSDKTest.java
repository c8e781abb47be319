/*
 * Robolectric tests drive APIDHuaModuleSDK through its jsmethod_ entry points with a UZWebView,
 * then check three things: the JavaScript callbacks it evaluates, the views it adds to the web
 * view's current window, and the log lines the player (IPlaySDK) and network (INetSDK) layers
 * write. A local ServerSocket on a free port is the device the module logs into. serve accepts one
 * connection, writes the given bytes and holds the connection open until the test notifies the
 * lock object it was handed. logged polls ShadowLog because the socket reading happens off the
 * test thread.
 */
package com.dorrobex.dhuamodulesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.script.CallbackScriptBuilder;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class APIDHuaModuleSDKTest {

    private UZWebView webView;
    private APIDHuaModuleSDK module;
    /**
     * Bound to port 0 so the system picks a free port; login() reads the port back, and tearDown
     * closes the socket, which also ends any accept still blocked in a serving thread.
     */
    private ServerSocket device;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new UZWebView(activity);
        module = new APIDHuaModuleSDK(webView);
        device = new ServerSocket(0);
    }

    @After
    public void tearDown() throws Exception {
        device.close();
    }

    /**
     * The callback id chosen here is what the expected callback scripts are built with, so each
     * assertion can tell which call produced the script.
     */
    private UZModuleContext call(int callbackId, String json) throws Exception {
        return new UZModuleContext(new JSONObject(json), callbackId, webView);
    }

    /**
     * Keys and values use single quotes, which org.json's lenient parser accepts; the port goes in
     * as a string.
     */
    private String login() {
        return "{ip_address:'127.0.0.1', port:'" + device.getLocalPort() + "', username:'admin', password:'pw'}";
    }

    /** A device that sends data, then closes the connection when told to. */
    private Thread serve(final byte[] data, final Object close) {
        // Accepts exactly one connection. The wait is capped at 10 seconds so a test that never
        // notifies still lets the thread finish, and exceptions are swallowed because tearDown
        // closing the socket interrupts accept.
        Thread thread = new Thread(() -> {
            try (Socket s = device.accept()) {
                OutputStream out = s.getOutputStream();
                out.write(data);
                out.flush();
                synchronized (close) {
                    close.wait(10000);
                }
            } catch (Exception ignored) {
                // the test ends
            }
        });
        thread.start();
        return thread;
    }

    /**
     * Checks every message under the tag up to 100 times with 50 ms between rounds, about 5
     * seconds in all, and returns true on the first message containing the text.
     */
    private static boolean logged(String tag, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                if (item.msg.contains(text)) {
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void showAlertCallsBackWhenItsButtonIsPressedAndIgnoresASecondCall() throws Exception {
        module.jsmethod_showAlert(call(7, "{msg:'请检查设备'}"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请检查设备", shadowOf(dialog).getMessage());

        // A second call while the first alert is still showing builds no new dialog, so the latest
        // dialog is still the same object.
        module.jsmethod_showAlert(call(8, "{msg:'second'}"));
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper so the dialog closes and the callback
        // is evaluated before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The callback carries id 7 from the first call, not 8, with buttonIndex 1 for the
        // positive button.
        assertEquals(CallbackScriptBuilder.buildJsonCallbackScript(new JSONObject("{buttonIndex:1}"), 7, true),
                shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void viewsGoIntoTheWindowAtTheGivenPlaceAndSize() throws Exception {
        // A width or height of 0 becomes -1 (MATCH_PARENT). For the surface, the right and bottom
        // margins mirror left and top (20,30,20,30); the text view gets 0 for both.
        module.jsmethod_addSurfaceView(call(1, "{x:20, y:30, w:0, h:240}"));
        module.jsmethod_addView(call(2, "{x:5, y:6, w:100, h:0}"));
        RelativeLayout window = webView.getCurWindow();
        // The two views are read from index 1 onward, in the order the two calls added them.
        View surface = window.getChildAt(1);
        View text = window.getChildAt(2);
        assertTrue(surface instanceof SurfaceView);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) surface.getLayoutParams();
        assertEquals("-1x240 20,30,20,30", lp.width + "x" + lp.height + " "
                + lp.leftMargin + "," + lp.topMargin + "," + lp.rightMargin + "," + lp.bottomMargin);
        lp = (RelativeLayout.LayoutParams) text.getLayoutParams();
        assertEquals("100x-1 5,6,0,0", lp.width + "x" + lp.height + " "
                + lp.leftMargin + "," + lp.topMargin + "," + lp.rightMargin + "," + lp.bottomMargin);
        assertEquals("我是自定义View", ((TextView) text).getText().toString());
        assertTrue(text.getAnimation() != null);
    }

    @Test
    public void loginWithoutASurfaceCallsBackEmpty() throws Exception {
        Object close = new Object();
        // The device accepts but sends nothing; with no surface view added, login still completes
        // with an empty JSON callback under id 3.
        serve(new byte[0], close);
        module.jsmethod_loginDevice(call(3, login()));
        assertEquals(CallbackScriptBuilder.buildJsonCallbackScript(new JSONObject(), 3, true),
                shadowOf(webView).getLastEvaluatedJavascript());
        synchronized (close) {
            close.notifyAll();
        }
    }

    @Test
    public void afterAddSurfaceViewTheDevicesBytesReachThePlayerUntilItDisconnects() throws Exception {
        module.jsmethod_addSurfaceView(call(1, "{}"));
        Object close = new Object();
        // "frame" is 5 ASCII bytes, which the player log prints as the hex 6672616d65 after the
        // byte count.
        serve("frame".getBytes("US-ASCII"), close);
        module.jsmethod_loginDevice(call(2, login()));
        assertEquals(CallbackScriptBuilder.buildJsonCallbackScript(new JSONObject(), 2, true),
                shadowOf(webView).getLastEvaluatedJavascript());
        // free_port is the player port the module opened for this login; the bytes must be fed
        // into that port.
        assertTrue(logged("IPlaySDK", "PLAYInputData port " + module.free_port + " 5 bytes 6672616d65"));

        shadowOf(Looper.getMainLooper()).idle();
        synchronized (close) {
            close.notifyAll();
        }
        // After the notify the serving thread closes its socket, and the network layer logs the
        // device address it lost.
        assertTrue(logged("INetSDK", "disconnected 127.0.0.1:" + device.getLocalPort()));
        // The disconnect callback posts to the module's looper.
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(50);
        }
        // Waits up to about 5 seconds for the disconnect handling to queue work on the main
        // looper; the assertion needs that queue to be non-empty.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void aSecondLoginReleasesTheFirst() throws Exception {
        module.jsmethod_addSurfaceView(call(1, "{}"));
        Object close = new Object();
        serve(new byte[0], close);
        module.jsmethod_loginDevice(call(2, login()));
        // Read before the second login, which replaces free_port.
        int firstPort = module.free_port;
        // Uses the same lock, so the single notifyAll below releases both serving threads.
        serve(new byte[0], close);
        module.jsmethod_loginDevice(call(3, login()));
        // The second login must first release the earlier player port and log out of the earlier
        // session.
        assertTrue(logged("IPlaySDK", "PLAYReleasePort port " + firstPort));
        assertTrue(logged("INetSDK", "Logout"));
        synchronized (close) {
            close.notifyAll();
        }
    }

    @Test
    public void aDeviceThatCannotBeReachedCallsBackTheError() throws Exception {
        int port = device.getLocalPort();
        // With the socket closed, a connection to that port is refused; no username or password is
        // given.
        device.close();
        module.jsmethod_loginDevice(call(4, "{ip_address:'127.0.0.1', port:'" + port + "'}"));
        // The failure reaches the page as a pair callback with {code:1} first and null second,
        // under id 4.
        assertEquals(CallbackScriptBuilder.buildJsonPairCallbackScript(new JSONObject("{code:1}"), null, 4, true),
                shadowOf(webView).getLastEvaluatedJavascript());
    }
}
