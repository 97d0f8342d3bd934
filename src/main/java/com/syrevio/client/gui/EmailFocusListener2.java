package com.syrevio.client.gui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;

/**
 * clear hint text when focus lost for email field
 */
final class EmailFocusListener2 implements FocusListener {

	private JLabel hintLabel;

    /**
     * clear hint text when focus lost for email field
     * @param passwordPanel
     */
	EmailFocusListener2(PasswordChangePanel passwordPanel, JLabel inHintLabel) {

		// Only the hint label is kept.
		this.hintLabel = inHintLabel;

	}

	@Override
	public final void focusGained(FocusEvent arg0) {

		// The hint repeats the email field's tooltip text.
		hintLabel.setText("Enter your personal email address " +
		"(you will receive an email to validate the account)");
		return;
	}

	@Override
	public final void focusLost(FocusEvent arg0) {
		// A single space keeps the label one text line high, so the rows below do not shift.
		hintLabel.setText(" ");
		return;
	}

			
}
