/*
 * Hosts the charging web page for a user. It reads the profile and location extras from its
 * launching intent, builds the page address from them and loads it into a web container that fills
 * ll_layout. Page scripts reach back through a bridge registered as android, which can request a
 * QR scan, close this screen or fetch the location as JSON. The location fields set in onCreate
 * are the state the bridge reads later. Certificate errors cancel the load, and pause, resume and
 * key events are forwarded to the web container.
 */
package com.priberio.chargersdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.priberio.chargersdk.R;
import com.priberio.chargersdk.entity.CallScan;
import com.priberio.chargersdk.entity.LocationBean;
import com.priberio.chargersdk.uitls.webutil.AgentWeb;

import org.greenrobot.eventbus.EventBus;

public class ChargerMainActivity extends Activity {
     public AgentWeb mAgentWeb;
     public LinearLayout mllLayout;
     public String mobile;
     public String nikeName;
     public String portraitUrl;
     public String addrStr;
     public int cityCode;
     public String province;
     public String city;
     public String district;
     public double latitude ;
     public double longitude ;

    /**
     * Cancelling the handler stops the request on any certificate error instead of proceeding with
     * it.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charger_main);

        mllLayout = findViewById(R.id.ll_layout);


        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        nikeName = intent.getStringExtra("nikeName");
        portraitUrl = intent.getStringExtra("portraitUrl");
        addrStr = intent.getStringExtra("addrStr");
        cityCode = intent.getIntExtra("cityCode",0);
        province = intent.getStringExtra("province");
        city = intent.getStringExtra("city");
        district = intent.getStringExtra("district");
        // The module's jsmethod_startActivity always sets these extras, so these fallback
        // coordinates apply only to launches without them.
        latitude = intent.getDoubleExtra("latitude", 29.544565);
        longitude = intent.getDoubleExtra("longitude", 119.44564);

        String url = null;
        try {
            // The timestamp changes every 5 seconds. For example, 1700000004999 ms gives 340000000
            // and 1700000005000 gives 340000001. A missing string extra is appended as the text
            // "null". The nickname and portrait address are encoded, so '&', '?' or spaces in them
            // stay in their own parameter.
            url = "https://app.example/user_app/index.html?nickname="+ Uri.encode(nikeName) +"&headURL=" + Uri.encode(portraitUrl) + "&phoneType=Android&mobile=" + mobile +"&timestamp="+System.currentTimeMillis()/5000+"&appName=ssgj";
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * 进入默认的 Url
         */
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mllLayout, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(url);

        // Registered after the page load starts; page scripts call the bridge methods below
        // through this name, for example android.getLocation().
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android",
                               new AndroidInterface(mAgentWeb,this));
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the web container reports the key as handled, the activity's default handling is
        // skipped; otherwise it falls through to super.
        return mAgentWeb.handleKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
            // Posts the event to subscribers of CallScan on the default bus, then closes this
            // screen.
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

        /**
         * H5调用该方法,获取坐标点
         */
        @JavascriptInterface
        public String getLocation() {
            // Builds a fresh bean on each call from the values captured in onCreate, so the page
            // gets the launch-time location, not a live one. Gson serializes it twice, once for
            // the log and once for the return value.
            LocationBean mLocationBean = new LocationBean();
            mLocationBean.setAddress(addrStr);
            mLocationBean.setBaiduCityCode(cityCode);
            mLocationBean.setCity(city);
            mLocationBean.setDistrict(district);
            mLocationBean.setProvince(province);
            mLocationBean.setLat(latitude);
            mLocationBean.setLng(longitude);
            Log.d("ChargerSdk", "js调用获取的地址："+new Gson().toJson(mLocationBean));
            return new Gson().toJson(mLocationBean);
        }
    }
    }
