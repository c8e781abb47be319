/*
 * Icon settings read from a module context, with createDrawable choosing the image source from a
 * path string. An empty path gives a resource drawable. A colour string gives either a plain
 * colour drawable or a tinted resource. Anything else is loaded as a file after the context maps
 * it to a real path.
 */
package com.uzmap.pkg.uzcore.refresh;

import android.graphics.drawable.Drawable;

import com.uzmap.pkg.common.util.ColorUtil;
import com.uzmap.pkg.common.util.StringUtil;
import com.uzmap.pkg.lib.ui.UIUtil;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

public class IconConfig {

    public int defaultIconRes;

    public int normalDrawableRes;
    public int pressedDrawableRes;
    public int disabledDrawableRes;

    public String label;

    public int normalColor;
    public int pressedColor;

    String path;
    private UZModuleContext context;

    public IconConfig(UZModuleContext context) {
        this.context = context;
    }

    public int resolveValue(String color, int defColor) {
        return ColorUtil.parse(color, defColor);
    }

    /**
     * Uses the stored path and defaultIconRes, with mode 1 and defaultRes as the normal resource;
     * def is -1, so an empty path asks UIUtil for resource -1.
     */
    public Drawable getDrawable(int defaultRes) {
        return createDrawable(path, defaultIconRes, 1, defaultRes, -1);
    }

    /**
     * 路径为空时返回 def 资源图片；ColorUtil.isColor 为真时按颜色生成图片；否则按真实路径加载图片
     */
    public Drawable createDrawable(final String path, final int res, final int mode, final int normal, int def) {

        if (StringUtil.isEmpty(path)) {
            return UIUtil.resourceDrawable(def);
        } else if (ColorUtil.isColor(path)) {
            // Without a base resource the colour itself becomes the drawable; with one, the
            // resource is tinted with the colour, which ColorUtil.parse reads with def as its
            // default.
            if (UIUtil.isNoResource(res)) {
                return UIUtil.colorDrawable(path, false);
            } else {
                int targetColor = resolveValue(path, def);
                return UIUtil.tintDrawable(targetColor, res, mode, normal);
            }
        } else {
            return UIUtil.fileDrawable(resolvePath(path));
        }

    }

    public UZModuleContext getContext() {
        return context;
    }

    /**
     * Requires a non-null context; the context alone decides how a relative path becomes a real
     * one.
     */
    public final String resolvePath(String path) {
        return context.makeRealPath(path);
    }

}
