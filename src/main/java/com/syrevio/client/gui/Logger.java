package com.syrevio.client.gui;

/**
 * Simple logging class, pushes to System.out.println, enabled by the applet's DEBUG parameter.
 */
public class Logger {

	/**
	 * Evaluated once, when the class first loads. With no applet yet, as in Beeper.main, logging
	 * stays off, as it does for an inactive applet.
	 */
	private static boolean shouldLog = init();
	
	public static void log(String text) {
		
		if (shouldLog) {
			System.out.println(text);
		}
	}

	public static void logNoFeed(String text) {

		if (shouldLog) {
			System.out.print(text);
		}
	}

	public static void log(Object obj) {
		
		log(obj + "");
		
	}

	private static boolean init() {
		System.out.println("initializing logger");

		if (MainApplet_1_18.instance != null && MainApplet_1_18.instance.isActive()){
			// Only "true", in any case, enables logging. A missing parameter gives false.
			return Boolean.parseBoolean(MainApplet_1_18.instance.getParameter("DEBUG"));
			
		} 
			
		return false;
	}
	
}
