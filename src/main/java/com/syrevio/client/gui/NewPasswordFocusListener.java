package com.syrevio.client.gui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;

/**
 * clear hint text when focus lost for new password field
 */
final class NewPasswordFocusListener implements FocusListener {

	private JLabel hintLabel;

    /**
     * clear hint text when focus lost for password field
     * @param passwordPanel
     */
	NewPasswordFocusListener(PasswordChangePanel passwordPanel, JLabel inHintLabel) {

		// Only the hint label is kept.
		this.hintLabel = inHintLabel;

	}

	@Override
	public final void focusGained(FocusEvent arg0) {

		// The hint repeats the new-password tooltip text.
		hintLabel.setText("Enter your new SyreVio password " +
		"(minimum 8 characters)");
		return;
	}

	@Override
	public final void focusLost(FocusEvent arg0) {
		// A single space keeps the label one text line high, so the rows below do not shift.
		hintLabel.setText(" ");
		return;
	}

			
}
