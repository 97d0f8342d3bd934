package com.syrevio.client.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Form that sends the email and the old and new passwords to changePwd. Depending on the reply it
 * moves to the app screen or the pending-activation screen, or shows the failure.
 */
public class ChangePasswordPanel extends JPanel {

	public ChangePasswordPanel(final MainPanel mainpanel) {
		setLayout(new GridBagLayout());
		final GridBagConstraints c = new GridBagConstraints();
		
		final JLabel emailLabel = new JLabel("Email Address:");
		emailLabel.setToolTipText("Enter your personal email address (you will receive an email to validate the account)");
		final JLabel existingPwdLabel = new JLabel("Existing Password:");
		existingPwdLabel.setToolTipText("Enter your current SyreVio password (minimum 8 characters)");
		final JLabel newPwdLabel = new JLabel("New Password:");
		newPwdLabel.setToolTipText("Enter your new SyreVio password (minimum 8 characters)");
		
		final JTextField email = new JTextField(20);
		email.setToolTipText("Enter your personal email address (you will receive an email to validate the account)");
		final JPasswordField existingPassword = new JPasswordField(20);
		existingPassword.setToolTipText("Enter your current SyreVio password (minimum 8 characters)");
		final JPasswordField newPassword = new JPasswordField(20);
		newPassword.setToolTipText("Enter your new SyreVio password (minimum 8 characters)");
		final JButton changePasswordButton = new JButton("Change Password");
		changePasswordButton.setToolTipText("Change your password");
		final JButton returnToLoginScreenButton = new JButton("Cancel Change");
		returnToLoginScreenButton.setToolTipText("You decided not to change your password");
		
		final JLabel messageLabel = new JLabel();
		messageLabel.setForeground(Color.RED);
		
		email.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				messageLabel.setText(" ");
			}		
			@Override
			public void focusGained(FocusEvent e) {
				messageLabel.setText("Enter your personal email address (you will receive an email to validate the account)");
			}
		});
		existingPassword.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				messageLabel.setText(" ");
			}		
			@Override
			public void focusGained(FocusEvent e) {
				messageLabel.setText("Enter your current SyreVio password (minimum 8 characters)");
			}
		});
		newPassword.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				messageLabel.setText(" ");
			}		
			@Override
			public void focusGained(FocusEvent e) {
				messageLabel.setText("Enter your new SyreVio password (minimum 8 characters)");
			}
		});
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = .5;
		c.anchor = GridBagConstraints.FIRST_LINE_END;
		add(emailLabel,c);
		c.gridx = 1;
		c.gridy = 0;
		c.anchor = GridBagConstraints.LINE_START;
		add(email,c);
		c.gridx = 0;
		c.gridy = 1;
		c.anchor = GridBagConstraints.LINE_END;
		add(existingPwdLabel,c);
		c.gridx = 1;
		c.gridy = 1;
		c.anchor = GridBagConstraints.LINE_START;
		add(existingPassword,c);
		c.gridx = 0;
		c.gridy = 2;
		c.anchor = GridBagConstraints.LINE_END;
		add(newPwdLabel,c);
		c.gridx = 1;
		c.gridy = 2;
		c.anchor = GridBagConstraints.LINE_START;
		add(newPassword,c);
		c.gridx = 1;
		c.gridy = 3;
		c.anchor = GridBagConstraints.LINE_START;
		add(changePasswordButton,c);
		c.gridx = 1;
		c.gridy = 4;
		c.anchor = GridBagConstraints.LINE_START;
		add(returnToLoginScreenButton,c);
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.CENTER;
		add(messageLabel,c);
		
		changePasswordButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent notUsed) {
				// Cleared before validation, so even a rejected attempt leaves the menu without a
				// user or SMS number.
				MainApplet_1_18.instance.smsNumber.setValue(null); // make uid and the turn off notification invisible in the menu
				MainApplet_1_18.instance.loggedInUser.setValue(null); // make uid and the turn off notification invisible in the menu
				
				EmailValidator emailValidator = new EmailValidator();
				// The trimmed email is checked, sent to the service and put into loggedInUser.
				if ( !emailValidator.validate(email.getText().trim()) ) {
					Logger.log("Invalid email format - please enter a valid email address");
					JOptionPane.showMessageDialog(MainApplet_1_18.instance,"Invalid email format - please enter a valid email address");
					return;
				}
				Logger.log("valid email format - thanks");
				
				PasswordValidator passwordValidator = new PasswordValidator();
				// Only the new password is length-checked. The existing one is sent as typed, even
				// when empty.
				if ( !passwordValidator.validate(new String(newPassword.getPassword())) ) {
					Logger.log("Invalid password format - please enter a valid new password");
					JOptionPane.showMessageDialog(MainApplet_1_18.instance,"Invalid password format - please enter a valid new password");
					return;
				}
				Logger.log("valid password - thanks");
				Map<String,String> params = new HashMap<>();
				params.put("uid",email.getText().trim());
				params.put("newPwd",new String(newPassword.getPassword()));
				params.put("oldPwd",new String(existingPassword.getPassword()));
				String result;
				try {
					Logger.log("calling service");
					result = RESTHelper.callRestfulWebService("changePwd", params);
					Logger.log("pwd change results were: " + result);
					// The reply puts the status first, the SMS number third ("-1" when there is
					// none) and the failure message fourth.
					String[] split = result.split(",");
					if ( split[0].equals("SUCCESS") ) {
						MainApplet_1_18.instance.loggedInUser.setValue(email.getText().trim()); // make email visible in the menu
						if ( !split[2].equals("-1") ) {
							MainApplet_1_18.instance.smsNumber.setValue(split[2]); // make sms number visible in the menu
						}
						mainpanel.flipTo(MainPanel.SCREEN.APP_SCREEN);
					} else if (split[0].equals("FAILURE")) {
						JOptionPane.showMessageDialog(MainApplet_1_18.instance, "Failed "+split[3]);
					} else if (split[0].equals("PENDING")) {
						mainpanel.setPendingUid(email.getText().trim());
						mainpanel.flipTo(MainPanel.SCREEN.PENDING_ACTIVATION_SCREEN);
					}
				} catch (Exception e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(
							MainApplet_1_18.instance,
							"Failed " + e.getClass().getSimpleName() + " "
									+ e.getMessage());
				}
			}		
		});
		returnToLoginScreenButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Shows SKIP_LOGIN_SCREEN now. A separate thread then queues the flip to
				// LOGIN_SCREEN as a later event, so that screen appears only after this handler
				// returns.
				mainpanel.flipTo(MainPanel.SCREEN.SKIP_LOGIN_SCREEN);
				MainApplet_1_18.instance.loggedInUser.setValue(null); // take email out of menu
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(1);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								mainpanel.flipTo(MainPanel.SCREEN.LOGIN_SCREEN);
							}
						});
					}
				}).start();
			}
		});
	}	
	
	/**
	 * Accepts any non-null string of at least MIN_LENGTH characters. The pattern and matcher
	 * fields are not used.
	 */
	class PasswordValidator{

		private Pattern pattern;
		private Matcher matcher;

		/**
		 * For example "abcdefgh" passes and "abcdefg" fails.
		 */
		static final int MIN_LENGTH = 8;
		public PasswordValidator(){
		}

		public boolean validate(final String password){
			return (password != null) && (password.length() >= MIN_LENGTH);
		}
	}	
	
	static class EmailValidator{

		private Pattern pattern;
		private Matcher matcher;

	 	private static final String EMAIL_PATTERN = 
			"^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" + 
			"[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
		public EmailValidator(){
		  pattern = Pattern.compile(EMAIL_PATTERN);
		}

		public boolean validate(final String emailAddress){
			matcher = pattern.matcher(emailAddress);
			return matcher.matches();
		}
	}	

}
