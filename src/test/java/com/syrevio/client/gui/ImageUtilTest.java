package com.syrevio.client.gui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ImageUtilTest {

	@Test
	public void onlyATileBeyondTheThresholdIsBoxedAndReturned() throws Exception {
		BufferedImage base = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		BufferedImage changed = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		Graphics g = changed.getGraphics();
		g.setColor(new Color(100, 0, 0));
		// Tile (1, 2): its 9x9 compared pixels of 100, over the image's 10x10 blocks, give 81.
		g.fillRect(10, 20, 10, 10);
		g.dispose();

		assertNull(ImageUtil.compare(base, changed, 81, false));
		assertEquals("nothing drawn when no tile differs", new Color(100, 0, 0).getRGB(), changed.getRGB(10, 20));

		assertSame(changed, ImageUtil.compare(base, changed, 80, false));
		assertEquals(Color.RED.getRGB(), changed.getRGB(10, 20));
		assertEquals(Color.BLACK.getRGB(), changed.getRGB(30, 20));
	}
}
