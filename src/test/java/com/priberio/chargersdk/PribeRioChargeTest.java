/*
 * Robolectric tests for PribeRioCharge. Each jsmethod_ call is first checked for the Intent it
 * starts from the host activity. That Intent is then run as a real ChargerMainActivity or
 * QRCodeActivity, so the tests can inspect the WebView placed under ll_layout: the URL it loaded,
 * the JavaScript it evaluated, and the "android" JavaScript interface it exposes. Interface
 * methods are invoked by reflection, and the test class itself subscribes to EventBus to count the
 * CallScan events the page posts.
 */
package com.priberio.chargersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.priberio.chargersdk.entity.CallScan;
import com.priberio.chargersdk.ui.ChargerMainActivity;
import com.priberio.chargersdk.ui.QRCodeActivity;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class PribeRioChargeTest {

    private Activity host;
    private PribeRioCharge module;
    /**
     * Incremented by onScan, only while this test instance is registered on the default EventBus.
     */
    private int scans;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        module = new PribeRioCharge(new UZWebView(host));
    }

    /**
     * Uses callback id 1 and no web view, since the tests inspect only the started Intent and the
     * page it opens.
     */
    private static UZModuleContext call(String json) throws Exception {
        return new UZModuleContext(new JSONObject(json), 1, null);
    }

    /** The web view that AgentWeb put under the page's ll_layout. */
    private static WebView webViewOf(Activity activity) {
        ViewGroup layout = activity.findViewById(R.id.ll_layout);
        return layout.getChildCount() == 0 ? null : (WebView) ((FrameLayout) layout.getChildAt(0)).getChildAt(0);
    }

    /**
     * getMethod finds only public methods with no parameters; setAccessible lets the call go
     * through even when the declaring class isn't public.
     */
    private static Object call(Object pageObject, String method) throws Exception {
        Method m = pageObject.getClass().getMethod(method);
        m.setAccessible(true);
        return m.invoke(pageObject);
    }

    @Subscribe
    public void onScan(CallScan scan) {
        scans++;
    }

    @Test
    public void startActivityOpensTheChargingPageWithTheUsersLocation() throws Exception {
        // The values are chosen to exercise URL encoding: the space and & in the name become %20
        // and %26, and the :, /, ? and = in the portrait URL are percent-encoded too.
        module.jsmethod_startActivity(call("{mobile:'13800000000', nikeName:'Tom & Jerry', portraitUrl:'https://img.example/a.png?s=64',"
                + " addrStr:'文一西路', cityCode:179, province:'浙江省', city:'杭州市', district:'余杭区',"
                + " latitude:30.28, longitude:120.02}"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ChargerMainActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<ChargerMainActivity> page = Robolectric.buildActivity(ChargerMainActivity.class, intent).setup();
        ShadowWebView web = shadowOf(webViewOf(page.get()));
        // The timestamp changes per run and is matched with \d+; the URL is passed as the failure
        // message so a mismatch shows what was actually loaded.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().matches(
                "https://app\\.example/user_app/index\\.html\\?nickname=Tom%20%26%20Jerry&headURL=https%3A%2F%2Fimg\\.example%2Fa\\.png%3Fs%3D64"
                        + "&phoneType=Android&mobile=13800000000&timestamp=\\d+&appName=ssgj"));
        Object android = web.getJavascriptInterface("android");
        // getLocation renames the fields (addrStr to address, cityCode to baiduCityCode, latitude
        // and longitude to lat and lng). The comparison is an exact string, so the key order
        // matters too.
        assertEquals("{\"address\":\"文一西路\",\"baiduCityCode\":179,\"city\":\"杭州市\",\"district\":\"余杭区\","
                + "\"province\":\"浙江省\",\"lat\":30.28,\"lng\":120.02}", call(android, "getLocation"));

        // Registered only around callScan, and unregistered in finally, so a failing call can't
        // leave this test subscribed to the shared default bus.
        EventBus.getDefault().register(this);
        try {
            call(android, "callScan");
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // callScan posts exactly one CallScan and finishes the page.
        assertEquals(1, scans);
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void backStepsThroughWebHistoryBeforeThePageCloses() throws Exception {
        module.jsmethod_startActivity(call("{mobile:'1'}"));
        ChargerMainActivity page = Robolectric.buildActivity(ChargerMainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowWebView web = shadowOf(webViewOf(page));
        web.setCanGoBack(true);
        // While the web view has history, back is consumed (onKeyDown returns true) and steps back
        // once.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web.getGoBackInvocations());

        web.setCanGoBack(false);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Without history the goBack count stays at 1; the page closes only when the web content
        // calls backPressed.
        assertEquals(1, web.getGoBackInvocations());
        call(web.getJavascriptInterface("android"), "backPressed");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aQrCodeResultOpensThePackagePageAndHandsItTheCode() throws Exception {
        // A result containing /qrcode/index.htm opens the package page, whose URL copies its sn
        // and gun query values after the timestamp.
        String result = "https://pay.example/qrcode/index.htm?sn=A01&gun=2";
        module.jsmethod_startQRCodeActivity(call("{mobile:'13800000000', result_string:'" + result + "'}"));
        assertTrue(ShadowToast.showedToast("二维码解析结果 \n" + result));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(result, intent.getStringExtra("qrcodeStr"));

        QRCodeActivity page = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();
        WebView webView = webViewOf(page);
        ShadowWebView web = shadowOf(webView);
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().matches(
                "https://app\\.example/user_app/pages/over_package\\.html\\?mobile=13800000000"
                        + "&phoneType=Android&timestamp=\\d+&sn=A01&gun=2"));
        // getQrcode waits for the page to finish loading.
        assertNull(web.getLastEvaluatedJavascript());
        // Reaching progress 100 is what triggers the evaluation; getQrcode gets the JSON-quoted
        // result, with slashes escaped as \/, and the mobile as its second argument.
        web.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals("getQrcode(\"https:\\/\\/pay.example\\/qrcode\\/index.htm?sn=A01&gun=2\",\"13800000000\");",
                web.getLastEvaluatedJavascript());
        call(web.getJavascriptInterface("android"), "backPressed");
        assertTrue(page.isFinishing());
    }

    @Test
    public void otherResultsAndMissingExtrasStopAtTheToast() throws Exception {
        // A result without the qrcode path only toasts; no activity is started.
        module.jsmethod_startQRCodeActivity(call("{mobile:'1', result_string:'https://shop.example/item?id=9'}"));
        assertTrue(ShadowToast.showedToast("二维码解析结果 \nhttps://shop.example/item?id=9"));
        assertNull(shadowOf(host).getNextStartedActivity());

        // The Intent carries qrcodeStr but no mobile, so the page toasts 缺少必传数据 and builds no web
        // view under ll_layout.
        QRCodeActivity page = Robolectric.buildActivity(QRCodeActivity.class,
                new Intent().putExtra("qrcodeStr", "x/qrcode/index.htm?a=1")).setup().get();
        assertEquals("缺少必传数据", ShadowToast.getTextOfLatestToast());
        assertNull(webViewOf(page));
        // Keys other than back are not consumed.
        assertFalse(page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }
}
