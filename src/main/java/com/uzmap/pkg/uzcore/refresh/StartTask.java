/*
 * Posted task that calls start on the controller's current runner.
 */
package com.uzmap.pkg.uzcore.refresh;

class StartTask implements Runnable {

    final TaskController controller;

    StartTask(TaskController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.runner.start();
    }
}
