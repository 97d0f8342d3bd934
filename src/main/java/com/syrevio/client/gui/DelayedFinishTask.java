/*
 * Waits half a second, then calls the control panel's finisher and logs.
 */
package com.syrevio.client.gui;

final class DelayedFinishTask implements Runnable {

    private ControlPanel controlPanel;

    DelayedFinishTask(ControlPanel controlPanel) {
        this.controlPanel = controlPanel;
    }

    public final void run() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        controlPanel.finisher.finish();
        Logger.log("2");
    }

}
