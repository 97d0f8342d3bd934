/*
 * On the first measuring tick, sets the bar's maximum to the comparison cycle length; the field
 * named progress holds that maximum.
 */
package com.syrevio.client.gui;

final class ProgressSetTask implements Runnable {

    private int progress;
    private MouseWatchTask owner;

    ProgressSetTask(MouseWatchTask owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public final void run() {
        owner.controlPanel.window.getSpecialFeaturePanel().setMaximum(progress);
    }
}
