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
	/**
	 * Counts beep() calls that queued a loop; only the loop of the latest one goes on.
	 */
	private volatile int beeps = 0;
	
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
		final int thisBeep = ++beeps;
			
		executor.execute(new Runnable() {
			@Override
			public void run()
			{
				// Checked before each burst, so stop() takes effect within about 4 s (5*500 +
				// 1500 ms). An earlier loop still in its burst when beep() is called again ends
				// after it, and a loop queued behind it plays nothing once stopped.
				while ( beeping && beeps == thisBeep ) {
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
