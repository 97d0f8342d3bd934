/*
 * Holds one image and paints it stretched to the panel's current bounds, so the aspect ratio is
 * not kept. setImage stores the image and requests a repaint. rescale returns a new RGB copy
 * scaled to the panel's preferred size.
 */
package com.syrevio.client.gui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ImageDisplaySubPanel extends JPanel{

	Image image;
	
	public BufferedImage rescale(BufferedImage image){

		BufferedImage img = new BufferedImage(getPreferredSize().width, getPreferredSize().height , BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.drawImage(image, 0, 0, getPreferredSize().width, getPreferredSize().height, null);

		g.dispose();
		return img;

	}

	@Override
	public void paint(Graphics g) {

		g.drawImage(image, 0, 0, getBounds().width, getBounds().height, this);

	}
	
	protected void setImage(Image image) {

		this.image = image;
		
		repaint();
		
	}
	
}
