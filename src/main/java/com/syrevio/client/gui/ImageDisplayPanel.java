/*
 * Shows the latest screen image as a thumbnail and, on click, opens a separate viewer window over
 * the stored baseline and diff images. setBaselineImage and addDiffImage both store an image and
 * hand it to subPanel, so the thumbnail shows whichever of the two was called last.
 * clearDiffImages empties only the diff list. The click handler builds the viewer from
 * baselineImage and diffImages. Its button listeners keep reading those same fields after the
 * window opens, rather than a copy of them.
 */
package com.syrevio.client.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel to display latest image from screen, along with previous 
 * baseline image and any diffs.  Clicking on this panel will pop out
 * a new window with the detail.
 */
public class ImageDisplayPanel extends JPanel {

	/**
	 * Thumbnail view that receives every image passed to setBaselineImage or addDiffImage.
	 */
	ImageDisplaySubPanel subPanel;
	
	BufferedImage baselineImage;
	/**
	 * Diffs are kept in the order added; the viewer's index 0 is the first one added and is
	 * labelled "#1".
	 */
	List<BufferedImage> diffImages = new ArrayList<BufferedImage>();
	
	public ImageDisplayPanel() {

		setLayout(new BorderLayout());
		add(new JLabel("Click below to expand last screen diff"), BorderLayout.NORTH);
		
		subPanel = new ImageDisplaySubPanel();
		add(subPanel, BorderLayout.CENTER);
		
		
		this.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {
			}
			
			@Override
			public void mousePressed(MouseEvent e) {
			}
			
			@Override
			public void mouseExited(MouseEvent e) {
				ImageDisplayPanel.this.setBorder(BorderFactory.createEmptyBorder());
			}
			
			@Override
			public void mouseEntered(MouseEvent e) {
				// A 3-pixel magenta border shows while the pointer is over the panel; mouseExited
				// removes it.
				ImageDisplayPanel.this.setBorder(BorderFactory.createLineBorder(Color.magenta, 3));
			}
			
			@Override
			public void mouseClicked(MouseEvent e) {

				// Before the first capture there is nothing to view, so no viewer opens.
				if (baselineImage == null && diffImages.isEmpty()) {
					return;
				}

				final JFrame frame = new JFrame("SyreVio Screen Change Viewer");
				// Dispose rather than exit, so closing a viewer window leaves the rest of the
				// application running.
				frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				
				try {
	
					Dimension displaySize = Toolkit.getDefaultToolkit().getScreenSize();
					Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(ImageDisplayPanel.this.getGraphicsConfiguration());	// calculate accounting for taskbar
					
					BufferedImage img = null;
					
					// Diffs take precedence: with any diff stored the viewer opens on the first
					// one, otherwise on the baseline.
					if (diffImages.isEmpty()) {
						img = baselineImage;
					} else {
						img = diffImages.get(0);
					}
					
					String labelTxt;
					if (diffImages.isEmpty()) {
						labelTxt = "Baseline image";
					} else {
						labelTxt = "Diff image #1 of " + diffImages.size();
					}
					
					// The index lives in an AtomicInteger because the anonymous listeners below
					// can capture only final locals but must change it; all three listeners share
					// this one counter.
					final AtomicInteger idx = new AtomicInteger(diffImages.isEmpty() ? -1 : 0);	// keep track of the current index, -1 means baseline
					
					final JLabel statusLabel = new JLabel("Displaying " + labelTxt);
					statusLabel.setForeground(Color.BLUE);
					
					final JLabel imageLabel = new JLabel(new ImageIcon(img));
					JScrollPane scrollPane = new JScrollPane(imageLabel);
					// Sizes the viewer to the screen less a 100-pixel margin and, vertically, less
					// the bottom inset. The scroll pane is not laid out yet, so its own width and
					// height subtract 0. Example: a 1920 x 1080 screen with a 40-pixel taskbar
					// gives 1820 x 940.
					scrollPane.setPreferredSize(new Dimension(displaySize.width-scrollPane.getWidth()-100,displaySize.height-insets.bottom-scrollPane.getHeight()-100));
					
					JPanel buttonPanel = new JPanel (new FlowLayout());
					JButton baselineButton = new JButton("Baseline Screen Shot");
					final JButton nextButton = new JButton("Next Missed Screen Shot >");	// you'll need this button if there were any changes detected...
					final JButton prevButton = new JButton("< Previous Missed Screen Shot");
					// When the viewer opens on a diff, Next is enabled only if a second diff
					// exists; when it opens on the baseline, both arrows are turned off.
					if (idx.get() == 0) {
						
						if (diffImages.size() > 1) {
							nextButton.setEnabled(true);
						} else {
							nextButton.setEnabled(false);	// turn off the next, there is only one detected change to report on
						}
					} else {
						// there's no diff so turn off the next/prev buttons
						nextButton.setEnabled(false);
						prevButton.setEnabled(false);
					}
						
					baselineButton.addActionListener(new ActionListener(){

						@Override
						public void actionPerformed(ActionEvent e) {
							
							// Always shows the baseline and disables Previous. It resets idx to -1
							// only when diffs exist, so that Next then steps to the first diff (-1
							// to 0).
							imageLabel.setIcon(new ImageIcon(baselineImage));
							statusLabel.setText("Displaying Baseline image");
							prevButton.setEnabled(false);
							
							if (!diffImages.isEmpty()) {
								nextButton.setEnabled(true);
								idx.set(-1);
							} else {
								nextButton.setEnabled(false);
							}
							
						}});

					nextButton.addActionListener(new ActionListener(){

						@Override
						public void actionPerformed(ActionEvent e) {

							// Advances the shared index and shows that diff; from the baseline
							// (-1) the first click lands on diff 0 and reads "image #1 of N".
							if (diffImages.size() > idx.get()) {

								int newIdx = idx.incrementAndGet();

								imageLabel.setIcon(new ImageIcon(diffImages.get(newIdx)));

								if (idx.get() > 0)
									prevButton.setEnabled(true);
								else
									prevButton.setEnabled(false);

								statusLabel.setText("Displaying image #" + (newIdx+1)+ " of " + diffImages.size());
							}
							
							// Next turns off once the index reaches the last diff: with 3 diffs,
							// moving to index 2 gives 3 <= 3, so it is disabled.
							if (diffImages.size() <= idx.get() +1)
								nextButton.setEnabled(false);
							else
								nextButton.setEnabled(true);
							
						}});

					prevButton.addActionListener(new ActionListener(){

						@Override
						public void actionPerformed(ActionEvent e) {

							// Previous walks back through the diffs only and stops at index 0; the
							// baseline is reached only through its own button.
							if (idx.get() > 0) {
								
								int newIdx = idx.decrementAndGet();
									
								imageLabel.setIcon(new ImageIcon(diffImages.get(newIdx)));

								nextButton.setEnabled(true);

								statusLabel.setText("Displaying image #" + (newIdx+1) + " of " + diffImages.size());
							}
							
							if (idx.get() > 0)
								prevButton.setEnabled(true);
							else
								prevButton.setEnabled(false);

						}});

					// Final pass over the arrow states after the listeners are attached: with no
					// diffs both are disabled, and with exactly one diff Previous is disabled.
					if (diffImages.isEmpty()) {
						nextButton.setEnabled(false);
						prevButton.setEnabled(false);
					}
					
					if (diffImages.size() == 1)
						prevButton.setEnabled(false);
					
					buttonPanel.add(baselineButton);
					buttonPanel.add(prevButton);
					buttonPanel.add(nextButton);
					buttonPanel.add(statusLabel);
					frame.getContentPane().add(buttonPanel, BorderLayout.NORTH);

					frame.getContentPane().add(scrollPane, BorderLayout.CENTER);
					
				} catch (Exception e2) {
					// A failure while building the contents is printed, and the frame is still
					// packed and shown with whatever was added before it.
					e2.printStackTrace();
				}

				frame.setIconImage(createImage());
				// pack sizes the window from the scroll pane's preferred size set above.
				frame.pack();
				frame.setLocation(50, 50);
				frame.setVisible(true);

			}
		});
		
	}

	/**
	 * Set the latest image as the baseline 
	 * @param image
	 */
	protected void setBaselineImage(BufferedImage image) {
		
		// Replaces the stored baseline and leaves the diff list as it is.
		baselineImage = image;
		
		subPanel.setImage(image);
		
	}
	
	/**
	 * Add a new diff image, which will be displayed in subPanel
	 * @param image
	 */
	protected void addDiffImage(BufferedImage image) {

		diffImages.add(image);
		
		subPanel.setImage(image);
		
	}

	protected void clearDiffImages() {
		
		// Only the list is emptied; the baseline and the thumbnail keep their current images.
		diffImages.clear();
		
	}

	protected static BufferedImage createImage() {
		// Draws a 16 x 16 black square with a red dot, used as the viewer window's icon; each call
		// draws a new image.
		BufferedImage img = new BufferedImage(16,16, BufferedImage.TYPE_INT_RGB);	// small window icon
		Graphics g = img.getGraphics();
		g.setColor(Color.BLACK);
		g.fillRect(0,0,15,15);
		g.setColor(Color.RED);
		g.fillOval(5,3,6,6);	
		g.dispose();
		return img;
	}

}
