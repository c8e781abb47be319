/*
 * Exposes two entry points to the hosting hybrid-app container. Each reads named parameters from
 * its module context and launches an activity of this SDK, passing the values as intent extras.
 * The first passes the user's profile and location to the charging main page. The second shows a
 * scanned QR result and, when it matches the charger code path, opens the QR page with it. The
 * extra keys written here are the keys the launched activities read back, so renaming one side
 * breaks the hand-off.
 */
package com.priberio.chargersdk;

import android.content.Intent;
import android.widget.Toast;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.priberio.chargersdk.ui.ChargerMainActivity;
import com.priberio.chargersdk.ui.QRCodeActivity;

public class PribeRioCharge extends UZModule {
    public PribeRioCharge(UZWebView webView) {
        super(webView);
    }

    /**
     * 打开充电主页
     *
     * @param moduleContext
     */
    public void jsmethod_startActivity(UZModuleContext moduleContext) {
        String mobile = moduleContext.optString("mobile");
        String nikeName = moduleContext.optString("nikeName");
        String portraitUrl = moduleContext.optString("portraitUrl");
        String addrStr = moduleContext.optString("addrStr");
        // The Integer and Double boxes unbox when put into the intent, so the main activity reads
        // them back with getIntExtra and getDoubleExtra.
        Integer cityCode = moduleContext.optInt("cityCode");
        String province = moduleContext.optString("province");
        String city = moduleContext.optString("city");
        String district = moduleContext.optString("district");
        Double latitude = moduleContext.optDouble("latitude");
        Double longitude = moduleContext.optDouble("longitude");
        Intent headActivity = new Intent(context(), ChargerMainActivity.class);
        headActivity.putExtra("mobile", mobile);
        headActivity.putExtra("nikeName", nikeName);
        headActivity.putExtra("portraitUrl", portraitUrl);
        headActivity.putExtra("addrStr", addrStr);
        headActivity.putExtra("cityCode", cityCode);
        headActivity.putExtra("province", province);
        headActivity.putExtra("city", city);
        headActivity.putExtra("district", district);
        headActivity.putExtra("latitude", latitude);
        headActivity.putExtra("longitude", longitude);
        startActivity(headActivity);
    }

    public void jsmethod_startQRCodeActivity(UZModuleContext moduleContext){
        String mobile = moduleContext.optString("mobile");
        String result = moduleContext.optString("result_string");
        Toast.makeText(context(), "二维码解析结果 \n" + result, Toast.LENGTH_SHORT).show();
        // Only results containing this path fragment open the QR page; any other scan is shown
        // only in the toast above.
        if(result.contains("qrcode/index.htm?")){
            Intent headActivity = new Intent(context(), QRCodeActivity.class);
            headActivity.putExtra("mobile", mobile);
            headActivity.putExtra("qrcodeStr", result);
            startActivity(headActivity);
        }
    }
}
