package com.syrevio.client.gui;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

public class LoggerTest {

	@Test
	public void withNoAppletLoggingIsOff() throws Exception {
		// A loader of its own, so Logger makes its one-time setting afresh, before any applet
		// exists, as in Beeper.main and GenericLooper.main.
		URL classes = Logger.class.getProtectionDomain().getCodeSource().getLocation();
		PrintStream systemOut = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (URLClassLoader fresh = new URLClassLoader(new URL[] { classes }, ClassLoader.getPlatformClassLoader())) {
			System.setOut(new PrintStream(out, true));
			fresh.loadClass(Logger.class.getName()).getMethod("log", String.class).invoke(null, "constructed");
		} finally {
			System.setOut(systemOut);
		}
		assertEquals("initializing logger" + System.lineSeparator(), out.toString());
	}
}
