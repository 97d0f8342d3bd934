package com.syrevio.client.gui;

import static com.syrevio.client.gui.GuiTest.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;

import javax.swing.JProgressBar;
import javax.swing.JWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WatchTest {
	private Robot robot;
	private MainPanel panel;
	private ControlPanel control;
	private ImageDisplayPanel images;
	private JProgressBar bar;

	@Before
	public void start() throws Exception {
		robot = new Robot();
		// Shown as Run shows it, so each capture holds the program's own window.
		panel = find(startRun(), MainPanel.class);
		control = find(panel, ControlPanel.class);
		images = find(panel, ImageDisplayPanel.class);
		bar = find(panel, JProgressBar.class);
	}

	@After
	public void stop() throws Exception {
		control.beeper.stop();
		disposeWindows();
	}

	/**
	 * One MouseWatchTask pass, during which the pointer moves from one point to another.
	 */
	private void tickMovingPointer(int fromX, int fromY, final int toX, final int toY) throws Exception {
		robot.mouseMove(fromX, fromY);
		new Thread(() -> {
			robot.delay(400);
			robot.mouseMove(toX, toY);
		}).start();
		new MouseWatchTask(control).execute();
		onEdt(() -> { });
	}

	@Test
	public void watchingComparesTheScreenBeepsOnAChangeAndStopsWhenTheUserMoves() throws Exception {
		robot.mouseMove(300, 300);
		onEdt(() -> {
			control.skipField.setText("0");	// a 5-tick cycle: base at tick 5, compares at 10, 15, 20
			button(control, "Start watching").doClick();
		});
		waitFor("the base capture", 10000, () -> images.baselineImage != null);
		waitFor("the bar to fill", 3000, () -> bar.getValue() > 0);
		assertEquals(5, bar.getMaximum());

		waitFor("the first compare", 10000, () -> control.loopCount > 10);
		assertTrue("an unchanged screen adds nothing", images.diffImages.isEmpty());
		assertFalse(control.beeper.isBeeping());

		final JWindow change = new JWindow();
		onEdt(() -> {
			change.getContentPane().setBackground(Color.WHITE);
			change.setBounds(600, 600, 300, 300);
			change.setVisible(true);
		});
		// The auto move after the first compare stays inside the safe zone, so the cycle goes on.
		waitFor("the second compare", 10000, () -> images.diffImages.size() == 1);
		assertTrue(control.beeper.isBeeping());
		BufferedImage diff = images.diffImages.get(0);
		assertEquals(Color.RED.getRGB(), diff.getRGB(640, 614));	// a changed tile's box
		// Past the third compare and its move back, which would undo a user's move made before it.
		waitFor("the third compare", 12000, () -> control.loopCount > 21);
		assertEquals("the base is the capture without its boxes", 1, images.diffImages.size());

		robot.mouseMove(900, 100);
		waitFor("the reset", 4000, () -> !control.beeper.isBeeping() && control.safeZone.isEmpty() && bar.getValue() == 0);

		onEdt(() -> button(control, "Stop watching").doClick());
		onEdt(() -> button(control, "Start watching").doClick());
		assertTrue("a new watch starts with no diffs", images.diffImages.isEmpty());
		onEdt(() -> button(control, "Stop watching").doClick());
		// The loop of the first watch is still in its pass; neither it nor the second one runs another.
		Thread.sleep(2500);
		assertEquals("no pass after the watch stops", 0, control.loopCount);
	}

	@Test
	public void theFifthStillTickTakesTheBaseKeepsTheDiffsAndSetsTheCycle() throws Exception {
		images.addDiffImage(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB));
		control.loopCount = 4;
		tickMovingPointer(200, 200, 200, 200);
		assertEquals(5, control.loopCount);
		assertNotNull(images.baselineImage);
		assertEquals("the viewer may be reading them", 1, images.diffImages.size());
		assertEquals(15, bar.getMaximum());	// 10 skip intervals + 5
		assertEquals(5, bar.getValue());
	}

	@Test
	public void movingInsideTheSafeZoneKeepsTheCycle() throws Exception {
		control.loopCount = 7;
		control.safeZone = new Rectangle(200, 200, 2, 2);
		tickMovingPointer(201, 201, 200, 200);
		assertEquals(8, control.loopCount);
		assertFalse(control.safeZone.isEmpty());
	}

	@Test
	public void movingOutsideTheSafeZoneRestartsTheCycleAndStopsTheBeeper() throws Exception {
		control.loopCount = 7;
		control.safeZone = new Rectangle(200, 200, 2, 2);
		control.beeper.beep();
		onEdt(() -> bar.setValue(3));
		tickMovingPointer(200, 200, 500, 500);
		assertEquals(0, control.loopCount);
		assertTrue(control.safeZone.isEmpty());
		assertFalse(control.beeper.isBeeping());
		assertEquals(0, bar.getValue());
	}
}
