/*
 * Opens the charging order page for a scanned charger QR code. onCreate requires both the mobile
 * and qrcodeStr extras. With both, it copies the code's query string into the page address and
 * loads that page in a web container inside ll_layout. It then calls the page's getQrcode function
 * with the raw code and mobile, and registers an android bridge for scan and back requests. If
 * either extra is absent it only shows a toast and creates no web container, which is why the
 * lifecycle and key methods check mAgentWeb for null.
 */
package com.priberio.chargersdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.priberio.chargersdk.R;
import com.priberio.chargersdk.entity.CallScan;
import com.priberio.chargersdk.uitls.webutil.AgentWeb;

import org.greenrobot.eventbus.EventBus;

public class QRCodeActivity extends Activity{
    public AgentWeb mAgentWeb;
    public LinearLayout mllLayout;

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_qrcode);

        mllLayout = findViewById(R.id.ll_layout);

        Intent intent = getIntent();
        String mobile = intent.getStringExtra("mobile");
        String qrcodeStr = intent.getStringExtra("qrcodeStr");
        if(!TextUtils.isEmpty(mobile)&&!TextUtils.isEmpty(qrcodeStr)){
            // Keeps everything after the first '?'. For example,
            // "…/qrcode/index.htm?pileNo=12&gun=1" gives "pileNo=12&gun=1", which is appended as
            // extra page parameters. With no '?', indexOf gives -1 and the whole string is kept.
            String code = qrcodeStr.substring(qrcodeStr.indexOf("?") + 1);
            Toast.makeText(getApplicationContext(), "qrcodeStr： "+code +" mobile: "+mobile,  Toast.LENGTH_SHORT).show();
            Log.d("ChargerSdk", "qrcodeStr： "+code +" mobile: "+mobile);
            // The timestamp changes every 6 seconds: 1700000003999 ms gives 283333333 and
            // 1700000004000 gives 283333334.
            String url  = "https://app.example/user_app/pages/over_package.html?mobile=" + mobile + "&phoneType=Android&timestamp=" + System
                    .currentTimeMillis() / 6000 + "&"+code;
            Log.d("ChargerSdk", "url： "+url);
            Toast.makeText(getApplicationContext(), "url： "+url,  Toast.LENGTH_LONG).show();
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(mllLayout, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .defaultProgressBarColor()
                    .setWebViewClient(mWebViewClient)
                    .createAgentWeb()
                    .ready()
                    .go(url);

            // Passes the raw QR string and mobile to the page's getQrcode function; the bridge is
            // added only after this call.
            mAgentWeb.getJsEntraceAccess().quickCallJs("getQrcode", qrcodeStr,mobile);

            mAgentWeb.getJsInterfaceHolder().addJavaObject("android",
                    new AndroidInterface(mAgentWeb, this));
        }else{
            Toast.makeText(getApplicationContext(), "缺少必传数据",  Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    protected void onPause() {
        // mAgentWeb stays null when the required extras are missing
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no web container this short-circuits to the default handling, so keys still work
        // when the required extras were absent.
        return mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event);
    }


    /**
     * 与H5打交道的桥接类
     */
    private class AndroidInterface {

        AgentWeb mAgentWeb;
        Context mContext;

        public AndroidInterface(AgentWeb agent, Context context) {
            this.mAgentWeb = agent;
            this.mContext = context;
        }

        /**
         * H5调用此方法调用二维码扫描
         */
        @JavascriptInterface
        public void callScan() {
            // As on the main page, this notifies CallScan subscribers on the default bus and then
            // closes this screen.
            EventBus.getDefault().post(new CallScan());
            finish();
        }

        /**
         * H5调用该方法返回
         */
        @JavascriptInterface
        public void backPressed() {
            finish();
        }
    }
}
