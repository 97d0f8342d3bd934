package com.syrevio.client.gui;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;

import javax.swing.SwingUtilities;

/**
 * Samples the pointer twice, one second apart, on each call. Movement outside a non-empty safe
 * zone restarts the loop count.
 */
final class MouseWatchTask implements GenericLooper.ICommand {

    final ControlPanel controlPanel;

    MouseWatchTask(ControlPanel controlPanel) {
        this.controlPanel = controlPanel;
    }

    @Override
    public final void execute() {
        //process the main loop
        controlPanel.loopCount++;
        Logger.log("execute() mouseWatcher running - loop ctr = " + controlPanel.loopCount);
        PointerInfo mousePos1 = MouseInfo.getPointerInfo();
        // Pause before sampling again
        try {
            // This blocks the calling thread, so each call takes at least a second. An interrupt
            // is only printed, and sampling carries on.
            Thread.sleep(1000);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        // Check the mouse position again
        PointerInfo mousePos2 = MouseInfo.getPointerInfo();
        Point mousePoint1 = mousePos1.getLocation();
        Point mousePoint2 = mousePos2.getLocation();

        Logger.log(mousePoint1);
        Logger.log(mousePoint2);
        Logger.log(controlPanel.safeZone);
        Logger.log(!mousePoint2.equals(mousePoint1));
        Logger.log(!controlPanel.safeZone.isEmpty() && !controlPanel.safeZone.contains(mousePoint2));

        // Check if the user has moved and go back to the beginning of the timer if we are outside the safezone
        final int skipIntervals = controlPanel.getSkipIntervals(); //number of measured intervals to skip before we start measuring mouse movement
        // With 10 skip intervals a cycle is 15 ticks, so comparisons run at loop counts 15, 30, 45
        // and so on.
        final int compareWindow = skipIntervals + 5; //length of one comparison cycle in measured intervals
        // Staying still, or ending inside the safe zone, counts as no movement. With an empty safe
        // zone, only an unchanged position counts.
        if (mousePoint2.equals(mousePoint1) || (!controlPanel.safeZone.isEmpty() && controlPanel.safeZone.contains(mousePoint2))) {

            //time progress
            if (controlPanel.loopCount == 5) {
                //start checking mouse movement
                controlPanel.initCompareArray();
                // With zero skip intervals, loop count 5 takes this branch, so the first
                // comparison waits until 10.
                SwingUtilities.invokeLater(new ProgressSetTask(this, compareWindow));
            } else if (controlPanel.loopCount % compareWindow == 0) {
                SwingUtilities.invokeLater(new CompareStartTask(this, compareWindow));
                // This compare runs on this thread, between the queued start and finish UI tasks.
                controlPanel.compareAndFillCompareArray(mousePoint2);
                SwingUtilities.invokeLater(new CompareFinishTask(this));
            }

            // update the progress on the first measuring tick and on every second tick after it
            if ((controlPanel.loopCount == 5) || (controlPanel.loopCount > 5) && controlPanel.loopCount % 2 == 0) {
                SwingUtilities.invokeLater(new ProgressUpdateTask(this, controlPanel.loopCount, compareWindow));
            }
        } else { //timer has been reset because of a movement above that we want to be alerted about
            controlPanel.InitLoop();
            //set progress to zero
            SwingUtilities.invokeLater(new ProgressResetTask(this));
        }
    }

}
