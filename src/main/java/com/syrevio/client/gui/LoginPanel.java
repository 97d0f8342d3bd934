/*
 * Builds the login form and drives the session state held by the applet through logging in,
 * skipping login and password reset. Login checks the trimmed email and the password length
 * locally, then calls the "login" service. It reads the first comma-separated field of the reply
 * to decide whether to store the user and phone number in the applet's observable values and which
 * screen the main panel switches to. Skip Login shows an interim screen and moves to the app
 * screen after a delay run on a background thread. The reset link stays hidden until an attempt
 * gets a FAILURE reply, and it calls the "resetPwd" service.
 */
package com.syrevio.client.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class LoginPanel extends JPanel {

	public LoginPanel(final MainPanel mainPanel) {
		
		setLayout(new GridBagLayout());
		// One constraints object is reused for every add, so any field set for one component
		// (fill, insets, gridwidth) carries over to the next until it is reset.
		GridBagConstraints gbc = new GridBagConstraints();
		JLabel title1 = new JLabel("SyreVio version " + MainApplet_1_18.VERSION);
		title1.setForeground(Color.BLUE);
		JLabel emailLabel = new JLabel("Email Address:");
		emailLabel.setToolTipText("Enter your personal email address (you will receive an email to validate the account)");
		JLabel pwdLabel = new JLabel("Password:");
		pwdLabel.setToolTipText("Enter your SyreVio password (minimum 8 characters)");
		final JTextField email = new JTextField (20);
		email.setToolTipText("Enter your personal email address (you will receive an email to validate the account)");
		final JPasswordField password = new JPasswordField (20);
		password.setToolTipText("Enter your SyreVio password (minimum 8 characters)");

		JButton loginButton = new JButton ("Login/Signup");
		loginButton.setToolTipText("If you're a member you will be signing in / new users will be taken to email validation screen");
		JButton skipLoginButton = new JButton ("Skip Login");
		skipLoginButton.setToolTipText("You can preview the application but you won't be able to receive email or text messages");

		final JLabel messageLabel = new JLabel();
		messageLabel.setForeground(Color.RED);
		
		final JLabel passwordResetLabel = new JLabel("[Click here to reset password]");
		passwordResetLabel.setForeground(Color.BLUE);
		
		passwordResetLabel.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
				passwordResetLabel.setBorder(BorderFactory.createEmptyBorder());
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				passwordResetLabel.setBorder(BorderFactory.createLineBorder(Color.blue));
			}

			@Override
			public void mouseClicked(MouseEvent e) {

				Logger.log("resetting password");
				Map<String, String> kvp = new HashMap<String, String>();
				// Sends the email field's trimmed text as uid without running the format check
				// that Login uses.
				kvp.put("uid", email.getText().trim());
				kvp.put("mac", BannerRefreshTask.getMacAddress());
				try {
					Logger.log("calling service");
					String result = RESTHelper.callRestfulWebService( "resetPwd", kvp);
					Logger.log("reset results were: " + result);
					// The reply is comma-separated: field 0 is the status and field 3 is the
					// message shown to the user. A reply with fewer fields throws inside the try
					// and ends in the "Failed" dialog below.
					String[] resParts = result.split(",");
					// SUCCESS hides the link and FAILURE keeps it shown; any other status shows no
					// dialog.
					if (resParts[0].equals("SUCCESS")) {
						JOptionPane.showMessageDialog(MainApplet_1_18.instance, "Success " + resParts[3]);
						passwordResetLabel.setVisible(false);
					} else if (resParts[0].equals("FAILURE")) {
						JOptionPane.showMessageDialog(MainApplet_1_18.instance, "Failed " + resParts[3]);
						passwordResetLabel.setVisible(true);
					} 
				} catch (Exception ex) {
					ex.printStackTrace();
					JOptionPane.showMessageDialog(MainApplet_1_18.instance, "Failed " + ex.getClass().getSimpleName() + " " + ex.getMessage());
				}		

				// clear the password field
				password.setText(null);
				
			}
		});
		
		email.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				// A single space rather than empty text keeps the message row from collapsing in
				// the layout.
				messageLabel.setText(" ");
				
			}

			@Override
			public void focusGained(FocusEvent e) {
				messageLabel.setText("Enter your personal email address (you will receive an email to validate the account)");
				
			}
		});

		password.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				messageLabel.setText(" ");
				
			}

			@Override
			public void focusGained(FocusEvent e) {
				messageLabel.setText("Enter your SyreVio password (minimum 8 characters)");
				
			}
		});
			
		// Column 1 holds the title, fields and buttons; column 0 holds the right-aligned labels.
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.weightx = .5;
		gbc.anchor = GridBagConstraints.CENTER;
		add(title1, gbc);		
		
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = .5;
		gbc.anchor = GridBagConstraints.EAST;
		add(emailLabel, gbc);

		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// The 20-pixel right inset keeps the text fields off the panel's right edge; it is reset
		// to zero for the label and buttons that follow.
		gbc.insets = new Insets(0,0,0,20);
		add(email, gbc);			

		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(0,0,0,0);
		gbc.anchor = GridBagConstraints.EAST;
		add(pwdLabel, gbc);

		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0,0,0,20);
		add(password, gbc);			
		
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets =  new Insets(0,0,0,0);
		add(loginButton, gbc);
		
		gbc.gridx = 1;
		gbc.gridy = 4;
		gbc.anchor = GridBagConstraints.WEST;
		add(skipLoginButton, gbc);
		
		gbc.gridx = 0;
		gbc.gridy = 5;
		// Rows 5 and 6 span both columns, so the message and the reset link are centred under the
		// whole form.
		gbc.gridwidth = 2;
		gbc.anchor = GridBagConstraints.CENTER;
		add(messageLabel, gbc);

		gbc.gridx = 0;
		gbc.gridy = 6;
		gbc.gridwidth = 2;
		gbc.anchor = GridBagConstraints.CENTER;
		add(passwordResetLabel, gbc);
		
		// Hidden until a login or reset reply has the status FAILURE.
		passwordResetLabel.setVisible(false);
		
		loginButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Clear out any previous login and user
				MainApplet_1_18.instance.smsNumber.setValue(null);
				// Both values are nulled before validation, so observers see no user even when the
				// attempt then fails locally or at the server.
				MainApplet_1_18.instance.loggedInUser.setValue(null);
				
				EmailValidator valid = new EmailValidator();
				// Validation sees trimmed text, and the trimmed text is the uid sent below.
				if (valid.validate(email.getText().trim())) {
					Logger.log("valid email format - thanks");
					// ok, now check password
					PasswordValidator pvalid = new PasswordValidator();
					// This check counts characters only; see PasswordValidator.
					if (pvalid.validate(new String(password.getPassword()))) {
						Logger.log("valid password - thanks");
						Map<String, String> kvp = new HashMap<String, String>();
						kvp.put("uid", email.getText().trim());
						// The password is sent exactly as entered, without the trim applied to
						// uid.
						kvp.put("pwd", new String(password.getPassword()));
						kvp.put("mac", BannerRefreshTask.getMacAddress());
						try {
							Logger.log("calling service");
							String result = RESTHelper.callRestfulWebService( "login", kvp);
							Logger.log("login results were: " + result);
							// The reply has the same layout as the reset reply, plus field 2,
							// which holds the phone number; "-1" means none is on file.
							String[] resParts = result.split(",");
							if (resParts[0].equals("SUCCESS")) {
								MainApplet_1_18.instance.loggedInUser.setValue(email.getText().trim());
								// got the phone #?
								if (!resParts[2].equals("-1")) {
									MainApplet_1_18.instance.smsNumber.setValue(resParts[2]);
								}	
								mainPanel.flipTo(MainPanel.SCREEN.APP_SCREEN);
								mainPanel.pullupAdOrSpecialFeaturePanel();
								passwordResetLabel.setVisible(false);
							} else if (resParts[0].equals("FAILURE")) {
								JOptionPane.showMessageDialog(MainApplet_1_18.instance, "Failed " + resParts[3]);
								passwordResetLabel.setVisible(true);
								repaint();
							} else if (resParts[0].equals("PENDING")) {
								// PENDING stores the uid for the activation screen before
								// switching to it.
								mainPanel.setPendingUid(email.getText().trim());
								mainPanel.flipTo(MainPanel.SCREEN.PENDING_ACTIVATION_SCREEN);
								passwordResetLabel.setVisible(false);
								mainPanel.pullupAdOrSpecialFeaturePanel();
							} else {
								// Any other status shows the raw reply and leaves the user unset
								// and the screen unchanged.
								JOptionPane.showMessageDialog(MainApplet_1_18.instance, "Received an invalid response from the server.  Please contact support via the contact us page on the website.  Response was (" + result + ")");
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							JOptionPane.showMessageDialog(MainApplet_1_18.instance, "Failed " + ex.getClass().getSimpleName() + " " + ex.getMessage());
						}										
					} else {
						JOptionPane.showMessageDialog(MainApplet_1_18.instance, "Invalid password format - please enter a valid password with minimum of " + PasswordValidator.MIN_LENGTH + " characters");
					}
				} else {
					Logger.log("Invalid email format - please enter a valid email address");
					JOptionPane.showMessageDialog(MainApplet_1_18.instance, "Invalid email format - please enter a valid email address");
				}
				
			}		
		});
		
		skipLoginButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				mainPanel.flipTo(MainPanel.SCREEN.SKIP_LOGIN_SCREEN);
				
				MainApplet_1_18.instance.loggedInUser.setValue(null);	// the skip login version is NOT logged in at all, just a trial
				
				mainPanel.pullupAdOrSpecialFeaturePanel();
				
				// sleep for n seconds, then move to app main panel automatically
				new Thread (new Runnable(){

					@Override
					public void run() {
						// The wait runs on its own thread so the interface stays responsive. Only
						// the screen change goes back to the event thread through invokeLater,
						// because Swing components must be changed there.
						try {
							// short delay only when the version still holds the build placeholder
							if (MainApplet_1_18.VERSION.indexOf("ASEVERSION.SUBVERSIO") != -1) {
								// With VERSION "1.18" the substring is absent, so the 15-second
								// branch runs.
								Thread.sleep(2000);
							} else {
								Thread.sleep(15000);
							}
						} catch (InterruptedException e) {
							// If the sleep is interrupted, the trace is printed and the switch to
							// the app screen happens at once.
							e.printStackTrace();
						}
						SwingUtilities.invokeLater(new Runnable(){

							@Override
							public void run() {
								mainPanel.flipTo(MainPanel.SCREEN.APP_SCREEN);	
							}
						});
						
					}}).start();
				
			}});

	}


	/**
	 * Simple minimum-length test of password string
	 */
	class PasswordValidator {

		private Pattern pattern;
		private Matcher matcher;
		private static final int MIN_LENGTH = 8;

		public PasswordValidator(){
						
		}

		/**
		 * Validate the password
		 * @param password Password to check
		 * @return true if valid, false if not
		 */
		public boolean validate(final String password){

			// Only null and length are checked: 7 characters fail and 8 pass. Spaces count, and
			// nothing is trimmed.
			if (password != null && password.length() >= MIN_LENGTH) {
				return true;
			} else {
				return false;
			}
				
		}
	}
	
	/**
	 * Email validation utility
	 */
	class EmailValidator {

		private Pattern pattern;
		private Matcher matcher;

		/**
		 * The local part is dot-separated pieces of letters, digits, "_" and "-", with "+" allowed
		 * only before the first dot. The domain is dot-separated labels ending in a dot and at
		 * least two letters. So a host with no dot, or a final label of one letter, fails.
		 */
		private static final String EMAIL_PATTERN = 
				"^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
						+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";

		public EmailValidator(){
			// The pattern is compiled once per validator, and Login builds a new validator on each
			// click.
			pattern = Pattern.compile(EMAIL_PATTERN);
		}

		/**
		 * Validate given email for proper format
		 * @param emailAddress Email address to check
		 * @return true for valid, false otherwise
		 */
		public boolean validate(final String emailAddress){

			// matches() requires the entire string to fit the pattern, not just a part of it.
			matcher = pattern.matcher(emailAddress);
			return matcher.matches();

		}
	}	
	
}
