/*
 * Starts the program as a desktop window. main titles the frame from the INCOGNITO flag,
 * initialises the applet object, places one MainPanel inside, sizes the frame to the panel's
 * preferred size and shows it. Closing the window ends the JVM.
 */
package com.syrevio.client.gui;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.plaf.synth.SynthLookAndFeel;

public class MainFrame extends JFrame {
	private static final long serialVersionUID = 1L;

	public MainFrame(String text) {
		super(text);
	}

	public static void main(String[] args) {
		String text = "WFH Helper";

		// In standalone mode the title bar is left blank.
		if (MainPanel.INCOGNITO) {
			text = "";
		}
		MainFrame frame = new MainFrame(text);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// The applet's init runs before MainPanel is constructed, and that panel and the REST
		// calls reach the applet through MainApplet_1_18.instance.
		new MainApplet_1_18().init();
		frame.add(new MainPanel());
		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * Loads a Synth theme from the classpath, resolved relative to MainFrame, and installs it. On
	 * any failure it prints the error and the current look and feel stays in place.
	 */
	private static void initLookAndFeel() {
		String demoXML = "/com/syrevio/client/gui/synthDemo.xml";
		Class demoClass = MainFrame.class;
		SynthLookAndFeel demoSynth = new SynthLookAndFeel();
		try {
			demoSynth.load(demoClass.getResourceAsStream(demoXML), demoClass);
			UIManager.setLookAndFeel(demoSynth);
		} catch (Exception ee) {
			System.err
					.println("Couldn't get specified look and feel ("
							+ demoSynth + "), for some reason.");
			System.err.println("Using the default look and feel.");
			ee.printStackTrace();
		}
	}
}
