/*
 * Mouse listener for the paid-advertising label. A click asks the applet's context to open a fixed
 * ad-information page in a new browser window. Hovering outlines the label and turns its text blue
 * until the pointer leaves.
 */
package com.syrevio.client.gui;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * listener for JLabel with paid advertising
 *
 */
final class AdLabelMouseListener implements MouseListener 
{
		private JLabel label;

    AdLabelMouseListener(AdPanel banner, JLabel adLabel) {
        this.label = adLabel;
    }

	@Override
	public final void mouseClicked(MouseEvent arg0) {
		
    	Logger.log("got here");
		
		try {
			// "_blank" opens a new window; a malformed address is only printed, so the click then
			// does nothing else.
			MainApplet_1_18.instance.getAppletContext().showDocument(new URL("http://www.ad-info.example/adinfo"), "_blank");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return;
	}

	@Override
	public final void mouseEntered(MouseEvent arg0) {
		label.setBorder(BorderFactory.createLineBorder(Color.blue));
		label.setForeground(Color.BLUE);

		return;
	}

	@Override
	public final void mouseExited(MouseEvent arg0) {
		// Leaving undoes both changes made on entry, restoring an empty border and black text.
		label.setBorder(BorderFactory.createEmptyBorder());
		label.setForeground(Color.BLACK);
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
