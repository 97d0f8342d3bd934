package com.syrevio.client.gui;

import static com.syrevio.client.gui.GuiTest.*;
import static org.junit.Assert.*;

import javax.swing.JLabel;
import javax.swing.text.Document;

import org.junit.Before;
import org.junit.Test;

public class ControlPanelTest {
	private MainPanel panel;
	private ControlPanel control;

	@Before
	public void start() {
		panel = startApplet();
		control = find(panel, ControlPanel.class);
	}

	@Test
	public void changePasswordOpensItsScreen() throws Exception {
		onEdt(() -> button(control, "Change Password").doClick());
		assertTrue(shownCard(panel) instanceof ChangePasswordPanel);
	}

	@Test
	public void theUserLabelFollowsTheLoggedInUserAndSmsNumber() {
		MainApplet_1_18.instance.loggedInUser.setValue("ann@example.com");
		JLabel label = find(control, JLabel.class, l -> l.getText().startsWith("Logged in as"));
		assertEquals("Logged in as ann@example.com", label.getText());
		MainApplet_1_18.instance.smsNumber.setValue("5551234");
		assertEquals("Logged in as ann@example.com (SMS 5551234)", label.getText());
		MainApplet_1_18.instance.smsNumber.setValue(null);
		MainApplet_1_18.instance.loggedInUser.setValue(null);
		assertEquals("", label.getText());
	}

	@Test
	public void theSkipFieldTakesAtMostTwoDigitsAndCountsEmptyAsTen() throws Exception {
		assertEquals(10, control.getSkipIntervals());
		control.skipField.setText("");
		assertEquals(10, control.getSkipIntervals());
		Document document = control.skipField.getDocument();
		document.insertString(0, "7", null);
		document.insertString(1, "x", null);
		document.insertString(1, "12", null);
		assertEquals("7", control.skipField.getText());
		document.insertString(1, "3", null);
		document.insertString(2, "4", null);
		assertEquals(73, control.getSkipIntervals());
	}
}
