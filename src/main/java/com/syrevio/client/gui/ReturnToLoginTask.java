package com.syrevio.client.gui;

import javax.swing.SwingUtilities;

/**
 * returns to the login screen after a brief pause
 */
final class ReturnToLoginTask implements Runnable {

final CancelChangeListener listener;

    /**
     * @param cancelChangeListener - the listener
     */
    ReturnToLoginTask(CancelChangeListener cancelChangeListener) {
        this.listener = cancelChangeListener;
    }

    /**
     * pause briefly, then switch to the login screen on the event thread
     */
    @Override
    public final void run() {
			try {
				// A 1 ms pause. An interrupt is printed and the switch still goes ahead.
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
            // The screen change runs on the event thread, after the listener's own change.
            SwingUtilities.invokeLater(new InvokeLoginScreen(this));
    }

}
