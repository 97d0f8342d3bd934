package com.syrevio.client.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

/**
 * Banner panel. It fetches the ad list from getAds and cycles the ad images in the label every 3
 * seconds.
 */
public class AdPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds the URL of the image now shown. It stays null until the first rotation tick, so clicks
	 * before that do nothing.
	 */
	volatile String currentUrl;
	JLabel adLabel;
	GenericLooper rotatingBannerLooper;

	public AdPanel() {
		setSize(400, 400);
		setBorder(new LineBorder(Color.BLACK));
		setLayout(new BorderLayout());

		final JLabel sellLabel = new JLabel("Advertise here (click to find out more info)");
		try {

			adLabel = new JLabel(new ImageIcon(ImageDisplayPanel.createImage()));
			adLabel.setToolTipText("Click the image to visit their website");
			adLabel.addMouseListener(new MouseListener()
			{
				@Override
				public void mouseReleased(MouseEvent e)
				{
				}

				@Override
				public void mousePressed(MouseEvent e)
				{
				}

				@Override
				public void mouseExited(MouseEvent e)
				{
					adLabel.setBorder(BorderFactory.createEmptyBorder());
				}

				@Override
				public void mouseEntered(MouseEvent e)
				{
					adLabel.setBorder(BorderFactory.createLineBorder(Color.blue));
				}

				@Override
				public void mouseClicked(MouseEvent e)
				{
					try
					{
						Logger.log("clicked url "+currentUrl);
						if (currentUrl!=null) {
							MainApplet_1_18.instance.getAppletContext().showDocument(new URL(currentUrl), "_self");
						}
					}
					catch (MalformedURLException e1)
					{
						e1.printStackTrace();
					}
				}
			});

			add(adLabel, BorderLayout.CENTER);
			add(new JLabel("Visit one of our sponsors or one of our favorite charities:"), BorderLayout.NORTH);
			add(sellLabel, BorderLayout.SOUTH);

			// GenericLooper.run only submits the loop to its own executor, so the constructor
			// returns at once. Each pass reloads the ads and then sleeps 15 minutes (1000*60*15 =
			// 900000 ms).
			new GenericLooper(new GenericLooper.ICommand() {
				@Override
				public void execute()
				{
					try
					{
						downloadAndSetupAds();
						Thread.sleep(1000*60*15);
					} catch (Exception e) {
						e.printStackTrace();
						adLabel.setText("could not load banner ads "+e.toString());
						// A failed pass still waits the full 15 minutes before the next reload.
						try
						{
							Thread.sleep(1000*60*15);
						} catch (InterruptedException e1) {
						}
					}
				}
			}, "AdLooper").run();
		} catch (Exception e) {
			e.printStackTrace();
		}

		sellLabel.addMouseListener(new MouseListener()
		{
			@Override
			public void mouseReleased(MouseEvent e)
			{
			}
			
			@Override
			public void mousePressed(MouseEvent e)
			{
			}
			
			@Override
			public void mouseExited(MouseEvent e)
			{
				sellLabel.setBorder(BorderFactory.createEmptyBorder());
				sellLabel.setForeground(Color.BLACK);
			}
			
			@Override
			public void mouseEntered(MouseEvent e)
			{
				sellLabel.setBorder(BorderFactory.createLineBorder(Color.blue));
				sellLabel.setForeground(Color.BLUE);
			}
			
			@Override
			public void mouseClicked(MouseEvent e)
			{
				Logger.log("got here");
				try
				{
					MainApplet_1_18.instance.getAppletContext().showDocument(new URL("http://www.sponsor-portal.example/adinfo"), "_blank");
				}
				catch (MalformedURLException e1)
				{
					e1.printStackTrace();
				}
			}
		});
	}

	/**
	 * Calls getAds with the logged-in uid, or an empty uid when no one is logged in. The reply is
	 * comma-separated with the status first. On SUCCESS the fourth field is a pipe-separated list
	 * of imageFile~url entries. Any status other than SUCCESS or FAILURE leaves the list empty.
	 */
	void downloadAndSetupAds() throws MalformedURLException, IOException {
		Logger.log("downloadAndSetupAds enter");
		Map<String,String> params = new HashMap<>();
		String currentUid = MainApplet_1_18.instance.loggedInUser.getValue();
		if ( currentUid == null ){
			currentUid = "";
		}
		params.put("uid", currentUid);
		String[] adUnparsed = new String[0];
		try
		{
			Logger.log("calling service");
			String result = RESTHelper.callRestfulWebService("getAds", params);
			Logger.log("getAds results were: " + result);
			String[] split = result.split(",");
			if (split[0].equals("SUCCESS")) {
				Logger.log("ad check is good");
				// trim drops the line end that RESTHelper adds after the last entry.
				adUnparsed = split[3].trim().split("\\|");
				adLabel.setText("processing banner images");
			} else if (split[0].equals("FAILURE")) {
				Logger.log("ad failure "+split[3]);
				adLabel.setText("could not load banner ads "+split[3]);
				return;
			}
		} catch (Exception e) {
			Logger.log("ad check failure " + e.getMessage());
			e.printStackTrace();
			adLabel.setText("could not load banner ads "+e.toString());
			return;
		}

		// Keyed by target url, so two entries with the same url keep only the later image.
		final Map<String, BufferedImage> images = new HashMap<String, BufferedImage>();
		for (int x = 0; x < adUnparsed.length; x++)
		{
			String[] split = adUnparsed[x].split("~");
			String url = split[1];
			String imageFile = split[0];
			// Image files are resolved under images/ relative to the applet code base.
			images.put(url,ImageIO.read(new URL(MainApplet_1_18.instance.getCodeBase(), "images/" + imageFile)));
		}
		
		adLabel.setText(null);

		// Rotation follows the map's key order, not the order the server sent.
		final ArrayList<String> listViewOfUrls = new ArrayList<>(images.keySet());
		// Stop and shut down the previous looper so that only one rotation drives the label after
		// a reload. Its current pass can still post one last swap from its own images.
		if (rotatingBannerLooper != null) {
			rotatingBannerLooper.stop();
			rotatingBannerLooper.shutdown();
			Logger.log("downloadAndSetupAds shutdown previous looper");
		}
		rotatingBannerLooper = new GenericLooper(new GenericLooper.ICommand() {
			@Override
			public void execute()
			{
				try
				{
					// Waits 3 s on the looper thread, then swaps the icon on the event dispatch
					// thread.
					Thread.sleep(3000);
				} catch (InterruptedException e1)
				{
					e1.printStackTrace();
				}

				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run()
					{
						// Caught here so a failed swap, such as get(0) on an empty list, only
						// prints a trace.
						try
						{
							// Rotating by 1 moves the last url to index 0, so [a,b,c] becomes
							// [c,a,b] and c is shown.
							Collections.rotate(listViewOfUrls, 1);
							currentUrl = listViewOfUrls.get(0);
							BufferedImage image = images.get(currentUrl);
							adLabel.setIcon(new ImageIcon(image));
							adLabel.setToolTipText(currentUrl);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}, "rotatingBannerLooper");
		// No rotation starts when the ad list is empty.
		if ( adUnparsed.length > 0 ){			
			rotatingBannerLooper.run();
		}
	}
}
