package com.syrevio.client.gui;

import static org.junit.Assert.*;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class PausableThreadPoolExecutorTest {

	@Test
	public void aPausedPoolHoldsTasksBackUntilResumed() throws Exception {
		PausableThreadPoolExecutor executor = new PausableThreadPoolExecutor(1, 1, 2L, TimeUnit.SECONDS,
				new ArrayBlockingQueue<>(1));
		CountDownLatch ran = new CountDownLatch(1);
		executor.pause();
		executor.execute(ran::countDown);
		assertFalse(ran.await(300, TimeUnit.MILLISECONDS));
		executor.resume();
		assertTrue(ran.await(2, TimeUnit.SECONDS));
		executor.shutdown();
	}
}
