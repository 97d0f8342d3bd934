/*
 * Applet entry point that builds the GUI and holds the shared login state. init publishes the
 * applet in the static instance field before building MainPanel on the event thread. Code that
 * runs later, such as LoginPanel's handlers, reaches the applet through that field. loggedInUser
 * and smsNumber are observable values that the panels set and read.
 */
package com.syrevio.client.gui;

import java.util.Observable;

import javax.swing.JApplet;
import javax.swing.SwingUtilities;

/**
 * Root of the application.
 */
public class MainApplet_1_18 extends JApplet {

	private static final long serialVersionUID = 1L;

	protected static MainApplet_1_18 instance = null;	
	
	protected static final String VERSION = "1.18";
	
	// observable-based communication of logged in user to anyone watching. null if no user or they skipped login
	protected ObservableValue loggedInUser = new ObservableValue(null);
	/**
	 * Cleared at the start of each Login attempt; set from field 2 of a successful login reply
	 * unless that field is "-1".
	 */
	protected ObservableValue smsNumber = new ObservableValue(null);
	
	@Override
	public void init() {
	
		try {

			System.out.println("init applet ver " + VERSION);
			
			super.init();
			
			instance = this;
			
			loggedInUser.setValue(null);
			
			// invokeAndWait blocks init until MainPanel is built on the event thread. An exception
			// from its constructor arrives wrapped and lands in the catch below, after which init
			// still prints its final line.
			SwingUtilities.invokeAndWait(new Runnable(){

				@Override
				public void run() {
					
					add(new MainPanel());
					
				}});

		} catch (Exception e) {
			System.err.println("createGUI didn't complete successfully");
			e.printStackTrace();
		}
		
		System.out.println("full init done");
		
	}

	@Override
	public void start() {

		System.out.println("starting... ");
		
	}

	@Override
	public void stop() {
		
		System.out.println("stopping... ");
		
	}

	@Override
	public void destroy() {
		
		System.out.println("preparing for unloading...");
		
	}
	
	protected class ObservableValue extends Observable {
		
		String data;
		
		public ObservableValue(String val) {
			this.data = val;
		}
		
		public void setValue(String val) {
			this.data = val;
			// Observable notifies only when its changed flag is set, so setValue sets it on every
			// call. Observers are then called even when the new value equals the old one; they
			// receive no argument and must read getValue.
			setChanged();
			notifyObservers();
		}
		
		public String getValue() {
			return this.data;
		}
	}
	
}
