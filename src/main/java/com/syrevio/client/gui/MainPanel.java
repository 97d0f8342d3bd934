/*
 * Holds every client screen in one CardLayout, with each card registered under a SCREEN constant's
 * name. Child panels receive this panel in their constructors and switch screens by calling
 * flipTo. The application card stacks three rows: the controls, a nested card holder for the ad
 * and SpecialFeaturePanel, and the image display. The static INCOGNITO flag picks the starting
 * card, and it is read only during construction, so it must be set before the panel is built.
 */
package com.syrevio.client.gui;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class MainPanel extends JPanel {
	// Standalone mode: opens the application screen directly, without login
	public static boolean INCOGNITO = false;

	protected enum SCREEN {
		/**
		 * Each constant's name() is the card key. flipTo with a name that was never added leaves
		 * the current card showing, so a new constant needs a matching add call.
		 */
		APP_SCREEN, SKIP_LOGIN_SCREEN, LOGIN_SCREEN, PENDING_ACTIVATION_SCREEN, CHANGE_PWD_SCREEN, APP_RELOAD
	}

	private static final long serialVersionUID = 1L;
	private CardLayout cardLayout;
	private PendingActivationPanel pendingActivationPanel;
	private final SpecialFeaturePanel specialFeaturePanel;
	private final JPanel adOrSpecialFeaturePanel;
	private final CardLayout adOrSpecialFeatureCardLayout;

	public MainPanel() {
		this.setBorder(BorderFactory.createLineBorder(Color.black));

		cardLayout = new CardLayout();
		this.setLayout(cardLayout);

		// main controls
		ImageDisplayPanel imageDisplayPanel = new ImageDisplayPanel();
		ControlPanel controlPanel = new ControlPanel(imageDisplayPanel, this);
		// The three rows fill in the order they are added: controls, then ad/special features,
		// then the image display.
		JPanel controlGridPanel = new JPanel(new GridLayout(3, 1));

		controlGridPanel.add(controlPanel);
		adOrSpecialFeaturePanel = new JPanel();

		adOrSpecialFeatureCardLayout = new CardLayout();
		adOrSpecialFeaturePanel.setLayout(adOrSpecialFeatureCardLayout);

		AdPanel adPanel = new AdPanel();
		adOrSpecialFeaturePanel.add(adPanel, "AdPanel");
		specialFeaturePanel = new SpecialFeaturePanel();
		adOrSpecialFeaturePanel.add(specialFeaturePanel, "SpecialFeaturePanel");
		// Without this call the first card added, AdPanel, would be the one shown.
		pullupAdOrSpecialFeaturePanel();
		controlGridPanel.add(adOrSpecialFeaturePanel);
		controlGridPanel.add(imageDisplayPanel);

		final JPanel skipLoginPanel = new JPanel(new GridLayout(1, 1));
		JTextArea skipInfo = new JTextArea(
				"To avoid this annoying 15 second delay please login next time\n\n"
						+ "You can still access the application, but email/text notifications will not work \n\n"
						+ "We need a validated account for that \n\n\n" + "\n"
						+ "The application will load in a few more seconds, please be patient and login next time to avoid this delay");
		skipInfo.setFont(new Font("Serif", Font.BOLD, 16));
		skipInfo.setLineWrap(true);
		skipInfo.setWrapStyleWord(true);

		skipLoginPanel.add(skipInfo);

		LoginPanel loginPanel = new LoginPanel(this);
		ChangePasswordPanel changePasswordPanel = new ChangePasswordPanel(this);

		JPanel reloadPanel = new JPanel();

		JButton btn = new JButton("Reload SyreVio");
		btn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				// Asks the browser, through the applet context, to load the applet's own page
				// again in the same frame.
				MainApplet_1_18.instance.getAppletContext().showDocument(
						MainApplet_1_18.instance.getDocumentBase(), "_self");
			}

		});
		reloadPanel.add(btn);

		// screens need a name to program with, MainPanel controls them via
		// cardLayout
		this.add(loginPanel, SCREEN.LOGIN_SCREEN.name());
		this.add(controlGridPanel, SCREEN.APP_SCREEN.name());

		this.add(skipLoginPanel, SCREEN.SKIP_LOGIN_SCREEN.name());
		this.add(changePasswordPanel, SCREEN.CHANGE_PWD_SCREEN.name());
		this.add(reloadPanel, SCREEN.APP_RELOAD.name());
		// Kept in a field so that setPendingUid can pass the uid of an unactivated account to it
		// later.
		pendingActivationPanel = new PendingActivationPanel(this);
		this.add(pendingActivationPanel,
				SCREEN.PENDING_ACTIVATION_SCREEN.name());
		// Standalone mode skips the login screen and opens the application screen directly.
		if (INCOGNITO) {
			flipTo(SCREEN.APP_SCREEN);
		} else {
			// login screen
			flipTo(SCREEN.LOGIN_SCREEN);
		}

		// Only resizing does anything here; it logs the new size. The other events are ignored.
		addComponentListener(new ComponentListener() {

			@Override
			public void componentShown(ComponentEvent event) {
			}

			@Override
			public void componentResized(ComponentEvent event) {
				Logger.log("size is "+MainPanel.this.getSize());
			}

			@Override
			public void componentMoved(ComponentEvent event) {
			}

			@Override
			public void componentHidden(ComponentEvent event) {
			}

		});
	}

	protected void pullupAdOrSpecialFeaturePanel() {
		adOrSpecialFeatureCardLayout.show(adOrSpecialFeaturePanel,
				"SpecialFeaturePanel");
	}

	public void flipTo(SCREEN screen) {
		cardLayout.show(this, screen.name());
	}

	/**
	 * This must run before the activation panel's Activate or Resend buttons are used, because
	 * both buttons send this uid as the "uid" parameter.
	 */
	public void setPendingUid(String pendingUid) {
		pendingActivationPanel.pendingUid = pendingUid;
	}

	public SpecialFeaturePanel getSpecialFeaturePanel() {
		return specialFeaturePanel;
	}

}
