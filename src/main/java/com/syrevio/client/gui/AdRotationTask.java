package com.syrevio.client.gui;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * rotates the banner ad after a short delay
 */
final class AdRotationTask implements GenericLooper.ICommand {

    /**
     * Package-visible so AdRotationUpdate can read and rotate them.
     */
    final List<String> ads;
    final Map<String, BufferedImage> images;
	final AdPanel banner;

    /**
     * start the ad rotation
     * @param bannerPanel - the banner panel
     * @param ads  - the List of ad urls
     * @param images - the Map of images
     */
    AdRotationTask(AdPanel bannerPanel, List<String> ads, Map<String, BufferedImage> images) {
    	this.banner = bannerPanel;
        this.ads = ads;
        this.images = images;
    }

    /**
     * wait three seconds, then show the next ad on the event thread
     */
    @Override
    public final void execute() {
			try {
				// 3000 ms is 3 seconds. An interrupt cuts the wait short, but the rotation is
				// still scheduled.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Label changes are handed to the event thread.
			SwingUtilities.invokeLater(new AdRotationUpdate(this));
    }

}
