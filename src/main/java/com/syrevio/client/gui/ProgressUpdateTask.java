/*
 * Shows how far a tick is into the current comparison cycle on the progress bar.
 */
package com.syrevio.client.gui;

final class ProgressUpdateTask implements Runnable {

    private int tick;
    private int period;
    private MouseWatchTask owner;

    ProgressUpdateTask(MouseWatchTask owner, int tick, int period) {
        this.owner = owner;
        this.tick = tick;
        this.period = period;
    }

    @Override
    public final void run() {
        // If skipIntervals is 3, the period is 8, so tick 10 shows 2 and tick 16 shows 0.
        owner.controlPanel.window.getSpecialFeaturePanel().setProgress(tick % period);
        Logger.log("progress is " + tick % period);
    }
}
