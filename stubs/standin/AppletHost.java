package standin;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.syrevio.client.gui.MainApplet_1_18;

/**
 * STAND-IN for a browser's applet host, none of which runs on JDK 17: hosts MainApplet_1_18 in a
 * frame, with the page URL as its code base and document base and NAME=VALUE arguments as its
 * applet parameters. There is no browser, so showDocument prints what it would open.
 *
 * Start: java -cp target/classes:target/test-classes standin.AppletHost PAGE_URL [NAME=VALUE]...
 */
public class AppletHost implements AppletStub, AppletContext {
	private final URL page;
	private final Map<String, String> parameters = new HashMap<String, String>();
	private final Applet applet = new MainApplet_1_18();
	private final JFrame frame = new JFrame("Applet host stand-in");
	private volatile boolean active;

	public static void main(String[] args) throws Exception {
		open(args).frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent event) {
				// The applet's loopers keep their threads; a browser would unload them with the page.
				System.exit(0);
			}
		});
	}

	/**
	 * Runs init off the event thread, shows the applet and starts it; closing the frame stops and
	 * destroys it.
	 */
	public static AppletHost open(String... args) throws Exception {
		final AppletHost host = new AppletHost(args);
		host.applet.setStub(host);
		host.active = true;
		host.applet.init();
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				host.frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				host.frame.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosed(WindowEvent event) {
						host.active = false;
						host.applet.stop();
						host.applet.destroy();
					}
				});
				host.frame.add(host.applet);
				// A fixed size, as a page's applet tag gives one.
				host.frame.setSize(800, 600);
				host.frame.setVisible(true);
			}
		});
		host.applet.start();
		return host;
	}

	private AppletHost(String[] args) throws Exception {
		page = new URL(args[0]);
		for (int i = 1; i < args.length; i++) {
			int equals = args[i].indexOf('=');
			parameters.put(args[i].substring(0, equals), args[i].substring(equals + 1));
		}
	}

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public URL getDocumentBase() {
		return page;
	}

	@Override
	public URL getCodeBase() {
		return page;
	}

	@Override
	public String getParameter(String name) {
		return parameters.get(name);
	}

	@Override
	public AppletContext getAppletContext() {
		return this;
	}

	@Override
	public void appletResize(int width, int height) {
		// The frame keeps its size.
	}

	@Override
	public void showDocument(URL url) {
		showDocument(url, "_self");
	}

	@Override
	public void showDocument(URL url, String target) {
		System.out.println("showDocument " + url + " " + target);
	}

	@Override
	public void showStatus(String status) {
		System.out.println("status " + status);
	}

	@Override
	public Applet getApplet(String name) {
		return null;
	}

	@Override
	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(Collections.singletonList(applet));
	}

	// The applet uses no images, sounds or streams through its host.
	@Override
	public Image getImage(URL url) {
		return null;
	}

	@Override
	public AudioClip getAudioClip(URL url) {
		return null;
	}

	@Override
	public void setStream(String key, InputStream stream) {
	}

	@Override
	public InputStream getStream(String key) {
		return null;
	}

	@Override
	public Iterator<String> getStreamKeys() {
		return Collections.emptyIterator();
	}
}
