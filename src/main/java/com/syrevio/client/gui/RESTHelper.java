/*
 * Posts form-encoded parameters to a named endpoint under the service base URL and returns the
 * whole reply body as text. Every overload ends in the int-port version. A proxy is used only when
 * both a host and a positive port are given. When the applet is not active, no request is made and
 * an empty string is returned, with a notice printed only the first time.
 */
package com.syrevio.client.gui;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class RESTHelper {
	/**
	 * Static, so the standalone notice appears once per JVM rather than once per call.
	 */
	private static AtomicBoolean printedAlready = new AtomicBoolean(false);
	/**
	 * For example, {uid="a b", mac="x"} gives "uid=a+b&mac=x", with pairs in map iteration order.
	 * The substring drops the trailing "&". A null or empty map gives "".
	 */
	private static String buildWebQuery(Map<String, String> params)
			throws Exception {
		if (params == null || params.isEmpty()) {
			return "";
		} else {
			StringBuilder query = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				String paramName = URLEncoder.encode(param.getKey(), "UTF-8");
				String paramValue = URLEncoder.encode(param.getValue(), "UTF-8");
				query.append(paramName);
				query.append("=");
				query.append(paramValue);
				query.append("&");
			}

			return query.toString().substring(0, query.length() - 1);
		}
	}

	public static String callRestfulWebService(String serviceName,
			Map<String, String> params) throws Exception {
		// A null host with port 0 fails the proxy test below, so a direct connection is used.
		return callRestfulWebService(serviceName, params, null, 0);
	}

	public static String callRestfulWebService(String serviceName,
			Map<String, String> params, String proxyHost, String proxyPortString)
			throws Exception {
		// Throws NumberFormatException when the port text is null or not a number, before any
		// connection is tried.
		int proxyPort = Integer.parseInt(proxyPortString);
		return callRestfulWebService(serviceName, params, proxyHost, proxyPort);
	}

	public static String callRestfulWebService(String serviceName,
			Map<String, String> params, String proxyHost, int proxyPort)
			throws Exception {
		if (!MainApplet_1_18.instance.isActive()) {
			if(!printedAlready.get()){
				System.out.println("running as a disconnected standalone application");
				printedAlready.set(true);
			}
			return "";
		} else {
			Proxy proxy = null;
			if (proxyHost != null && proxyHost.length() > 0 && proxyPort > 0) {
				InetSocketAddress addr = new InetSocketAddress(proxyHost, proxyPort);
				proxy = new Proxy(Proxy.Type.HTTP, addr);
			}

			String query = buildWebQuery(params);
			// The applet parameter SERVICE_URL, when given, is the service's base address.
			String serviceUrl = MainApplet_1_18.instance.getParameter("SERVICE_URL");
			if (serviceUrl == null) {
				serviceUrl = "https://service.example/services/wfhservice/";
			}
			// The base is expected to end with "/", so a service name such as "activate" is
			// appended directly.
			URL url = new URL(serviceUrl
					+ serviceName);
			URLConnection connection = null;
			if (proxy == null) {
				connection = url.openConnection();
			} else {
				connection = url.openConnection(proxy);
			}

			// With output enabled and the body written, an HTTP connection sends a POST carrying
			// the query as its body.
			connection.setDoOutput(true);
			connection.setAllowUserInteraction(false);

			// The body must be written and closed before getInputStream, which sends the request
			// and waits for the reply.
			PrintStream ps = new PrintStream(connection.getOutputStream());
			ps.print(query);
			ps.close();

			BufferedReader br = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));

			StringBuilder sb = new StringBuilder();
			String line = null;
			// "\n" is re-added after every line, so even a one-line reply ends with a newline.
			// The reader, and with it the connection's stream, is closed even when a read fails.
			try {
				while ((line = br.readLine()) != null) {
					sb.append(line);
					sb.append("\n");
				}
			} finally {
				br.close();
			}
			return sb.toString();
		}
	}
}
