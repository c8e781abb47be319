/*
 * Drives a pull-to-refresh header. Each RefreshHeader callback is forwarded to one HeaderView,
 * which is built lazily by onCreateView. Until that view exists, every callback does nothing
 * because of its null check. The view shows a title line, an optional last-updated line, and a
 * small box holding an arrow and a spinner. The arrow flips between pull and release states with
 * two rotate animations. State set through applyRefreshInfo, such as the texts, the custom update
 * text and whether the time line is showing, persists across later state changes.
 */
package com.uzmap.pkg.uzcore.external.refresh;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uzmap.pkg.common.graphics.ImageUtil;
import com.uzmap.pkg.common.graphics.RefreshDrawables;
import com.uzmap.pkg.uzcore.LocaleStrings;
import com.uzmap.pkg.uzcore.ScreenInfo;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.external.LayoutParamsUtil;
import com.uzmap.pkg.uzcore.external.UzResourceCache;
import com.uzmap.pkg.uzcore.uzmodule.ModuleRegistry;
import com.uzmap.pkg.uzcore.uzmodule.RefreshHeader;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzcore.uzmodule.internal.RefreshInfoContext;

/**
 * This class is used to provide a default PullToRefresh header.
 *
 */
public class DefaultRefreshHeader extends RefreshHeader {

    /**
     * Returns whatever header ModuleRegistry holds under id; it does not construct a
     * DefaultRefreshHeader itself.
     */
    public static RefreshHeader createHeader(String id) {
        return ModuleRegistry.get().getRefreshHeader(id);
    }

    /**
     * Created once by onCreateView and reused afterwards; every other callback checks it for null
     * first.
     */
    private HeaderView headerView;

    @Override
    public boolean isDefault() {
        return true;
    }

    @Override
    public int getViewHeight(Context context) {
        // The division runs before the multiplication, in integers: a height of 1920 gives 640 * 2
        // = 1280, and a height of 1000 gives 333 * 2 = 666.
        return ScreenInfo.get().height / 3 * 2;
    }

    @Override
    public int getRefreshingThreshold(Context context) {
        return ScreenInfo.get().refreshThreshold;
    }

    @Override
    public void onScrollY(int curScrollY) {
        if (headerView != null) {
            headerView.onScroll(curScrollY);
        }
    }

    @Override
    public void onRelease() {
        if (headerView != null) {
            headerView.resetState();
        }
    }

    @Override
    public void onSetVisibility(int visibility) {
        if (headerView != null) {
            headerView.setVisibility(visibility);
        }
    }

    @Override
    public void onRefresh() {
        if (headerView != null) {
            headerView.showLoading();
        }
    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onForceRefresh() {
        if (headerView != null)
            headerView.startRefreshing();
    }

    @Override
    public void onSetRefreshInfo(UZModuleContext moduleContext) {
        if (headerView != null) {
            headerView.applyRefreshInfo((RefreshInfoContext) moduleContext);
        }
    }

    @Override
    public void onStateChange(int stateType) {
        if (headerView != null) {
            headerView.updateStateText(stateType);
        }
    }

    @Override
    public View onCreateView(Context context) {
        if (headerView == null) {
            headerView = new HeaderView(context);
        }
        return headerView;
    }

    /**
     * Lays out a root RelativeLayout with a padded content row pinned to its bottom edge. Inside
     * the row are a centered vertical text column and, left of it, a 35dp box with the spinner and
     * arrow stacked at its center.
     */
    class HeaderView extends RelativeLayout {

        /**
         * The text column carries this id so that the icon box's LEFT_OF rule can refer to it;
         * both uses must share the same value.
         */
        final int contentId = 0x111;

        private TextView titleView, timeView;

        private ImageView arrowView;

        private ProgressBar progressBar;

        private RotateAnimation flipUpAnimation;

        private RotateAnimation flipDownAnimation;

        private String pullText = LocaleStrings.pullToRefresh;

        private String releaseText = LocaleStrings.releaseToRefresh;

        private String loadingText = LocaleStrings.refreshing;

        private int textColor = 0xff6d8099;

        private int backgroundColor = 0xffbbec99;

        /**
         * When null, the time line is built from the last-updated label and the current time; when
         * set, the line shows this text verbatim.
         */
        private String customUpdateText = null;

        /**
         * Tracks whether timeView is visible; it starts false to match the time line's initial
         * GONE state and is changed only by setUpdateTimeVisible.
         */
        private boolean showingTime;

        HeaderView(Context context) {
            super(context);

            setFocusable(false);

            this.setBackgroundColor(backgroundColor);

            RelativeLayout headerContent = new RelativeLayout(context);
            headerContent.setFocusable(false);
            int padding = UZCoreUtil.dipToPix(5);
            headerContent.setPadding(padding, padding, padding, padding);

            LayoutParams lp = LayoutParamsUtil.relative(LayoutParamsUtil.MATCH_PARENT,
                    LayoutParamsUtil.WRAP_CONTENT);
            // Pins the content row to the bottom of the header, however tall the header is.
            lp.addRule(ALIGN_PARENT_BOTTOM, TRUE);
            headerContent.setLayoutParams(lp);
            addView(headerContent);

            LinearLayout contentView = new LinearLayout(context);
            contentView.setOrientation(LinearLayout.VERTICAL);
            contentView.setId(contentId);
            contentView.setGravity(Gravity.CENTER_HORIZONTAL
                    | Gravity.CENTER_VERTICAL);

            LayoutParams llp = LayoutParamsUtil.relative(
                    LayoutParamsUtil.WRAP_CONTENT,
                    LayoutParamsUtil.WRAP_CONTENT
            );
            llp.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
            contentView.setLayoutParams(llp);
            headerContent.addView(contentView);

            titleView = new TextView(context);
            titleView.setLayoutParams(LayoutParamsUtil.linear(
                    LayoutParamsUtil.WRAP_CONTENT,
                    LayoutParamsUtil.WRAP_CONTENT));
            titleView.setTextColor(textColor);

            titleView.setText(pullText);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            contentView.addView(titleView);

            timeView = new TextView(context);
            timeView.setLayoutParams(LayoutParamsUtil.linear(
                    LayoutParamsUtil.WRAP_CONTENT,
                    LayoutParamsUtil.WRAP_CONTENT));
            timeView.setTextColor(textColor);
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            timeView.setVisibility(View.GONE);
            contentView.addView(timeView);

            RelativeLayout imgContentView = new RelativeLayout(context);
            int cmargin = UZCoreUtil.dipToPix(10);
            int csize = UZCoreUtil.dipToPix(35);
            LayoutParams clp = LayoutParamsUtil.relative(csize, csize);
            clp.rightMargin = cmargin;
            clp.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);
            clp.addRule(RelativeLayout.LEFT_OF, contentId);
            imgContentView.setLayoutParams(clp);
            headerContent.addView(imgContentView);

            progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            int psize = UZCoreUtil.dipToPix(25);
            LayoutParams plp = LayoutParamsUtil.relative(psize, psize);
            plp.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
            progressBar.setLayoutParams(plp);
            progressBar.setVisibility(View.GONE);
            imgContentView.addView(progressBar);

            arrowView = new ImageView(context);
            LayoutParams alp = LayoutParamsUtil.relative(LayoutParamsUtil.WRAP_CONTENT,
                    LayoutParamsUtil.WRAP_CONTENT);
            alp.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
            arrowView.setLayoutParams(alp);
            imgContentView.addView(arrowView);

            // Rotates the arrow from 0 to -180 degrees around its own center over 250 ms;
            // flipDownAnimation is the exact reverse, from -180 back to 0.
            flipUpAnimation = new RotateAnimation(
                    0,
                    -180,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f
            );
            flipUpAnimation.setInterpolator(new AccelerateInterpolator());
            flipUpAnimation.setDuration(250);
            // Fill-after keeps the arrow in its end rotation after the animation finishes; without
            // it the arrow would snap back to 0 degrees.
            flipUpAnimation.setFillAfter(true);

            flipDownAnimation = new RotateAnimation(-180, 0,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            flipDownAnimation.setInterpolator(new AccelerateInterpolator());
            flipDownAnimation.setDuration(250);
            flipDownAnimation.setFillAfter(true);

        }

        private void setTextColorAll(int col) {
            titleView.setTextColor(col);
            timeView.setTextColor(col);
        }

        /**
         * Nothing happens unless the value changes, and the text is set only when the line
         * becomes visible.
         */
        private void setUpdateTimeVisible(boolean visible) {
            if (this.showingTime != visible) {
                this.showingTime = visible;

                if (this.showingTime) {
                    // Uses customUpdateText if set; otherwise uses the localized label plus the
                    // current time formatted by UZCoreUtil.
                    String uptime = customUpdateText == null ? LocaleStrings.lastUpdated + ": " + UZCoreUtil.formatDate(System.currentTimeMillis()) : customUpdateText;
                    timeView.setText(uptime);
                    timeView.setVisibility(View.VISIBLE);
                } else {
                    timeView.setVisibility(View.GONE);
                }
            }
        }

        private void setPullText(String ptext) {
            // Applies the text immediately, so the title switches to the pull text even if the
            // header is currently showing release or loading text.
            this.pullText = ptext;
            refreshTitle();
        }

        private void setReleaseText(String rtext) {
            this.releaseText = rtext;
            showReleaseText();
        }

        private void setLoadingText(String ltext) {
            this.loadingText = ltext;
            showLoadingText();
        }

        private void refreshTitle() {
            titleView.setText(pullText);
            titleView.setVisibility(VISIBLE);
        }

        private void showLoadingText() {
            titleView.setVisibility(VISIBLE);
            titleView.setText(loadingText);
        }

        private void showReleaseText() {
            titleView.setText(this.releaseText);
            titleView.setVisibility(VISIBLE);
        }

        public void resetState() {
            setArrowVisibility(View.VISIBLE);
            setProgressVisibility(View.GONE);
            refreshUpdateTime();
            refreshTitle();
        }

        /**
         * Hiding the arrow also clears its rotation, so only the spinner and loading title remain.
         */
        public void showLoading() {
            setArrowVisibility(View.GONE);
            setProgressVisibility(View.VISIBLE);
            setTitleVisibility(View.VISIBLE);
            showLoadingText();
        }

        /**
         * Both branches hide the spinner. State 1 shows the release text and flips the arrow up;
         * any other value, such as 0 or 2, shows the pull text and flips it down.
         */
        public void updateStateText(int state) {
            if (state == 1) {
                setArrowVisibility(View.VISIBLE);
                setProgressVisibility(View.GONE);
                showReleaseText();
                startArrowAnimation(1);
            } else {
                setArrowVisibility(View.VISIBLE);
                setProgressVisibility(View.GONE);
                refreshTitle();
                startArrowAnimation(0);
            }
        }

        public void onScroll(int y) {

        }

        private void setTitleVisibility(int visibility) {
            titleView.setVisibility(visibility);
        }

        private void setArrowVisibility(int visibility) {
            arrowView.setVisibility(visibility);
            // Clearing here drops any fill-after rotation, so an arrow hidden while flipped comes
            // back unrotated when shown again.
            if (visibility == View.GONE) {
                arrowView.clearAnimation();
            }
        }

        private void setProgressVisibility(int visibility) {
            progressBar.setVisibility(visibility);
        }

        private void setCustomUpdateText(String updt) {
            customUpdateText = updt;
        }

        /**
         * Applies every field in order. arrowState goes through startArrowAnimation, so 1 flips
         * the arrow up, 0 flips it down, and any other value just clears the rotation. The arrow
         * image is loaded last, replacing any earlier drawable.
         */
        public void applyRefreshInfo(RefreshInfoContext info) {

            setTextColorAll(info.textColor);
            setBackgroundColor(info.bgColor);
            setArrowVisibility(info.arrowVisibility);
            startArrowAnimation(info.arrowState);
            setProgressVisibility(info.progressVisibility);
            setUpdateTimeVisible(info.showUpdateTime);
            setPullText(info.pullText);
            loadArrowImage(info.arrowImage);
        }

        /**
         * Shows the header and the time line, and resets the arrow to the default drawable by
         * passing null; it does not show the spinner or the loading text.
         */
        public void startRefreshing() {
            setUpdateTimeVisible(true);
            setVisibility(VISIBLE);
            setArrowDrawable(null);
        }

        private void setArrowDrawable(Drawable d) {
            // A null drawable falls back to the default arrow; if that is also null, the arrow
            // keeps its current drawable.
            if (d == null) {
                d = RefreshDrawables.getArrow(getContext());
            }
            if (d != null) {
                ImageUtil.setDrawable(arrowView, d);
            }
        }

        private void loadArrowImage(String imgPath) {
            // A bitmap found in UzResourceCache for imgPath becomes the arrow. If none is found,
            // the default arrow from RefreshDrawables is used.
            Bitmap bmp = UzResourceCache.get().getImage(imgPath);
            Drawable drawable;
            Resources res = getContext().getResources();
            if (bmp != null) {
                drawable = new BitmapDrawable(res, bmp);
            } else {
                drawable = RefreshDrawables.getArrow(getContext());
                if (drawable != null) {
                    ImageUtil.setDrawable(arrowView, drawable);
                }
            }
            setArrowDrawable(drawable);
        }

        private void refreshUpdateTime() {
            // Re-stamps the line only while it is showing, so each release shows the time of that
            // release unless a custom text is set.
            if (this.showingTime) {
                String uptime = customUpdateText == null ? LocaleStrings.lastUpdated + ": " + UZCoreUtil.formatDate(System.currentTimeMillis()) : customUpdateText;
                timeView.setText(uptime);
            }
        }

        private void startArrowAnimation(int state) {
            // Clearing first cancels a flip in progress and resets the rotation. A state other
            // than 0 or 1 therefore leaves the arrow at rest, unrotated.
            arrowView.clearAnimation();
            switch (state) {
                case 1: {
                    arrowView.startAnimation(flipUpAnimation);
                    break;
                }
                case 0: {
                    arrowView.startAnimation(flipDownAnimation);
                    break;
                }

            }
        }
    }

}
