package com.syrevio.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.IOException;

public class ImageUtil {

	public static void main(String[] args) {
		
	}
	
	/**
	 * Compare two images over a 10 x 10 grid and mark every tile whose brightness difference is beyond
	 * the given threshold with a red rectangle drawn onto the second image.
	 * 
	 * In practice, you can set threshold such that the cursor is ignored in the diff images returned.
	 * 
	 * @param image1 First image to compare
	 * @param loadImage2 Second image to compare, the differing tiles are drawn onto it
	 * @param brightnessThreshold How much brightness difference a tile may have before it counts as changed
	 * @param showBrightnessVals true to display the actual brightness values over diff images
	 * @return loadImage2 with the changed tiles marked, or null if no tile changed
	 * @throws IOException
	 */
	public static BufferedImage compare(BufferedImage image1, BufferedImage loadImage2, int brightnessThreshold, boolean showBrightnessVals) throws IOException {
		
		int debugLevel = 1;	// 0 is least amt of debug output; 1 row x and y output; 2 raw brightness val output
		
		// A 1920x1080 image gives 192x108 tiles. Pixels left over when the size is not divisible
		// by 10 are never compared.
		int cols = 10;
		int rows = 10;
		
		// loadImage2 is drawn on directly. Marks are added only when a tile differs, so a null
		// result means it was left unmarked.
		Graphics2D g2d = loadImage2.createGraphics();
		g2d.setColor(Color.RED);	// change the color to red
		
		int tileWidth = image1.getWidth() / cols;
		int tileHeight = image1.getHeight() / rows;
				
		boolean different = false;	// set once any tile exceeds the threshold
		
		for (int y=0;y<rows;y++) {
			
			// Debug level 1 prints one row of X/space marks per grid row, framed by bars.
			if (debugLevel > 0)
				Logger.logNoFeed("|");
			
			for (int x=0;x<cols;x++) {

				
				// although the getSubimage indicates that a rectangle is wanted, I've noticed
				// that the results in a shifted right/down square.  The final part of the width is not included.
				// Therefore, I have to explicitly make the square -1 smaller than required
				
				int diff = Math.abs(getAverageBrightness(image1.getSubimage(x*tileWidth, y*tileHeight, tileWidth-1,tileHeight-1)) - 
									getAverageBrightness(loadImage2.getSubimage(x*tileWidth, y*tileHeight, tileWidth-1,tileHeight-1)));
				
				
				if (diff > brightnessThreshold) {
					
					g2d.drawRect(x*tileWidth, y*tileHeight, tileWidth-1,tileHeight-1);	// -1 is to ensure a perfectly flush match visually
					
					if (showBrightnessVals) {
						
						int fontHeight = g2d.getFontMetrics().getHeight();
						
						// Places the value one font height plus 10 px below the tile's top edge.
						g2d.drawString(diff+"", x*tileWidth, y*tileHeight+fontHeight+10);
						
					}
					
					different = true;
					
					Logger.log("Diff was " + diff);
					
				} 
				
				if (debugLevel == 1)
					Logger.logNoFeed(diff > brightnessThreshold ? "X" : " ");

				if (debugLevel == 2)
					Logger.logNoFeed(diff + (x<cols-1 ? "," : ""));
				
			}
			if (debugLevel > 0)
				Logger.log("|");			
		}
			
		g2d.dispose();
		
		if (different)
			return loadImage2;
		else
			return null;
		
	}

	/**
	 * Given source image, return average brightness
	 * @param image
	 * @return summed first-band samples divided by the number of 10 x 10 blocks in the image
	 */
	protected static int getAverageBrightness(BufferedImage image) {
		
		int blockSize = 10;
		
		// Offsets by getMinX/getMinY below so indexes stay valid whatever origin the raster
		// reports.
		Raster raster = image.getData();
		
		int val = 0;
		for (int i=0;i<raster.getHeight();i++) {
			for (int ii=0;ii<raster.getWidth();ii++) {
				
				val += raster.getSample(raster.getMinX()+ii, raster.getMinY()+i, 0);
			}
		}
		
		// Divides by the count of 10x10 blocks, not pixels, so the result is about 100 times the
		// mean sample. A 191x107 tile of all 255 gives 5,211,435 / 190 = 27428. Thresholds are on
		// this scale.
		return val / (raster.getWidth() / blockSize * (raster.getHeight()/blockSize));
	}
	
}
