package com.syrevio.client.gui;

import static com.syrevio.client.gui.GuiTest.*;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

public class ImageDisplayPanelTest {

	@After
	public void close() throws Exception {
		disposeWindows();
	}

	@Test
	public void theViewerWalksTheDiffsAndReturnsToTheBaseline() throws Exception {
		// Shown in MainFrame, since the viewer places itself by the panel's screen.
		MainFrame.main(new String[0]);
		final ImageDisplayPanel images = find(shownMainFrame(), ImageDisplayPanel.class);
		images.setBaselineImage(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB));
		images.addDiffImage(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB));
		images.addDiffImage(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB));
		onEdt(() -> images.dispatchEvent(new MouseEvent(images, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));

		JFrame viewer = null;
		for (Frame frame : Frame.getFrames()) {
			if ("SyreVio Screen Change Viewer".equals(frame.getTitle()) && frame.isVisible()) {
				viewer = (JFrame) frame;
			}
		}
		JLabel status = find(viewer, JLabel.class, label -> label.getText() != null && label.getText().startsWith("Displaying"));
		JButton baseline = button(viewer, "Baseline Screen Shot");
		JButton next = button(viewer, "Next Missed Screen Shot >");
		JButton previous = button(viewer, "< Previous Missed Screen Shot");
		assertEquals("Displaying Diff image #1 of 2", status.getText());

		onEdt(() -> next.doClick());
		assertEquals("Displaying image #2 of 2", status.getText());
		assertFalse(next.isEnabled());
		assertTrue(previous.isEnabled());

		onEdt(() -> previous.doClick());
		assertEquals("Displaying image #1 of 2", status.getText());
		assertFalse(previous.isEnabled());

		onEdt(() -> baseline.doClick());
		assertEquals("Displaying Baseline image", status.getText());
		assertTrue(next.isEnabled());
		onEdt(() -> next.doClick());
		assertEquals("Displaying image #1 of 2", status.getText());
	}
}
