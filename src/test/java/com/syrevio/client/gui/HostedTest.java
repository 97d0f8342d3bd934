package com.syrevio.client.gui;

import static com.syrevio.client.gui.GuiTest.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.AppletHost;
import standin.ServiceStandIn;

/**
 * The applet as the host stand-in runs it, with DEBUG on, against the service stand-in.
 */
public class HostedTest {
	private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private static PrintStream systemOut;
	private static ServiceStandIn service;
	private static int users;
	private MainPanel panel;

	@BeforeClass
	public static void startService() throws Exception {
		systemOut = System.out;
		System.setOut(new PrintStream(out, true));
		service = new ServiceStandIn(0);
	}

	@AfterClass
	public static void stopService() {
		service.stop();
		System.setOut(systemOut);
	}

	@Before
	public void openApplet() throws Exception {
		out.reset();
		AppletHost host = AppletHost.open(service.root(), "SERVICE_URL=" + service.serviceUrl(), "DEBUG=true");
		panel = mainPanel((JApplet) host.getApplets().nextElement());
		// The banner loads in the background; no test ends, nor stops the service, during that load.
		waitFor("the ad images", 5000, () -> out.toString().contains("GET /images/ad2.png"));
	}

	@After
	public void closeApplet() throws Exception {
		disposeWindows();
	}

	@Test
	public void signUpThenActivateWithThePrintedCode() throws Exception {
		String email = newEmail();
		login(email, "password1");
		PendingActivationPanel pending = find(panel, PendingActivationPanel.class);
		assertSame(pending, shownCard(panel));
		activate(pending, "wrong");
		assertEquals("Wrong activation code", pending.messageLabel.getText().trim());
		activate(pending, printed("activation code", email));
		assertAppScreenFor(email);
	}

	@Test
	public void resendCodeShowsTheMessageAndSkipOpensTheAppScreen() throws Exception {
		login(newEmail(), "password1");
		PendingActivationPanel pending = find(panel, PendingActivationPanel.class);
		click(pending.resendButton);
		assertEquals("A new activation code was sent by email", pending.messageLabel.getText().trim());
		click(pending.cancelButton);
		assertSame(find(panel, ControlPanel.class).getParent(), shownCard(panel));
	}

	@Test
	public void loginWithTheRightPasswordOpensTheAppScreen() throws Exception {
		String email = activeAccount("password1");
		login(email, "password1");
		assertAppScreenFor(email);
	}

	@Test
	public void loginOfAPendingAccountShowsTheActivationScreen() throws Exception {
		String email = pendingAccount("password1");
		login(email, "password1");
		PendingActivationPanel pending = find(panel, PendingActivationPanel.class);
		assertSame(pending, shownCard(panel));
		assertEquals(email, pending.pendingUid);
	}

	@Test
	public void wrongPasswordOffersAResetWhosePasswordLogsIn() throws Exception {
		String email = activeAccount("password1");
		login(email, "password2");
		assertEquals("Failed Wrong password", closeDialog());
		JLabel reset = find(panel, JLabel.class, label -> "[Click here to reset password]".equals(label.getText()));
		assertTrue(reset.isVisible());
		click(reset);
		assertEquals("Success A new password was sent by email", closeDialog());
		assertFalse(reset.isVisible());
		login(email, printed("new password", email));
		assertAppScreenFor(email);
	}

	@Test
	public void resetOfAnUnknownAccountFails() throws Exception {
		// An empty password stops at its dialog and leaves the address in the field.
		login(newEmail(), "");
		closeDialog();
		click(find(panel, JLabel.class, label -> "[Click here to reset password]".equals(label.getText())));
		assertEquals("Failed No such account", closeDialog());
	}

	@Test
	public void invalidInputShowsADialogAndCallsNoService() throws Exception {
		login("not-an-email", "password1");
		assertEquals("Invalid email format - please enter a valid email address", closeDialog());
		login(newEmail(), "passwd7");
		assertEquals("Invalid password format - please enter a valid password with minimum of 8 characters", closeDialog());
		changePassword("not-an-email", "password1", "password2");
		assertEquals("Invalid email format - please enter a valid email address", closeDialog());
		changePassword(newEmail(), "password1", "passwd7");
		assertEquals("Invalid password format - please enter a valid new password", closeDialog());
		assertFalse(out.toString().contains("POST login"));
		assertFalse(out.toString().contains("POST changePwd"));
	}

	@Test
	public void changedPasswordLogsInAfterCancelChangeReturnsToLogin() throws Exception {
		String email = activeAccount("password1");
		login(email, "password1");
		click(button(find(panel, ControlPanel.class), "Change Password"));
		ChangePasswordPanel change = find(panel, ChangePasswordPanel.class);
		assertSame(change, shownCard(panel));
		changePassword(email, "password1", "password2");
		assertAppScreenFor(email);
		click(button(change, "Cancel Change"));
		waitFor("the login screen", 5000, () -> shownCard(panel) instanceof LoginPanel);
		login(email, "password2");
		assertAppScreenFor(email);
	}

	@Test
	public void anAddressWithAHyphenAfterItsFirstDomainLabelSignsUpAndChangesItsPassword() throws Exception {
		String email = "user@mail.sub-domain.example";
		login(email, "password1");
		PendingActivationPanel pending = find(panel, PendingActivationPanel.class);
		assertSame(pending, shownCard(panel));
		onEdt(() -> panel.flipTo(MainPanel.SCREEN.CHANGE_PWD_SCREEN));
		changePassword(email, "password1", "password2");
		assertSame(pending, shownCard(panel));
	}

	@Test
	public void changePasswordWithAWrongOldOneFails() throws Exception {
		changePassword(activeAccount("password1"), "password9", "password2");
		assertEquals("Failed Wrong email or password", closeDialog());
	}

	@Test
	public void changePasswordOfAPendingAccountShowsTheActivationScreen() throws Exception {
		String email = pendingAccount("password1");
		changePassword(email, "password1", "password2");
		PendingActivationPanel pending = find(panel, PendingActivationPanel.class);
		assertSame(pending, shownCard(panel));
		assertEquals(email, pending.pendingUid);
	}

	@Test
	public void debugLogShowsTheAdsAndTheirImagesLoadFromTheCodeBase() throws Exception {
		assertTrue(out.toString().contains("getAds results were: SUCCESS,,-1,ad1.png~"));
		assertTrue(out.toString().contains("GET /images/ad1.png"));
	}

	@Test
	public void adLabelRotatesEvery3SecondsAndAClickOpensItsLink() throws Exception {
		AdPanel ads = find(panel, AdPanel.class);
		waitFor("the first ad", 5000, () -> ads.currentUrl != null);
		String first = ads.currentUrl;
		long shown = System.currentTimeMillis();
		waitFor("the next ad", 4000, () -> !first.equals(ads.currentUrl));
		assertTrue(System.currentTimeMillis() - shown > 2500);
		String link = ads.currentUrl;
		click(ads.adLabel);
		assertTrue(out.toString().contains("showDocument " + link + " _self"));
	}

	@Test
	public void advertiseHereOpensItsPageInANewWindow() throws Exception {
		click(find(panel, JLabel.class, label -> String.valueOf(label.getText()).startsWith("Advertise here")));
		assertTrue(out.toString().contains("showDocument http://www.sponsor-portal.example/adinfo _blank"));
	}

	@Test
	public void reloadOpensTheDocumentBase() throws Exception {
		onEdt(() -> panel.flipTo(MainPanel.SCREEN.APP_RELOAD));
		JButton reload = button(panel, "Reload SyreVio");
		assertSame(reload.getParent(), shownCard(panel));
		click(reload);
		assertTrue(out.toString().contains("showDocument " + service.root() + " _self"));
	}

	private static String newEmail() {
		return "user" + ++users + "@mail.example";
	}

	/**
	 * Signs up through the service, as the login screen does.
	 */
	private static String pendingAccount(String password) throws Exception {
		String email = newEmail();
		RESTHelper.callRestfulWebService("login", Map.of("uid", email, "pwd", password, "mac", ""));
		return email;
	}

	/**
	 * Signs up and activates through the service, as the login and activation screens do.
	 */
	private static String activeAccount(String password) throws Exception {
		String email = pendingAccount(password);
		RESTHelper.callRestfulWebService("activate", Map.of("uid", email, "activationCode", printed("activation code", email), "mac", ""));
		return email;
	}

	/**
	 * The last activation code or new password the service stand-in printed for this address.
	 */
	private static String printed(String what, String email) {
		Matcher matcher = Pattern.compile(what + " for " + Pattern.quote(email) + ": (\\S+)").matcher(out.toString());
		String last = null;
		while (matcher.find()) {
			last = matcher.group(1);
		}
		return last;
	}

	private void login(String email, String password) throws Exception {
		LoginPanel login = find(panel, LoginPanel.class);
		onEdt(() -> {
			find(login, JTextField.class, field -> !(field instanceof JPasswordField)).setText(email);
			find(login, JPasswordField.class).setText(password);
		});
		click(button(login, "Login/Signup"));
	}

	private void activate(PendingActivationPanel pending, String code) throws Exception {
		onEdt(() -> pending.activationCodeField.setText(code));
		click(pending.activateButton);
	}

	private void changePassword(String email, String oldPassword, String newPassword) throws Exception {
		ChangePasswordPanel change = find(panel, ChangePasswordPanel.class);
		onEdt(() -> {
			find(change, JTextField.class, field -> !(field instanceof JPasswordField)).setText(email);
			find(change, JPasswordField.class, field -> field.getToolTipText().contains("current")).setText(oldPassword);
			find(change, JPasswordField.class, field -> field.getToolTipText().contains("new")).setText(newPassword);
		});
		click(button(change, "Change Password"));
	}

	private void assertAppScreenFor(String email) {
		ControlPanel control = find(panel, ControlPanel.class);
		assertSame(control.getParent(), shownCard(panel));
		assertNotNull(find(control, JLabel.class, label -> ("Logged in as " + email).equals(label.getText())));
	}

	/**
	 * Clicks on the event thread; returns once the click is handled or has opened a modal dialog.
	 */
	private static void click(Component component) throws Exception {
		SwingUtilities.invokeLater(() -> {
			if (component instanceof AbstractButton) {
				((AbstractButton) component).doClick();
			} else {
				component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
			}
		});
		onEdt(() -> {
		});
	}

	/**
	 * Closes the message dialog now showing and returns its message, less the reply's line end.
	 */
	private static String closeDialog() throws Exception {
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing()) {
				JOptionPane pane = find((JDialog) window, JOptionPane.class);
				onEdt(window::dispose);
				// The click's handler goes on once the dialog is gone.
				onEdt(() -> {
				});
				return String.valueOf(pane.getMessage()).trim();
			}
		}
		return null;
	}
}
