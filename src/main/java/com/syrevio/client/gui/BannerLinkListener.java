/*
 * Mouse listener on the banner label that follows whichever ad is current. A click opens the
 * banner's current URL in the same browser frame through the applet context. Hovering draws a blue
 * outline that leaving removes.
 */
package com.syrevio.client.gui;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;

/** 
 * listener for advertising banner hyperlink
 */
final class BannerLinkListener implements MouseListener {
    private AdPanel banner;

    /**
     * listener for advertising banner hyperlink
     */
    BannerLinkListener(AdPanel inBanner) {
    	banner = inBanner;
    }

    @Override
    public final void mouseClicked(MouseEvent arg0) {
        try {
            Logger.log("clicked url " + banner.currentUrl);
            // currentUrl is rewritten by each rotation; while it is null a click only logs, and a
            // malformed URL is printed and ignored.
            if (banner.currentUrl != null) {
                MainApplet_1_18.instance.getAppletContext().showDocument(new URL(banner.currentUrl), "_self");
            }
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }
        return;
    }

    @Override
    public final void mouseEntered(MouseEvent arg0) {
        banner.adLabel.setBorder(BorderFactory.createLineBorder(Color.blue));
        return;
    }

    @Override
    public final void mouseExited(MouseEvent arg0) {
        banner.adLabel.setBorder(BorderFactory.createEmptyBorder());
        return;
    }

    @Override
    public final void mousePressed(MouseEvent arg0) {
    }

    @Override
    public final void mouseReleased(MouseEvent arg0) {
        return;
    }
}
