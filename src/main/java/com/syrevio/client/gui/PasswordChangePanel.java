/*
 * Builds the password-change form in a grid: labelled email, existing and new password fields in
 * rows 0 to 2, change and cancel buttons in rows 3 and 4, and a red hint line across both columns
 * in row 5. The three fields share the hint label through focus listeners that fill it on focus
 * and blank it on leaving. The change button hands the fields and main panel to
 * ChangePasswordListener; cancel goes to CancelChangeListener.
 */
package com.syrevio.client.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * panel for changing the user's password
 */
public final class PasswordChangePanel extends JPanel {

    public PasswordChangePanel(MainPanel mainPanel) {
        setLayout(new GridBagLayout());
        // One constraints object is reused for every cell, so values not reset carry over: the
        // weightx of 0.5 set for the first cell applies to all, and gridwidth stays 1 until the
        // hint row sets it to 2.
        GridBagConstraints gbc = new GridBagConstraints();

		JLabel emailLabel = new JLabel("Email Address:");
		emailLabel.setToolTipText("Enter your personal email address " +
				"(you will receive an email to validate the account)");
		
		JLabel oldPasswordLabel = new JLabel("Existing Password:");
		oldPasswordLabel.setToolTipText("Enter your current SyreVio password " +
				"(minimum 8 characters)");
		
		JLabel newPasswordLabel = new JLabel("New Password:");
		newPasswordLabel.setToolTipText("Enter your new SyreVio password " +
				"(minimum 8 characters)");
		
		JTextField emailField = new JTextField(20);
		emailField.setToolTipText("Enter your personal email address " +
		"(you will receive an email to validate the account)");
		
		JPasswordField oldPasswordField = new JPasswordField(20);
		oldPasswordField.setToolTipText("Enter your current SyreVio password " +
		"(minimum 8 characters)");
		
		JPasswordField newPasswordField = new JPasswordField(20);
		newPasswordField.setToolTipText("Enter your new SyreVio password " +
		"(minimum 8 characters)");

		JButton changeButton = new JButton("Change Password");
		changeButton.setToolTipText("Change your password");
		
		JButton cancelButton = new JButton("Cancel Change");
		cancelButton.setToolTipText("You decided not to change your password");

		JLabel hintLabel = new JLabel();
		hintLabel.setForeground(Color.RED);

		emailField.addFocusListener(new EmailFocusListener2(this, hintLabel));
		oldPasswordField.addFocusListener(new OldPasswordFocusListener(this, hintLabel));
		newPasswordField.addFocusListener(new NewPasswordFocusListener(this, hintLabel));

		// email
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 0.5;
		gbc.anchor = GridBagConstraints.FIRST_LINE_END;
		add(emailLabel, gbc);

		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.LINE_START;
		add(emailField, gbc);

		// password
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.LINE_END;
		add(oldPasswordLabel, gbc);

		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.LINE_START;
		add(oldPasswordField, gbc);

		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.LINE_END;
		add(newPasswordLabel, gbc);
		
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.LINE_START;
		add(newPasswordField, gbc);

		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.anchor = GridBagConstraints.LINE_START;
		add(changeButton, gbc);
		
		gbc.gridx = 1;
		gbc.gridy = 4;
		gbc.anchor = GridBagConstraints.LINE_START;
		add(cancelButton, gbc);
		
		gbc.gridx = 0;
		gbc.gridy = 5;
		gbc.gridwidth = 2;
		gbc.anchor = GridBagConstraints.CENTER;
		add(hintLabel, gbc);

		// The new password field is passed before the old one, matching the listener's constructor
		// order; swapping them would send each password under the other's name.
		changeButton.addActionListener(new ChangePasswordListener(this, 
				emailField, newPasswordField, oldPasswordField, mainPanel));
		cancelButton.addActionListener(new CancelChangeListener(this, mainPanel));
    }
    
}
