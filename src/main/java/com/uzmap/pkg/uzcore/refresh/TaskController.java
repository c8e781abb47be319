package com.uzmap.pkg.uzcore.refresh;

import android.os.Build;
import android.view.View;

import com.uzmap.pkg.lib.ui.UIUtil;
import com.uzmap.pkg.uzcore.external.ViewIdUtil;

class TaskController {

    static final int baseId = UIUtil.generateId();
    /**
     * Same value as baseId, generated once when the class loads.
     */
    static final int sharedId = baseId;

    public static int newId(View v) {
        // Uses the platform generator from API 17 on and ViewIdUtil on older versions. The view
        // argument is unused.
        return Build.VERSION.SDK_INT >= 17 ? View.generateViewId() : ViewIdUtil.generate();
    }

    public abstract static class Checker {

        public abstract boolean isReady();

        public abstract boolean accept(Object o);

    }

}
