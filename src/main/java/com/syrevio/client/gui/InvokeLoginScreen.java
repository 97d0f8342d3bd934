/*
 * Posted to the event thread by ReturnToLoginTask; flips the cancel listener's main panel to the
 * login screen.
 */
package com.syrevio.client.gui;

/**
 * shows the login screen
 */
final class InvokeLoginScreen implements Runnable {

	private ReturnToLoginTask task;

	InvokeLoginScreen(ReturnToLoginTask task) {
		this.task = task;

	}

    @Override
    public final void run() {
                task.listener.mainPanel.flipTo(MainPanel.SCREEN.LOGIN_SCREEN);
            }
    }
