/*
 * Timeout action that ends the controller's current task, if there is one, and stops its runner.
 */
package com.uzmap.pkg.uzcore.refresh;

class ResetTask implements Runnable {

    final TaskController controller;

    ResetTask(TaskController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.setState(false, null);
    }
}
