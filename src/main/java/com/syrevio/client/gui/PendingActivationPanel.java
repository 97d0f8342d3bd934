/*
 * Lets a newly registered user enter an activation code that was sent by email. The user id comes
 * from MainPanel.setPendingUid. Activate posts the uid, code and MAC address to the "activate"
 * service, and on SUCCESS it records the user as logged in and flips to the app screen. Resend
 * posts the uid to "resendActivate" and shows the reply's message. Skip flips to the app screen
 * without activating. Replies are comma-separated, with the status in field 0 and the message in
 * field 3.
 */
package com.syrevio.client.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PendingActivationPanel extends JPanel {
	JTextField activationCodeField;
	JButton activateButton, cancelButton, resendButton;
	/**
	 * Package-private so that MainPanel can write it directly. It stays null until that happens.
	 */
	String pendingUid;
	JLabel messageLabel;

	public PendingActivationPanel(final MainPanel mainPanel) {
		activationCodeField = new JTextField(20);
		activateButton = new JButton("Activate");
		cancelButton = new JButton("Skip for now");
		resendButton = new JButton("Resend code");
		messageLabel = new JLabel("Enter activation code that was sent via email");

		activateButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				Map<String,String> params = new HashMap<String,String>();
				params.put("uid", pendingUid);
				params.put("activationCode", activationCodeField.getText());
				params.put("mac", BannerRefreshTask.getMacAddress());
				try{
					Logger.log("calling service");
					String results = RESTHelper.callRestfulWebService("activate", params);

					Logger.log("results were: " + results);
				
					// For example, "FAILURE,x,y,Invalid code" shows "Invalid code". A FAILURE
					// reply with fewer than four fields throws here, and the catch shows the
					// exception. An empty reply in standalone mode gives one empty field, which
					// matches neither branch, so the screen stays unchanged.
					String resultArray[] = results.split(",");
					if (resultArray[0].equals("SUCCESS")) {
						MainApplet_1_18.instance.loggedInUser.setValue(pendingUid);
						// normal logged in flow
						mainPanel.flipTo(MainPanel.SCREEN.APP_SCREEN);
					} else if (resultArray[0].equals("FAILURE")) {
						messageLabel.setText(resultArray[3]);
					}
				}catch(Exception e){
					e.printStackTrace();
					// Any error in the request or the parsing is shown to the user as its class
					// name and message.
					messageLabel.setText("Failed " + e.getClass().getSimpleName() + " " + e.getMessage());
				}
				
			}
		});
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				//go back to screen, not yet activated but can still use
				mainPanel.flipTo(MainPanel.SCREEN.APP_SCREEN);
			}
		});
		resendButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				Map<String,String> params = new HashMap<String,String>();
				params.put("uid", pendingUid);
				try{
					Logger.log("calling service");
					String results = RESTHelper.callRestfulWebService("resendActivate", params);

					Logger.log("results were: " + results);
				
					String resultArray[] = results.split(",");
					// Field 3 is read whatever the status. A reply with fewer than four fields,
					// including the empty standalone reply, ends in the catch below.
					messageLabel.setText(resultArray[3]);
				}catch(Exception exception){
					exception.printStackTrace();
					messageLabel.setText("Failed " + exception.getClass().getSimpleName() + " " + exception.getMessage());
				}
			}
		});

		// One GridBagConstraints object is reused for every cell, so each setting carries over to
		// later cells until it is reset. For example, gridwidth 1 from the second row also applies
		// to the third row.
		this.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();

		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = .5;
		constraints.gridwidth = 2;
		constraints.anchor = GridBagConstraints.CENTER;
		this.add(messageLabel, constraints);
		
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.weightx = .5;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.LINE_END;
		// The bottom and right insets open a 10-pixel gap between the code field and the controls
		// below it and beside it.
		constraints.insets = new Insets(0, 0, 10, 10);
		constraints.fill = GridBagConstraints.VERTICAL;
		this.add(activationCodeField, constraints);

		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.weightx = .5;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(0, 0, 10, 0);
		// Fill is reset so that the buttons keep their natural size rather than inheriting the
		// field's vertical stretch.
		constraints.fill = GridBagConstraints.NONE;
		this.add(activateButton, constraints);

		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.weightx = .5;
		constraints.anchor = GridBagConstraints.LINE_END;
		constraints.insets = new Insets(0, 0, 0, 10);
		this.add(cancelButton, constraints);

		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.weightx = .5;
		constraints.anchor = GridBagConstraints.LINE_START;
		// Insets are cleared so that Resend, in the bottom-right cell, has no gap.
		constraints.insets = new Insets(0, 0, 0, 0);

		this.add(resendButton, constraints);
	
	}
}
