/*
 * Handles the Change Password button. It validates the trimmed email and the new password's
 * length, then sends the email with the new and old passwords to the changePwd service. The reply
 * decides which screen the main panel moves to. Validation or call failures are shown in dialogs
 * and leave the current screen in place.
 */
package com.syrevio.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/** 
 * listen to perform change of password
 */
final class ChangePasswordListener implements ActionListener {

    private PasswordChangePanel passwordPanel;
    private JTextField emailField;
	private JPasswordField oldPasswordField;
	private JPasswordField newPasswordField;
	private MainPanel mainPanel;

    /**
     * listen to perform change of password
     */
    ChangePasswordListener(PasswordChangePanel inPasswordPanel, 
    		JTextField inEmailField, JPasswordField inNewPasswordField, 
    		JPasswordField inOldPasswordField, MainPanel inMainPanel) {
        this.passwordPanel = inPasswordPanel;
        this.emailField = inEmailField;
        this.newPasswordField = inNewPasswordField;
        this.oldPasswordField = inOldPasswordField;
        this.mainPanel = inMainPanel;
    }
    
	@Override
	public final void actionPerformed(ActionEvent ev) {
		// The logged-in user and SMS number are cleared before any check, so even a rejected
		// attempt leaves both unset.
		MainApplet_1_18.instance.smsNumber.setValue(null);
		MainApplet_1_18.instance.loggedInUser.setValue(null);
		ChangePasswordPanel.EmailValidator emailValidator = new ChangePasswordPanel.EmailValidator();
		// The trimmed email is checked here, and sent and stored below.
		if (!emailValidator.validate(emailField.getText().trim())) {
			Logger.log("Invalid email format - please enter a valid email address");
            JOptionPane.showMessageDialog(MainApplet_1_18.instance,
            		"Invalid email format - please enter a valid email address");
            return;
		}
		Logger.log("valid email format - thanks");
		
		new PasswordChangeStub(this.passwordPanel);
		String newPassword = new String(newPasswordField.getPassword());
		// Only the new password's character count is checked; the old password is not checked
		// here.
		if (newPassword.length() < ChangePasswordPanel.PasswordValidator.MIN_LENGTH) {
			Logger.log("Invalid password format - please enter a valid new password");
            JOptionPane.showMessageDialog(MainApplet_1_18.instance,
            		"Invalid password format - please enter a valid new password");
            return;
		}
		Logger.log("valid password - thanks");

		Map<String,String> entries = 
				new HashMap<String,String>();
		entries.put("uid", emailField.getText().trim());
		entries.put("newPwd", new String(newPasswordField.getPassword()));
		entries.put("oldPwd", new String(oldPasswordField.getPassword()));

		try {
            Logger.log("calling service");
			String results = RESTHelper.callRestfulWebService("changePwd", entries);
			Logger.log("pwd change results were: " + results);
			// The reply is comma-separated with the status in field 0. SUCCESS logs the user in
			// with the trimmed email, stores field 2 as the SMS number unless it is "-1", and
			// opens the app screen. FAILURE shows field 3. PENDING records the email and opens the
			// activation screen. Any other status does nothing. A reply too short for the field
			// read throws, and the catch below reports it.
			String[] parts = results.split(",");
			if(parts[0].equals("SUCCESS")) {
				MainApplet_1_18.instance.loggedInUser.setValue(emailField.getText().trim());
			if (!parts[2].equals("-1")) {
				MainApplet_1_18.instance.smsNumber.setValue(parts[2]);
				}
				this.mainPanel.flipTo(MainPanel.SCREEN.APP_SCREEN);
			} else if (parts[0].equals("FAILURE")) {
                JOptionPane.showMessageDialog(MainApplet_1_18.instance,
                        "Failed " + parts[3]);
			} else if (parts[0].equals("PENDING")) {
	            this.mainPanel.setPendingUid(emailField.getText().trim());
				this.mainPanel.flipTo(MainPanel.SCREEN.PENDING_ACTIVATION_SCREEN);
            }
		} catch (Exception ex) {
			ex.printStackTrace();
            JOptionPane.showMessageDialog(MainApplet_1_18.instance,
                    "Failed " + ex.getClass().getSimpleName() + " " + ex.getMessage());
		}
		return;
	}
}
