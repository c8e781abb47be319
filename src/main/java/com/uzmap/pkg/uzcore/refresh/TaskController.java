package com.uzmap.pkg.uzcore.refresh;

import android.os.Build;
import android.view.View;

import com.uzmap.pkg.lib.ui.TaskUtil;
import com.uzmap.pkg.lib.ui.UIUtil;

class TaskController {

    static final int baseId = UIUtil.generateId();
    /**
     * Same value as baseId, generated once when the class loads.
     */
    static final int sharedId = baseId;

    public static int newId(View v) {
        // Uses the platform generator from API 17 on and UIUtil on older versions. The view
        // argument is unused.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? View.generateViewId() : UIUtil.generateId();
    }

    Task task;

    /** Ends the task when no check has ended it in time. */
    Runnable handle;

    Checker checker;

    Runner runner;

    /**
     * Starts runner on the main thread, for a task whose result is result. A task that no check
     * ends within timeoutMillis ends through ResetTask. The listener returned takes the checks.
     */
    public HeaderView.Listener start(Runner runner, Checker checker, Object result, long timeoutMillis) {
        this.runner = runner;
        this.checker = checker;
        setState(true, result);
        TaskUtil.post(new StartTask(this), 0);
        handle = new ResetTask(this);
        TaskUtil.post(handle, timeoutMillis);
        return new CheckCallback(this);
    }

    /**
     * running starts a new task with result; otherwise the task ends and its runner is stopped.
     */
    void setState(boolean running, Object result) {
        if (running) {
            task = new Task(result);
        } else if (task != null) {
            task.setDone(true);
            TaskUtil.post(new StopTask(this), 0);
        }
    }

    public interface Runner {

        void start();

        void stop();
    }

    static class Task {

        private final Object result;

        private boolean done;

        Task(Object result) {
            this.result = result;
        }

        boolean isDone() {
            return done;
        }

        Object getResult() {
            return result;
        }

        void setDone(boolean done) {
            this.done = done;
        }
    }

    public abstract static class Checker {

        public abstract boolean isReady();

        public abstract boolean accept(Object o);

    }

}
