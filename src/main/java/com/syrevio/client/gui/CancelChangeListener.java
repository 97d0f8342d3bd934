package com.syrevio.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 
 * listener for cancel request for change of password
 */
final class CancelChangeListener implements ActionListener {
	final MainPanel mainPanel;

	/**
	 * listener for cancel request for change of password
	 */
    CancelChangeListener(PasswordChangePanel inPasswordPanel, MainPanel inMainPanel) {

    	  this.mainPanel = inMainPanel;
    	
    }
    
	@Override
	public final void actionPerformed(ActionEvent ev) {
		// The skip-login screen is shown at once. The background task then switches to the login
		// screen.
		this.mainPanel.flipTo(MainPanel.SCREEN.SKIP_LOGIN_SCREEN);
		
		MainApplet_1_18.instance.loggedInUser.setValue(null);
		new Thread(new ReturnToLoginTask(this)).start();
	}
}
