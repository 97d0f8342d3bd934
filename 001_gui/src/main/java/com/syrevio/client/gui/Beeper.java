package com.syrevio.client.gui;

import java.awt.Toolkit;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plays bursts of five beeps 500 ms apart, each followed by a 1.5 s pause, on one background
 * thread until stop() is called.
 */
public class Beeper {
	
	private volatile boolean beeping = false;
	
	ExecutorService executor = Executors
			.newSingleThreadExecutor();
	
	public static void main(String[] args)
	{
		Beeper beeper = new Beeper();
		Logger.log("constructed");
		
		try
		{
			Thread.sleep(5000);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		Logger.log("call stop");
		beeper.stop();
		
		try
		{
			Thread.sleep(5000);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		Logger.log("call beep");
		beeper.beep();
		
		try
		{
			Thread.sleep(5000);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		Logger.log("call beep");
		beeper.beep();

		try
		{
			Thread.sleep(5000);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		Logger.log("call stop");
		beeper.stop();
		
		try
		{
			Thread.sleep(5000);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		beeper.shutdown();
	}
	
	protected synchronized void beep()
	{
		Logger.log("beep called");
		// A second beep() while beeping returns at once, so only one loop is queued.
		if ( beeping ){
			Logger.log("already beeping quick return");
			return;
		}
		
		beeping = true;
			
		executor.execute(new Runnable() {
			@Override
			public void run()
			{
				while ( true ) {
					for (int x=0; x<5; x++) {
						Toolkit.getDefaultToolkit().beep();
						try
						{
							Thread.sleep(500);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
					
					try
					{
						Thread.sleep(1500);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					
					// Checked only after a full burst and pause, so stop() takes effect within
					// about 4 s (5*500 + 1500 ms). If beep() is called again before then, the
					// running loop carries on and the new one waits behind it.
					if ( !beeping ) {
						break;
					}
				}
				Logger.log("beep loop stopped");
			}
		});
	}
	
	protected synchronized void stop()
	{
		Logger.log("stop");
		beeping = false;
	}

	protected synchronized void shutdown() {
		Logger.log("shutdown");
		// Does not interrupt a running loop; that loop ends only after stop().
		executor.shutdown();
	}

	public synchronized boolean isBeeping() {
		return beeping;
	}

}
