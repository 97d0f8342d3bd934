/*
 * Each execute call beeps five times 500 ms apart and then pauses 1500 ms, about four seconds in
 * all; interrupts are printed and the sequence carries on.
 */
package com.syrevio.client.gui;

import java.awt.Toolkit;

/**
 * beeps five times, then pauses
 */
final class BeeperTask implements GenericLooper.ICommand {

    BeeperTask(Beeper beeper) {
    }

    @Override
    public final void execute() {

        Logger.log("execute() beeper running");
        for (int i = 0; i < 5; i++) {
            Toolkit.getDefaultToolkit().beep();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
