/*
 * Posted when a task ends; stops the controller's runner, and skips the call when no runner was
 * set.
 */
package com.uzmap.pkg.uzcore.refresh;

class StopTask implements Runnable {

    final TaskController controller;

    StopTask(TaskController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.runner != null) {
            controller.runner.stop();
        }
    }
}
