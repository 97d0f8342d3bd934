/*
 * MouseWatchTask posts this just before a comparison pass; it fills the bar to the full cycle
 * length and shows "Comparing..." until CompareFinishTask clears it.
 */
package com.syrevio.client.gui;

final class CompareStartTask implements Runnable {

    private int progress;
    private MouseWatchTask owner;

    CompareStartTask(MouseWatchTask owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    public final void run() {
        owner.controlPanel.window.getSpecialFeaturePanel().setProgress(progress);
        owner.controlPanel.window.getSpecialFeaturePanel().setProgressString("Comparing...");
    }
}
