/*
 * Default pull-to-refresh header, plus a full-screen test-version notice. As a RefreshHeader it
 * lazily builds one HeaderView and forwards each visibility, info, state, refresh, release and
 * force-refresh callback to it, doing nothing until onCreateView has run. The notice path starts
 * in showTestVersion, which adds the notice, posts a BindTask to record the page, and starts a
 * one-second RefreshTimerTask loop over a Countdown. finish cancels that loop, removes the notice
 * and, for retry, posts a ReloadTask. The show and retry listeners, the timer and the tasks all
 * call back into this instance's package-private members, sharing page, countdown and timerTask.
 */
package com.uzmap.pkg.uzcore.refresh;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uzmap.pkg.common.graphics.ImageUtil;
import com.uzmap.pkg.common.graphics.RefreshDrawables;
import com.uzmap.pkg.lib.ui.TaskUtil;
import com.uzmap.pkg.lib.view.BackgroundUtil;
import com.uzmap.pkg.uzcore.LocaleStrings;
import com.uzmap.pkg.uzcore.PageCallback;
import com.uzmap.pkg.uzcore.ScreenInfo;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.external.LayoutParamsUtil;
import com.uzmap.pkg.uzcore.external.UzResourceCache;
import com.uzmap.pkg.uzcore.uzmodule.ModuleRegistry;
import com.uzmap.pkg.uzcore.uzmodule.RefreshHeader;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzcore.uzmodule.internal.RefreshInfoContext;

public class DefaultRefreshHeader extends RefreshHeader {

    /**
     * Created once by onCreateView and reused; every callback below does nothing while it is null.
     */
    private HeaderView headerView;

    /**
     * Looks up the header registered under moduleName; the result is whatever the registry holds,
     * not necessarily a DefaultRefreshHeader.
     */
    public static RefreshHeader create(final String moduleName) {
        return ModuleRegistry.get().getRefreshHeader(moduleName);
    }

    /** The bound page; the notice's 进入应用 button unbinds it. */
    PageCallback page;

    /**
     * Set by showTestVersion before the first tick is posted; RefreshTimerTask treats null as
     * already expired.
     */
    Countdown countdown;

    /**
     * One shared instance, so finish can cancel the pending tick by the same Runnable and
     * RefreshTimerTask can repost this same object each second.
     */
    final Runnable timerTask = new RefreshTimerTask(this);

    /**
     * Holds only the latest notice; each showTestVersion call replaces it, so finish removes just
     * the newest one.
     */
    private TestVersionView testVersionView;

    /**
     * Shows the test-version notice over parent and binds the page behind callback. The notice
     * closes by itself after seconds, or at once through its show button; its retry button closes
     * it and reloads the bound page.
     */
    public void showTestVersion(ViewGroup parent, PageCallback callback, int seconds) {
        Context context = parent.getContext();
        testVersionView = new TestVersionView(context);
        LinearLayout buttons = new LinearLayout(context);
        // Show closes the notice without reloading; retry closes it and reloads, but only once a
        // page is bound.
        buttons.addView(noticeButton(context, "显示", new ShowClickListener(this)));
        buttons.addView(noticeButton(context, "重试", new RetryClickListener(this)));
        // The button row sits in the notice's top right corner, over its full-screen layout.
        RelativeLayout.LayoutParams params = LayoutParamsUtil.relative(
                LayoutParamsUtil.WRAP_CONTENT, LayoutParamsUtil.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        testVersionView.addView(buttons, params);
        parent.addView(testVersionView, LayoutParamsUtil.MATCH_PARENT, LayoutParamsUtil.MATCH_PARENT);
        // The page is recorded only when this posted task runs, so until then page keeps its
        // previous value.
        postDelayed(new BindTask(this, callback), 0);
        // Example: seconds 3 ticks down at 1, 2 and 3 seconds to 0, and the tick at 4 seconds
        // finds the countdown stopped and closes the notice; 0 or less closes it at the first
        // tick, one second in.
        countdown = new Countdown(seconds);
        postDelayed(timerTask, 1000);
    }

    /**
     * Builds one plain text button: blue text at size 16 with 12 dp padding on every side.
     */
    private static TextView noticeButton(Context context, String text, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(0xff5cb4e4);
        button.setTextSize(16);
        int padding = UZCoreUtil.dipToPix(12);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Routes every delayed task of this header and its helper classes through TaskUtil, so
     * TaskUtil.cancel can drop one by passing the same Runnable.
     */
    void postDelayed(Runnable task, long delayMillis) {
        TaskUtil.post(task, delayMillis);
    }

    /**
     * Called from BindTask; records the page that retry will reload.
     */
    void bind(PageCallback callback) {
        setOnModuleCreatedLis(callback);
    }

    /**
     * Passing null, as the notice's enter button does, leaves retry with no page to act on.
     */
    void setOnModuleCreatedLis(PageCallback listener) {
        page = listener;
    }

    /**
     * Stops the countdown and closes the notice; unless show, the bound page then reloads.
     */
    void finish(boolean show) {
        // Cancels the pending tick so the countdown stops along with the notice.
        TaskUtil.cancel(timerTask);
        // A notice that was never shown or is already removed has no parent, so repeated calls
        // skip the removal.
        if (testVersionView != null && testVersionView.getParent() != null) {
            ((ViewGroup) testVersionView.getParent()).removeView(testVersionView);
        }
        if (!show) {
            // The reload is posted rather than run here, so it comes after the notice is removed;
            // ReloadTask then reloads only if page is still set.
            postDelayed(new ReloadTask(this), 0);
        }
    }

    /**
     * Does nothing when no page is bound or the enter button has cleared it.
     */
    void reload() {
        if (page != null) {
            page.reload();
        }
    }

    /**
     * Seconds left before the notice closes by itself.
     */
    static class Countdown {

        /**
         * Starts at the given seconds and drops by one per tick; RefreshTimerTask ticks only while
         * it is positive, so a non-negative start never goes below zero.
         */
        private int secondsLeft;

        Countdown(int seconds) {
            secondsLeft = seconds;
        }

        boolean isRunning() {
            return secondsLeft > 0;
        }

        void tick() {
            secondsLeft--;
        }
    }

    @Override
    public boolean isDefault() {
        return true;
    }

    @Override
    public int getViewHeight(Context context) {
        // Integer division runs first: a height of 1000 gives 333 * 2 = 666, not 667.
        return ScreenInfo.get().height / 3 * 2;
    }

    @Override
    public int getRefreshingThreshold(Context context) {
        return ScreenInfo.get().refreshThreshold;
    }

    @Override
    public View onCreateView(Context context) {
        // Reusing the cached view keeps the label, colour and arrow settings applied earlier; the
        // one instance can be attached to only one parent at a time.
        if (headerView == null) {
            headerView = new HeaderView(context);
        }

        return headerView;
    }

    @Override
    public void onSetVisibility(int state) {
        if (headerView != null) {
            headerView.setVisibility(state);
        }
    }

    @Override
    public void onSetRefreshInfo(UZModuleContext context) {
        if (headerView != null) {
            // The cast requires the context passed here to be a RefreshInfoContext. Any other
            // UZModuleContext throws ClassCastException.
            headerView.applyInfo((RefreshInfoContext) context);
        }
    }

    @Override
    public void onScrollY(int y) {
        if (headerView != null) {
            headerView.onScroll(y);
        }
    }

    @Override
    public void onStateChange(int state) {
        if (headerView != null) {
            headerView.changeState(state);
        }
    }

    @Override
    public void onRefresh() {
        if (headerView != null) {
            headerView.startRefreshing();
        }
    }

    @Override
    public void onRelease() {
        if (headerView != null) {
            headerView.release();
        }
    }

    @Override
    public void onForceRefresh() {
        if (headerView != null) {
            headerView.forceRefresh();
        }
    }

    /**
     * Keeps headerView, so a later onCreateView returns the same view with its settings.
     */
    @Override
    public void onDestroyView() {
    }

    /**
     * Row with an arrow or spinner beside a title and an optional time line, pinned to the bottom
     * of a coloured panel; each public method sets which of these show for one refresh stage.
     */
    class HeaderView extends RelativeLayout {

        /**
         * Id given to the text column so the arrow container can be placed LEFT_OF it; it must
         * stay unique within the inner layout.
         */
        final int textLayoutId = 0x111;

        /**
         * Whether the time line is visible; setTimeShown changes it and refreshTimeText reads it.
         */
        private boolean showingTime;
        /**
         * When non-null, shown instead of the generated last-updated time.
         */
        private String customTimeText;

        /**
         * Defaults, kept until applyInfo supplies new colours.
         */
        private int textColor = 0xff6d8099, backgroundColor = 0xffbbec99;

        /**
         * Title texts for the three stages; each setter replaces its text and shows it at once.
         */
        private String labelPulling = LocaleStrings.pullToRefresh;
        private String labelReleasing = LocaleStrings.releaseToRefresh;
        private String labelRefreshing = LocaleStrings.refreshing;

        private TextView titleView;
        private TextView timeView;
        private ImageView arrowView;
        private ProgressBar progressBar;

        /**
         * Arrow flips: up turns from 0 to -180 degrees and down turns back, each about the arrow's
         * centre over 250 ms.
         */
        private RotateAnimation flipUp;
        private RotateAnimation flipDown;

        HeaderView(final Context context) {
            super(context);

            setFocusable(false);
            setBackgroundColor(backgroundColor);

            RelativeLayout layout = new RelativeLayout(context);
            layout.setFocusable(false);
            int padding = UZCoreUtil.dipToPix(5);
            layout.setPadding(padding, padding, padding, padding);
            RelativeLayout.LayoutParams params = LayoutParamsUtil.relative(
                    LayoutParamsUtil.MATCH_PARENT, LayoutParamsUtil.WRAP_CONTENT);
            // Pins the content to the header's bottom edge, however tall the header is.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layout.setLayoutParams(params);
            addView(layout);

            LinearLayout textViewWrapper = new LinearLayout(context);
            textViewWrapper.setOrientation(LinearLayout.VERTICAL);
            textViewWrapper.setId(textLayoutId);
            textViewWrapper.setGravity(Gravity.CENTER);
            params = LayoutParamsUtil.relative(LayoutParamsUtil.WRAP_CONTENT, LayoutParamsUtil.WRAP_CONTENT);
            // Centring the text column keeps the title centred, with the arrow box off its left
            // side.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            textViewWrapper.setLayoutParams(params);
            layout.addView(textViewWrapper);

            titleView = new TextView(context);
            titleView.setLayoutParams(LayoutParamsUtil.linear(
                    LayoutParamsUtil.WRAP_CONTENT, LayoutParamsUtil.WRAP_CONTENT));
            titleView.setTextColor(textColor);
            titleView.setText(labelPulling);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            textViewWrapper.addView(titleView);

            timeView = new TextView(context);
            timeView.setLayoutParams(LayoutParamsUtil.linear(
                    LayoutParamsUtil.WRAP_CONTENT, LayoutParamsUtil.WRAP_CONTENT));
            timeView.setTextColor(textColor);
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            // Hidden until setTimeShown(true).
            timeView.setVisibility(View.GONE);
            textViewWrapper.addView(timeView);

            // 35 dp box shared by the spinner and the arrow; the state methods show one of them at
            // a time.
            RelativeLayout container = new RelativeLayout(context);
            int size = UZCoreUtil.dipToPix(35);
            params = LayoutParamsUtil.relative(size, size);
            params.rightMargin = UZCoreUtil.dipToPix(10);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // Needs textLayoutId set on the text column above; without it this rule has no anchor.
            params.addRule(RelativeLayout.LEFT_OF, textLayoutId);
            container.setLayoutParams(params);
            layout.addView(container);

            progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            size = UZCoreUtil.dipToPix(25);
            params = LayoutParamsUtil.relative(size, size);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            progressBar.setLayoutParams(params);
            // The spinner stays hidden until startRefreshing.
            progressBar.setVisibility(View.GONE);
            container.addView(progressBar);

            arrowView = new ImageView(context);
            params = LayoutParamsUtil.relative(LayoutParamsUtil.WRAP_CONTENT, LayoutParamsUtil.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            arrowView.setLayoutParams(params);
            container.addView(arrowView);

            flipUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
                    0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            flipUp.setInterpolator(new AccelerateInterpolator());
            flipUp.setDuration(250);
            // fillAfter keeps the arrow turned after the flip ends, until clearAnimation drops the
            // turn.
            flipUp.setFillAfter(true);

            flipDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF,
                    0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            flipDown.setInterpolator(new AccelerateInterpolator());
            flipDown.setDuration(250);
            flipDown.setFillAfter(true);
        }

        /**
         * Returns to the pulling look after a refresh: the arrow instead of the spinner, the pull
         * text, and the time line restamped if it is shown.
         */
        public void release() {
            setArrowVisibility(View.VISIBLE);
            setProgressVisibility(View.GONE);
            refreshTimeText();
            showPullText();
        }

        public void changeState(final int state) {

            // 状态 1 显示松开提示并翻转箭头
            if (state == 1) {
                setArrowVisibility(View.VISIBLE);
                setProgressVisibility(View.GONE);
                showReleaseText();
                animateArrow(1);
            } else {
                // Any other state, 0 included, shows the pull text and flips the arrow back down.
                setArrowVisibility(View.VISIBLE);
                setProgressVisibility(View.GONE);
                showPullText();
                animateArrow(0);
            }

        }

        /**
         * Order matters: the release and refreshing setters each show their text, and setPullText
         * runs last so the title ends on the pull text. setCustomTimeText runs before setTimeShown
         * so a newly shown time line uses it. If the time line is already in the requested state,
         * the new custom text waits for the next release.
         */
        public void applyInfo(RefreshInfoContext info) {

            applyTextColor(info.textColor);
            setBackgroundColor(info.bgColor);
            setReleaseText(info.releaseText);
            setRefreshingText(info.refreshingText);
            setCustomTimeText(info.timeText);
            setTimeShown(info.showUpdateTime);
            setPullText(info.pullText);
            setArrowImage(info.arrowImage);

        }

        /**
         * Swaps the arrow for the spinner; hiding the arrow also clears its turn.
         */
        public void startRefreshing() {
            setArrowVisibility(View.GONE);
            setProgressVisibility(View.VISIBLE);
            setTitleVisibility(View.VISIBLE);
            showRefreshingText();
        }

        /**
         * The scroll position is ignored; only state changes drive the view.
         */
        public void onScroll(int y) {

        }

        /**
         * Shows the time line and the view, and resets the arrow to the default image.
         */
        public void forceRefresh() {
            setTimeShown(true);
            setVisibility(View.VISIBLE);
            setArrowDrawable(null);
        }

        /**
         * A null drawable falls back to the default arrow; if that is also null, the current image
         * stays.
         */
        private void setArrowDrawable(Drawable d) {
            if (d == null) {
                d = RefreshDrawables.getArrow(getContext());
            }

            if (d != null) {
                ImageUtil.setDrawable(arrowView, d);
            }
        }

        /**
         * Uses the bitmap that UzResourceCache holds for url, or the default arrow when it has
         * none.
         */
        private void setArrowImage(final String url) {

            Bitmap bitmap = UzResourceCache.get().getImage(url);

            Resources res = getContext().getResources();

            Drawable arrowDrawable;

            if (bitmap != null) {
                arrowDrawable = new BitmapDrawable(res, bitmap);
            } else {
                arrowDrawable = RefreshDrawables.getArrow(getContext());
                if (arrowDrawable != null) {
                    ImageUtil.setDrawable(arrowView, arrowDrawable);
                }
            }

            setArrowDrawable(arrowDrawable);
        }

        /**
         * Acts only on a change. Turning on builds the text from customTimeText or from the
         * lastUpdated label, a colon and the current time formatted; turning off hides the line.
         * Repeating the current value leaves the text as it was.
         */
        private void setTimeShown(boolean showing) {
            if (showingTime != showing) {
                showingTime = showing;

                if (showingTime) {
                    String time;
                    if (customTimeText != null) {
                        time = customTimeText;
                    } else {
                        time = LocaleStrings.lastUpdated + ": " + UZCoreUtil.formatDate(System.currentTimeMillis());
                    }
                    timeView.setText(time);
                    timeView.setVisibility(View.VISIBLE);
                } else {
                    timeView.setVisibility(View.GONE);
                }
            }
        }

        private void setPullText(String string) {
            labelPulling = string;
            showPullText();
        }

        /**
         * Hiding also clears the animation, so a kept turn does not carry over to the next show.
         */
        private void setArrowVisibility(final int visibility) {
            arrowView.setVisibility(visibility);
            if (visibility == View.GONE) {
                arrowView.clearAnimation();
            }
        }

        private void setReleaseText(String string) {
            labelReleasing = string;
            showReleaseText();
        }

        /**
         * Rewrites the time only while it is shown; without custom text, each call stamps the
         * current time.
         */
        private void refreshTimeText() {
            if (showingTime) {
                String time;
                if (customTimeText != null) {
                    time = customTimeText;
                } else {
                    time = LocaleStrings.lastUpdated + ": " + UZCoreUtil.formatDate(System.currentTimeMillis());
                }
                timeView.setText(time);
            }
        }

        /**
         * Clearing first lets a new flip replace one still running; directions other than 1 and 0
         * leave the arrow unturned.
         */
        private void animateArrow(final int direction) {
            arrowView.clearAnimation();
            switch (direction) {
                case 1:
                    arrowView.startAnimation(flipUp);
                    break;
                case 0:
                    arrowView.startAnimation(flipDown);
                    break;
            }
        }

        private void setRefreshingText(String string) {
            labelRefreshing = string;
            showRefreshingText();
        }

        private void showPullText() {
            titleView.setText(labelPulling);
            titleView.setVisibility(View.VISIBLE);
        }

        private void setProgressVisibility(final int visibility) {
            progressBar.setVisibility(visibility);
        }

        /**
         * Only stored; it appears on the next setTimeShown change or refreshTimeText call.
         */
        private void setCustomTimeText(String str) {
            customTimeText = str;
        }

        private void showReleaseText() {
            titleView.setText(labelReleasing);
            titleView.setVisibility(View.VISIBLE);
        }

        private void setTitleVisibility(final int visibility) {
            titleView.setVisibility(visibility);
        }

        private void showRefreshingText() {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(labelRefreshing);
        }

        /**
         * The title and time line share one colour; the textColor field keeps its initial value.
         */
        private void applyTextColor(final int color) {
            titleView.setTextColor(color);
            timeView.setTextColor(color);
        }

    }

    /**
     * Full-screen white notice: a large title, a tip below it, a bordered message box below that,
     * and a blue enter button near the bottom.
     */
    private class TestVersionView extends RelativeLayout {

        public TestVersionView(Context context) {
            super(context);
            buildLayout(context);
        }

        private void buildLayout(final Context context) {

            setBackgroundColor(0xffffffff);

            TextView titleView = new TextView(context);
            // Ids 1111 and 1112 chain the views: the tip is BELOW 1111 and the message box is
            // BELOW 1112.
            titleView.setId(1111);
            titleView.setTextColor(0xff000000);
            titleView.setTextSize(36);
            titleView.setText("此版本为测试版");
            titleView.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams params = LayoutParamsUtil.relative(
                    LayoutParamsUtil.MATCH_PARENT, LayoutParamsUtil.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // The title starts a quarter of the screen height down.
            params.topMargin = ScreenInfo.get().height / 4;
            titleView.setLayoutParams(params);
            addView(titleView);

            TextView tipView = new TextView(context);
            tipView.setTextColor(0xff333333);
            tipView.setTextSize(14);
            tipView.setId(1112);
            tipView.setText("仅供开发者调试使用，不得用于商业用途");
            tipView.setGravity(Gravity.CENTER);
            params = LayoutParamsUtil.relative(LayoutParamsUtil.MATCH_PARENT, LayoutParamsUtil.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, 1111);
            params.topMargin = UZCoreUtil.dipToPix(10);
            tipView.setLayoutParams(params);
            addView(tipView);

            TextView urlView = new TextView(context);
            urlView.setTextColor(0xff333333);
            urlView.setTextSize(14);
            int padding = UZCoreUtil.dipToPix(8);
            urlView.setPadding(padding, padding, padding, padding);
            urlView.setText("非APICloud官方APP，请谨慎下载安装！\n\n任何利用本APP从事的违法违规行为，由开发者承担一切法律责任！");
            urlView.setGravity(Gravity.CENTER);
            params = LayoutParamsUtil.relative(LayoutParamsUtil.MATCH_PARENT, LayoutParamsUtil.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, 1112);
            padding = UZCoreUtil.dipToPix(40);
            params.topMargin = padding;
            params.leftMargin = padding;
            params.rightMargin = padding;
            urlView.setLayoutParams(params);
            GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                    LayoutParamsUtil.PANEL_COLOR, LayoutParamsUtil.PANEL_COLOR
            });
            d.setCornerRadius(8);
            d.setStroke(UZCoreUtil.dipToPix(2), 0xff7e7e7e);
            BackgroundUtil.setBackground(urlView, d);
            // INVISIBLE rather than GONE keeps the box's space, so the layout does not shift.
            if (com.uzmap.pkg.uzapp.AppInfo.isOfficialApp()) {
                urlView.setVisibility(View.INVISIBLE);
            }
            addView(urlView);

            TextView openView = new TextView(context);
            openView.setTextColor(0xffffffff);
            openView.setTextSize(22);
            openView.setText("进入应用");
            openView.setGravity(Gravity.CENTER);
            padding = UZCoreUtil.dipToPix(10);
            int padding2 = UZCoreUtil.dipToPix(40);
            openView.setPadding(padding2, padding, padding2, padding);
            params = LayoutParamsUtil.relative(LayoutParamsUtil.WRAP_CONTENT, LayoutParamsUtil.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // The button sits 80 dp above the bottom edge, centred horizontally.
            params.bottomMargin = UZCoreUtil.dipToPix(80);
            openView.setLayoutParams(params);
            d = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                    0xff5cb4e4, 0xff5cb4e4
            });
            d.setCornerRadius(8);
            BackgroundUtil.setBackground(openView, d);
            addView(openView);

            openView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only unbinds the page; retry then does nothing, while show or the countdown
                    // still close the notice.
                    setOnModuleCreatedLis(null);
                }
            });
        }
    }

}
