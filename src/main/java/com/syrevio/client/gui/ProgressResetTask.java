/*
 * Empties the progress bar after MouseWatchTask sees movement outside the safe zone and restarts
 * its loop.
 */
package com.syrevio.client.gui;

final class ProgressResetTask implements Runnable {

    private MouseWatchTask owner;

    ProgressResetTask(MouseWatchTask owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.controlPanel.window.getSpecialFeaturePanel().setProgress(0);
    }
}
