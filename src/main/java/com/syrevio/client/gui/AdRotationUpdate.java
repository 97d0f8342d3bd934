/*
 * Runs on the event thread to advance the banner by one ad: it rotates the shared ad list, records
 * the new head as the banner's current URL, and shows that URL's image and tooltip on the banner
 * label.
 */
package com.syrevio.client.gui;

import java.awt.image.BufferedImage;
import java.util.Collections;

import javax.swing.ImageIcon;

/**
 * refresh banner image and link
 */
final class AdRotationUpdate implements Runnable {

	private AdRotationTask task;

	AdRotationUpdate(AdRotationTask task) {
		this.task = task;

	}

    @Override
    public final void run() {
        try {
            // Rotating by one moves the last entry to the front, so [a, b, c] becomes [c, a, b]
            // and c is shown; an empty list throws at get(0), which the catch prints.
            Collections.rotate(task.ads, 1);
            task.banner.currentUrl = task.ads.get(0);
            BufferedImage curImg = 
            		task.images.get(task.banner.currentUrl);
            task.banner.adLabel.setIcon(new ImageIcon(curImg));
            task.banner.adLabel.setToolTipText(task.banner.currentUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
