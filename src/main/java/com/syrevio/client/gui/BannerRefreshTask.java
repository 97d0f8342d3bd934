/*
 * Each execute call downloads and sets up the banner ads, then sleeps fifteen minutes; on failure
 * it writes the error onto the banner label and sleeps the same time. compareImages cuts two
 * images into a 10x10 grid and compares the averageBrightness of each cell against a tolerance,
 * outlining differing cells on the second image. getMacAddress formats the hardware address of the
 * local host's interface.
 */
package com.syrevio.client.gui;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * loads the banner ads, then waits fifteen minutes
 */
public class BannerRefreshTask implements GenericLooper.ICommand {

	private AdPanel banner;

    /**
     * the class that populates the banner ads
     * @param inBanner - the banner panel
     */
    BannerRefreshTask(AdPanel inBanner) {
    	
    	this.banner = inBanner;
    }

    @Override
    public final void execute() {
        try {
            
            banner.downloadAndSetupAds();
            // 900000 ms is 15 × 60 × 1000, fifteen minutes. An interrupt here is an Exception too,
            // so the label shows the InterruptedException and a second fifteen-minute sleep
            // follows.
            Thread.sleep(900000L);

        } catch (Exception ex) {
            ex.printStackTrace();
        	banner.adLabel.setText("could not load banner ads " + ex.toString());
            try {
                Thread.sleep(900000L);
            } catch (InterruptedException e) {
                // An interrupt during the pause after a failure ends this call at once.
                return;
            }
        }
    }

    public static void main(String[] notused) {
    }

    /********************************************************************************
     * compare 2 images section by section in a 10x10 grid, using the average
     * brightness of each section.
     * 
     * @return returns null if no section differs by more than tol. Else returns
     *         the second image with the changed sections outlined.
     */
    	public static BufferedImage compareImages(
    			BufferedImage original, BufferedImage current,
    	        int tol, boolean isShowChanged) {
    	    	boolean imagesAreEqual = true;
    	    	Graphics2D g2d = current.createGraphics();
    	    	// Both images are cut using the original's size, so current must be at least as
    	    	// large. A 640x480 original gives 64x48 sections, and each compared subimage is
    	    	// 63x47 at (col*64, row*48).
    	    	int w = original.getWidth();
    	    	int h = original.getHeight();
    	    	g2d.setColor(Color.RED);
    	    	int sectionW = w / 10;
    	    	int sectionH = h / 10;
    	    	
    	    	// loop through the 10x10 grid of sections.
    	    	for (int row = 0; row < 10; row++) {
    	    		Logger.logNoFeed("|");
    	    		for (int col = 0; col < 10; col++) {
    	    			int subDiff = Math.abs(
    	    					averageBrightness(original.getSubimage(
    	    							col * sectionW, 
    	    							row * sectionH, sectionW - 1, sectionH - 1))
    	    					- averageBrightness(current.getSubimage(
    	        							col * sectionW, 
    	        							row * sectionH, sectionW - 1, sectionH - 1)));

    	    	        if (subDiff > tol) {
    	    	                    // The outline is drawn onto current itself, so the caller's
    	    	                    // image is changed whenever any cell differs; with no
    	    	                    // difference nothing is drawn and null is returned.
    	    	                    imagesAreEqual = false;
    	    	                    // outline the changed section in the difference image.
    	    	                    g2d.drawRect(col * sectionW, row * sectionH, 
    	    	                    		sectionW - 1, sectionH - 1);
    	    	                    if (isShowChanged) {
    	    	                    	  FontMetrics fm = g2d.getFontMetrics();
    	    	                    	int diffH = fm.getHeight() + 10;
    	    	                    	// The number sits one font height plus 10 pixels below the
    	    	                    	// section's top edge.
    	    	                    	g2d.drawString(subDiff + "", col * sectionW, row * sectionH + diffH); 
    	    	                    }
    	    	                    Logger.log("Diff was " + subDiff);
    	    	            }
    	    			// Each row is logged between bars, with X for a changed cell and a space
    	    			// otherwise, giving a text map of the grid.
    	    			Logger.logNoFeed(subDiff > tol ? "X" : " ");
    	    		}
    	    		Logger.log("|");
    	    	}

    	    	g2d.dispose();
    	    	if (imagesAreEqual) {
    	            	return null;
    	    	} else {
    	            	return current;
    	    	}
    	}    
    	
   
    protected static int averageBrightness(BufferedImage bi) {
    	
    	    Raster raster = bi.getData();
    	    int sum = 0;   
    	    for (int y = 0; y < raster.getHeight(); y++) {
    	        for (int x = 0; x < raster.getWidth(); x++) {
    	            // Only band 0 is summed; the sum is then divided by the product of width/10
    	            // and height/10, each rounded down.
    	            sum += raster.getSample(raster.getMinX() + x, raster.getMinY() + y, 0);
    	        }
    	    }
    	    return sum / ((raster.getWidth() / 10) * (raster.getHeight() / 10));

    	}   
    
	public static String getMacAddress() {
    	
    	try {
    		
    		InetAddress ip = InetAddress.getLocalHost();
    		Logger.log("Current IP address : " + ip.getHostAddress());

    		NetworkInterface network = NetworkInterface.getByInetAddress(ip);
    		if (network == null) {
    			return "unable to get MAC";
    		}
  
         	byte[] mac = network.getHardwareAddress();

    		Logger.log("Current MAC address : ");
    		if (mac == null) {
    			return "unable to get MAC";
    		}
           	StringBuilder sb = new StringBuilder();
           	for (int i = 0; i < mac.length; i++) {
                       // %02X prints each byte as two uppercase hex digits, treating negative
                       // bytes as unsigned, and hyphens join them: bytes 0x0A and 0xFF give
                       // "0A-FF".
                       sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));		
           	}
           	Logger.log(sb.toString());
           	return sb.toString();

        } catch (UnknownHostException e) {
        	e.printStackTrace();
        } catch (SocketException e){
        	e.printStackTrace();
        } 
        
        // No interface, no hardware address and a lookup exception all yield the same fixed text,
        // so callers cannot tell them apart.
        return "unable to get MAC";
    }
	
}
