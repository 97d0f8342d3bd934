package com.syrevio.client.gui;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * Helpers for the GUI tests: start the applet as MainFrame does, find components, wait.
 */
class GuiTest {

	/**
	 * Runs the applet's init, as MainFrame does, and returns the MainPanel it built.
	 */
	static MainPanel startApplet() {
		MainApplet_1_18 applet = new MainApplet_1_18();
		applet.init();
		return mainPanel(applet);
	}

	/**
	 * The MainPanel the applet's init added.
	 */
	static MainPanel mainPanel(JApplet applet) {
		return (MainPanel) applet.getContentPane().getComponent(0);
	}

	/**
	 * Starts the program as Run does, in the default package, and returns the frame it shows.
	 */
	static MainFrame startRun() throws Exception {
		Class.forName("Run").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		return shownMainFrame();
	}

	/**
	 * The frame MainFrame.main opened.
	 */
	static MainFrame shownMainFrame() {
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof MainFrame && frame.isVisible()) {
				return (MainFrame) frame;
			}
		}
		return null;
	}

	static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
		for (Component child : root.getComponents()) {
			if (type.isInstance(child) && test.test(type.cast(child))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static <T extends Component> T find(Container root, Class<T> type) {
		return find(root, type, component -> true);
	}

	static JButton button(Container root, String text) {
		return find(root, JButton.class, button -> text.equals(button.getText()));
	}

	/**
	 * The MainPanel card now shown.
	 */
	static Component shownCard(MainPanel panel) {
		for (Component card : panel.getComponents()) {
			if (card.isVisible()) {
				return card;
			}
		}
		return null;
	}

	static void onEdt(Runnable task) throws Exception {
		SwingUtilities.invokeAndWait(task);
	}

	static void waitFor(String what, long millis, BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(50);
		}
	}

	static void disposeWindows() throws Exception {
		onEdt(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
	}
}
