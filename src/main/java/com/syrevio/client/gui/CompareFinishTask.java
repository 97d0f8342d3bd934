/*
 * Runs on the Swing event thread after MouseWatchTask's comparison pass, clearing the progress
 * text and emptying the bar.
 */
package com.syrevio.client.gui;

final class CompareFinishTask implements Runnable {

    private MouseWatchTask owner;

    CompareFinishTask(MouseWatchTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.controlPanel.window.getSpecialFeaturePanel().setProgressString(null);
        owner.controlPanel.window.getSpecialFeaturePanel().setProgress(0);
    }

}
