/*
 * Declares the operations a page host offers to the pages and modules it holds. It covers reading
 * its frame lists, attaching and detaching raw views, and managing page order and visibility. It
 * also covers running scripts and executors in a page, and opening, sliding and closing frames.
 * The rest handles cookies, entrances and module APIs, gestures, page info, plugin declarations,
 * header and event listeners, and a final release. Most calls name the Page they act for and carry
 * their settings in an argument object from the uzmodule args package.
 */
package com.uzmap.pkg.uzcore.frame;

import android.view.View;
import android.view.ViewGroup;

import com.uzmap.pkg.uzcore.Page;
import com.uzmap.pkg.uzcore.ResultCallback;
import com.uzmap.pkg.uzcore.external.EventSource;
import com.uzmap.pkg.uzcore.refresh.HeaderView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzcore.uzmodule.args.EntranceArgs;
import com.uzmap.pkg.uzcore.uzmodule.args.ExecuteArgs;
import com.uzmap.pkg.uzcore.uzmodule.args.FrameArgs;
import com.uzmap.pkg.uzcore.uzmodule.args.FrameOptions;
import com.uzmap.pkg.uzcore.uzmodule.args.GestureArgs;
import com.uzmap.pkg.uzcore.uzmodule.args.PageInfoArgs;
import com.uzmap.pkg.uzcore.uzmodule.args.PluginArgs;
import com.uzmap.pkg.uzcore.uzmodule.args.SlideArgs;

import java.util.List;

public interface PageHost {

    /**
     * Both this and getFrameList return FrameView lists; the interface does not define how their
     * contents differ.
     */
    List<FrameView> getAllFrames();

    List<FrameView> getFrameList();

    /**
     * The event is named by an int code and travels with the Page it concerns and the module
     * context that raised it.
     */
    void dispatchEvent(int eventType, Page frame, UZModuleContext moduleContext);

    void attachView(View v, ViewGroup.LayoutParams lp, String tag, boolean reload, boolean outside);

    void detachView(View v);

    void addPage(Page frame);

    void removePage(Page frame);

    /**
     * Unlike the other page operations, a move reports its outcome to the caller as a boolean.
     */
    boolean movePage(Page frame, int index);

    void showPage(Page frame, boolean outside);

    /**
     * The script's result arrives through the callback rather than as a return value, so it may
     * come after this call returns.
     */
    void evaluateScript(Page frame, String script, ResultCallback callback);

    void execute(Page frame, ExecuteArgs executor);

    /**
     * Takes the same ExecuteArgs type as execute, so a caller can cancel by passing what it
     * executed.
     */
    void cancelExecute(Page frame, ExecuteArgs executor);

    void loadContent(Page frame, String script, boolean resize, String url);

    void openFrame(Page frame, FrameArgs frameArgs);

    void applySlide(Page frame, SlideArgs slideArgs);

    void setGesture(Page frame, GestureArgs gesture);

    void closePreviousFrame(Page frame, FrameOptions closePreviousFrameEx);

    void closeFrames(Page frame, FrameOptions closeFramesEx);

    void setCookies(Page frame, FrameOptions cookies);

    void updateSlideMargins(Page frame, FrameOptions updatePageSlideMargins);

    void executeInFrame(Page frame, FrameOptions executor);

    void registerEntrance(Page frame, EntranceArgs regUEntranceEx);

    void unregisterEntrance(Page frame, EntranceArgs unregUEntranceEx);

    void registerEntrancePoint(Page frame, EntranceArgs regUEntranceEPEx);

    void registerModuleApi(Page frame, EntranceArgs regUModuleApi);

    void addDragGesture(GestureArgs dragGesture);

    void removeDragGesture(GestureArgs dragGesture);

    void updatePageInfo(PageInfoArgs updatePageInfo);

    void declarePlugin(PluginArgs addPluginDeclared);

    /**
     * Neither listener setter takes a Page, so each listener belongs to the host as a whole.
     */
    void setHeaderListener(HeaderView.Listener listener);
    void setEventListener(EventSource.Listener listener);

    void release();
}
