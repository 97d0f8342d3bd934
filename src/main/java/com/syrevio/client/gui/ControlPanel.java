package com.syrevio.client.gui;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Main controls of the app screen, and the mouse-watch and screen-compare loop that its button
 * starts and stops. MouseWatchTask drives the loop, about one pass a second.
 */
public class ControlPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	final MainPanel window;
	/**
	 * Passes of MouseWatchTask since the watch started or the user last moved.
	 */
	volatile int loopCount = 0;
	/**
	 * Where the auto move puts the pointer; while not empty, a pointer inside it counts as not
	 * moved.
	 */
	volatile Rectangle safeZone = new Rectangle();
	/**
	 * Moves the pointer back after the last auto move; DelayedFinishTask calls it.
	 */
	volatile Finisher finisher;

	private final ImageDisplayPanel imageDisplayPanel;
	final JTextField skipField;
	final Beeper beeper = new Beeper();
	private final GenericLooper watchLooper = new GenericLooper(new MouseWatchTask(this), "MouseWatcher");
	private Robot robot;
	/**
	 * The last capture, unmarked: the next comparison's base.
	 */
	private BufferedImage compareBase;

	public ControlPanel(final ImageDisplayPanel imageDisplayPanel, final MainPanel window) {
		this.imageDisplayPanel = imageDisplayPanel;
		this.window = window;
		try {
			robot = new Robot();
		} catch (AWTException e) {
			e.printStackTrace();
		}

		// Shows the logged-in user and, when known, the SMS number; blank when nobody is logged in.
		final JLabel userLabel = new JLabel();
		Observer userObserver = new Observer() {
			@Override
			public void update(Observable observable, Object notUsed) {
				String user = MainApplet_1_18.instance.loggedInUser.getValue();
				String sms = MainApplet_1_18.instance.smsNumber.getValue();
				if (user == null) {
					userLabel.setText("");
				} else if (sms == null) {
					userLabel.setText("Logged in as " + user);
				} else {
					userLabel.setText("Logged in as " + user + " (SMS " + sms + ")");
				}
			}
		};
		MainApplet_1_18.instance.loggedInUser.addObserver(userObserver);
		MainApplet_1_18.instance.smsNumber.addObserver(userObserver);

		final JButton watchButton = new JButton("Start watching");
		watchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				if (watchLooper.isRunning()) {
					watchLooper.stop();
					InitLoop();
					window.getSpecialFeaturePanel().setProgress(0);
					watchButton.setText("Start watching");
				} else {
					imageDisplayPanel.clearDiffImages();
					watchLooper.run();
					watchButton.setText("Stop watching");
				}
			}
		});

		skipField = new JTextField(2);
		skipField.setDocument(new JTextFieldLimit(2));
		skipField.setText("10");

		JButton changePasswordButton = new JButton("Change Password");
		changePasswordButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				window.flipTo(MainPanel.SCREEN.CHANGE_PWD_SCREEN);
			}
		});

		add(userLabel);
		add(watchButton);
		add(new JLabel("Skip intervals"));
		add(skipField);
		add(changePasswordButton);
	}

	/**
	 * An empty field counts as 10, the starting value.
	 */
	int getSkipIntervals() {
		String text = skipField.getText();
		return text.isEmpty() ? 10 : Integer.parseInt(text);
	}

	/**
	 * The user moved: the cycle starts again and the beeping stops.
	 */
	void InitLoop() {
		loopCount = 0;
		safeZone = new Rectangle();
		beeper.stop();
	}

	/**
	 * Takes the comparison base, which the viewer also shows as its baseline. The diffs stay: a new
	 * watch drops them when it starts.
	 */
	void initCompareArray() {
		compareBase = captureScreen();
		imageDisplayPanel.setBaselineImage(compareBase);
	}

	/**
	 * Compares the screen with the base, shows and beeps any change, then moves the pointer by one
	 * pixel, back again 500 ms later.
	 */
	void compareAndFillCompareArray(Point mousePoint) {
		// A pass that ends after Stop sees the loop count InitLoop reset to 0, and does nothing.
		if (!watchLooper.isRunning()) {
			return;
		}
		BufferedImage capture = captureScreen();
		// compare draws onto its second argument, so it gets a copy and the capture stays clean.
		BufferedImage marked = new BufferedImage(capture.getColorModel(), capture.copyData(null),
				capture.isAlphaPremultiplied(), null);
		SpecialFeaturePanel features = window.getSpecialFeaturePanel();
		try {
			BufferedImage diff = ImageUtil.compare(compareBase, marked, features.getTolerance(),
					features.getShowNumericValue());
			if (diff != null) {
				imageDisplayPanel.addDiffImage(diff);
				beeper.beep();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		compareBase = capture;

		safeZone = new Rectangle(mousePoint.x, mousePoint.y, 2, 2);
		robot.mouseMove(mousePoint.x + 1, mousePoint.y + 1);
		finisher = new Finisher(mousePoint);
		new Thread(new DelayedFinishTask(this)).start();
	}

	private BufferedImage captureScreen() {
		BufferedImage capture = robot.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
		// The program's own panel changes on every pass (progress bar, image panel), so it is left
		// out: one plain colour fills its place in the base and in every capture.
		if (window.isShowing()) {
			Point origin = window.getLocationOnScreen();
			Graphics graphics = capture.getGraphics();
			graphics.setColor(Color.GRAY);
			graphics.fillRect(origin.x, origin.y, window.getWidth(), window.getHeight());
			graphics.dispose();
		}
		return capture;
	}

	class Finisher {
		private final Point mousePoint;

		Finisher(Point mousePoint) {
			this.mousePoint = mousePoint;
		}

		void finish() {
			robot.mouseMove(mousePoint.x, mousePoint.y);
		}
	}

	/**
	 * Document that takes only digits, at most limit characters.
	 */
	static class JTextFieldLimit extends PlainDocument {
		private static final long serialVersionUID = 1L;
		private final int limit;

		JTextFieldLimit(int limit) {
			this.limit = limit;
		}

		@Override
		public void insertString(int offset, String text, AttributeSet attributes)
				throws BadLocationException {
			if (text != null && text.matches("[0-9]*") && getLength() + text.length() <= limit) {
				super.insertString(offset, text, attributes);
			}
		}
	}
}
