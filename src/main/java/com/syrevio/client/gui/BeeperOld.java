package com.syrevio.client.gui;

import java.awt.Toolkit;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class BeeperOld {
	
	private volatile boolean alreadyBeeping = false;
	
	/**
	 * One worker and a queue of one. The loop submitted in the constructor never returns, so it
	 * holds that worker for the object's whole life.
	 */
	PausableThreadPoolExecutor executor = new PausableThreadPoolExecutor(1, 1, 2L, TimeUnit.SECONDS,
			new ArrayBlockingQueue<>(1));
	
	public static void main(String[] args)
	{
		BeeperOld beeper = new BeeperOld();
		try
		{
			Thread.sleep(1500);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		beeper.stop();
		
		try
		{
			Thread.sleep(1500);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		beeper.beep();
		
		try
		{
			Thread.sleep(1500);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}
	
	public BeeperOld()
	{
		executor.execute(new Runnable() {
			@Override
			public void run()
			{
				while ( true ) {
					// Waits here while stop() has paused the executor, until beep() resumes it.
					executor.beforeExecute(Thread.currentThread(), this);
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
				}
			}
		});
	}

	/**
	 * The loop has no exit flag, so beeping is controlled only through the executor's pause and
	 * resume, which the loop waits on before each burst.
	 */
	protected void beep()
	{
		executor.resume();
	}

	protected void stop()
	{
		executor.pause();
	}

}
