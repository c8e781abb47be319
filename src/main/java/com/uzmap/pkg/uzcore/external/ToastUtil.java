package com.uzmap.pkg.uzcore.external;

import android.widget.Toast;

import com.uzmap.pkg.uzcore.UZCoreUtil;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(String text) {
        Toast.makeText(UZCoreUtil.appContext(), text, Toast.LENGTH_SHORT).show();
    }
}
