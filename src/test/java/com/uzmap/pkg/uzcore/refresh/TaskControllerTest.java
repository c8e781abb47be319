/*
 * Tests TaskController on the Robolectric main looper. start runs the runner, and the task ends
 * with stop after a successful check, a failed check the checker accepts, or the 5000 ms timeout.
 * Time only advances when runFor idles the looper, so each assertion sees exactly the posted work
 * due by then.
 */
package com.uzmap.pkg.uzcore.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TaskControllerTest {

    private final TaskController controller = new TaskController();
    private final StringBuilder runs = new StringBuilder();
    /**
     * The checker's answer for a failed result; one test sets it to true to end the task.
     */
    private boolean accept;

    private final TaskController.Runner runner = new TaskController.Runner() {
        @Override
        public void start() {
            runs.append("start ");
        }

        @Override
        public void stop() {
            runs.append("stop ");
        }
    };

    private final TaskController.Checker checker = new TaskController.Checker() {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public boolean accept(Object o) {
            runs.append("check ").append(o).append(' ');
            return accept;
        }
    };

    private void runFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void aSuccessfulCheckEndsTheTaskAndCancelsItsTimeout() {
        // start returns the listener that reports check results. runner.start only runs once the
        // looper is idled.
        HeaderView.Listener check = controller.start(runner, checker, "page", 5000);
        runFor(0);
        assertEquals("start ", runs.toString());
        check.onCheck(true);
        assertTrue(controller.task.isDone());
        runFor(10);
        assertEquals("start stop ", runs.toString());
        // A success after the task is done does nothing, and the timeout has been cancelled, so
        // stop is logged once.
        check.onCheck(true);
        runFor(1);
        assertEquals("start stop ", runs.toString());
    }

    @Test
    public void aFailedCheckEndsTheTaskOnlyWhenTheCheckerAcceptsTheResult() {
        HeaderView.Listener check = controller.start(runner, checker, "page", 5000);
        runFor(0);
        // A failure passes the tag to the checker; while the checker rejects, the task keeps
        // running.
        check.onCheck(false);
        runFor(1);
        assertFalse(controller.task.isDone());
        accept = true;
        check.onCheck(false);
        runFor(10);
        assertTrue(controller.task.isDone());
        assertEquals("start check page check page stop ", runs.toString());
    }

    @Test
    public void aTaskThatTakesTooLongEndsThroughItsHandle() {
        controller.start(runner, checker, "page", 5000);
        // Four seconds falls short of the 5000 ms timeout, and the fifth second ends the task and
        // stops the runner.
        runFor(4);
        assertEquals("start ", runs.toString());
        runFor(1);
        assertTrue(controller.task.isDone());
        assertEquals("start stop ", runs.toString());
    }
}
