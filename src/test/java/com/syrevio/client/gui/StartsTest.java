package com.syrevio.client.gui;

import static com.syrevio.client.gui.GuiTest.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StartsTest {
	private static final String NOTICE = "running as a disconnected standalone application";
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream systemOut;

	@Before
	public void captureOutput() throws Exception {
		// RESTHelper prints its notice once per JVM; each start here is a first one.
		Field printed = RESTHelper.class.getDeclaredField("printedAlready");
		printed.setAccessible(true);
		((AtomicBoolean) printed.get(null)).set(false);
		systemOut = System.out;
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restore() throws Exception {
		System.setOut(systemOut);
		MainPanel.INCOGNITO = false;
		disposeWindows();
	}

	@Test
	public void mainFrameOpensTheLoginScreen() throws Exception {
		MainFrame.main(new String[0]);
		MainFrame frame = shownMainFrame();
		assertEquals("WFH Helper", frame.getTitle());
		assertTrue(shownCard(find(frame, MainPanel.class)) instanceof LoginPanel);
		waitFor("the standalone notice", 5000, () -> out.toString().contains(NOTICE));
	}

	@Test
	public void runOpensTheAppScreenInStandaloneMode() throws Exception {
		MainFrame frame = startRun();
		assertEquals("", frame.getTitle());
		MainPanel panel = find(frame, MainPanel.class);
		assertSame(find(panel, ControlPanel.class).getParent(), shownCard(panel));
		assertTrue(find(frame, JLabel.class, label -> "standalone application mode".equals(label.getText())).isShowing());
		waitFor("the standalone notice", 5000, () -> out.toString().contains(NOTICE));
	}

	@Test
	public void skipLoginShowsTheNoticeThenTheAppScreen() throws Exception {
		MainPanel panel = startApplet();
		JTextArea notice = find(panel, JTextArea.class);
		onEdt(() -> button(panel, "Skip Login").doClick());
		assertSame(notice.getParent(), shownCard(panel));
		Thread.sleep(13000);
		assertSame("still the notice before 15 s", notice.getParent(), shownCard(panel));
		ControlPanel control = find(panel, ControlPanel.class);
		waitFor("the app screen", 5000, () -> shownCard(panel) == control.getParent());
	}
}
