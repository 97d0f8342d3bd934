package com.syrevio.client.gui;

import java.awt.Toolkit;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a command over and over on one background thread until stop(). The loop adds no delay of
 * its own, so the command sets the pace.
 */
public class GenericLooper {
	
	private volatile boolean running = false;
	/**
	 * Counts run() calls that queued a loop; only the loop of the latest one goes on.
	 */
	private volatile int runs = 0;
	private final ICommand command;
	private final String name;
	
	ExecutorService executor = Executors.newSingleThreadExecutor();
	
	public static void main(String[] args) {
		GenericLooper looper = new GenericLooper(new ICommand() {
			public void execute()
			{
				for (int x = 0; x < 5; x++)
				{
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
		}, "test");
		Logger.log("constructed");
		
		try
		{
			Thread.sleep(5000);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		Logger.log("call stop");
		looper.stop();
		
		try
		{
			Thread.sleep(5000);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		Logger.log("call beep");
		looper.run();
		
		try
		{
			Thread.sleep(5000);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		Logger.log("call beep");
		looper.run();

		try
		{
			Thread.sleep(5000);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		Logger.log("call stop");
		looper.stop();
		
		try
		{
			Thread.sleep(5000);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		looper.shutdown();
	}
	
	public GenericLooper(ICommand command, final String name) {
		this.command = command;
		this.name = name;
	}

	protected synchronized void run()
	{
		Logger.log("run called for GenericLooper "+name);
		// A run() while already running returns at once.
		if ( running ){
			Logger.log("already running quick return "+name);
			return;
		}
		
		// Set inside this synchronized method before submitting, so two racing calls cannot both
		// queue a loop.
		running = true;
		final int thisRun = ++runs;
			
		executor.execute(new Runnable() {
			@Override
			public void run()
			{
				// Checked before each pass, so stop() waits for the current pass, including any
				// sleep inside the command. An earlier loop still in its pass when run() is called
				// again ends after it, and a loop queued behind it does nothing once stopped.
				while ( running && runs == thisRun ) {
					command.execute();
				}
				Logger.log("GenericLooper loop stopped "+name);
			}
		});
	}
	
	protected synchronized void stop()
	{
		Logger.log("GenericLooper stop called "+name);
		running = false;
	}

	protected synchronized void shutdown() {
		Logger.log("GenericLooper shutdown called "+name);
		// Does not interrupt a running loop. After this, run() sets running to true and the
		// executor rejects the new task with RejectedExecutionException.
		executor.shutdown();
	}

	public synchronized boolean isRunning() {
		return running;
	}
	
	interface ICommand {
		public void execute();
	}
}
