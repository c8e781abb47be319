/*
 * Receives check results for the controller's current task. It ends that task when a check
 * succeeds or when the checker accepts the task's result, and cancels the timeout that would
 * otherwise end it.
 */
package com.uzmap.pkg.uzcore.refresh;

import com.uzmap.pkg.lib.ui.TaskUtil;

class CheckCallback implements HeaderView.Listener {

    final TaskController controller;

    CheckCallback(TaskController controller) {
        this.controller = controller;
    }

    @Override
    public void onCheck(boolean success) {
        if (controller.task != null && !controller.task.isDone()) {
            if (success) {
                controller.setState(false, null);
                TaskUtil.cancel(controller.handle);
            } else {
                // On a failed check the checker decides; with no checker, complete stays false, so
                // the task is marked not done and keeps waiting.
                final Object result = controller.task.getResult();
                boolean complete = false;
                if (controller.checker != null) {
                    complete = controller.checker.accept(result);
                }
                controller.task.setDone(complete);
                if (complete) {
                    controller.setState(false, null);
                    TaskUtil.cancel(controller.handle);
                }
            }
        }
    }
}
