/*
 * Runs an HttpServer on the loopback address, so root() and serviceUrl() report the address and
 * port it actually bound. Each POST under the service path has its url-encoded body decoded by
 * form and passed to the synchronized answer, which reads and changes the in-memory accounts and
 * returns a comma-separated line, or null, which becomes a 404; other methods get 405. Every path
 * under /images/ gets the same white 234 by 60 PNG, drawn once in the constructor. Login with an
 * unknown uid creates the account with a six-digit code. Until activate clears that code, login
 * and changePwd answer PENDING.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN, not the real service: a small HTTP server on the loopback address that answers the
 * applet's web service calls (login, activate, resendActivate, resetPwd, changePwd, getAds) from
 * accounts kept in memory, and serves the ad images under /images/ as blank placeholder PNGs.
 * Activation codes and new passwords, which the real service emails, are printed on the console.
 *
 * Start: java -cp target/test-classes standin.ServiceStandIn PORT
 */
public class ServiceStandIn {
	private static final String SERVICE_PATH = "/services/wfhservice/";

	private final HttpServer server;
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Random random = new Random();
	private final byte[] placeholderPng;

	/**
	 * A signed-up account; activationCode is null once the account is active.
	 */
	private static class Account {
		String password;
		String activationCode;
	}

	public static void main(String[] args) throws IOException {
		ServiceStandIn service = new ServiceStandIn(Integer.parseInt(args[0]));
		System.out.println("service stand-in: page " + service.root() + ", SERVICE_URL=" + service.serviceUrl());
	}

	public ServiceStandIn(int port) throws IOException {
		BufferedImage image = new BufferedImage(234, 60, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
		graphics.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		placeholderPng = png.toByteArray();

		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(SERVICE_PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String name = exchange.getRequestURI().getPath().substring(SERVICE_PATH.length());
				System.out.println("service stand-in: " + exchange.getRequestMethod() + " " + name);
				if (!exchange.getRequestMethod().equals("POST")) {
					send(exchange, 405, "text/plain", new byte[0]);
					return;
				}
				String reply = answer(name, form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
				if (reply == null) {
					send(exchange, 404, "text/plain", new byte[0]);
				} else {
					send(exchange, 200, "text/plain; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
				}
			}
		});
		server.createContext("/images/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				System.out.println("service stand-in: GET " + exchange.getRequestURI().getPath());
				send(exchange, 200, "image/png", placeholderPng);
			}
		});
		server.start();
	}

	/**
	 * The page address: the applet's code base and document base.
	 */
	public String root() {
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
	}

	public String serviceUrl() {
		return root() + SERVICE_PATH.substring(1);
	}

	public void stop() {
		server.stop(0);
	}

	private static Map<String, String> form(String body) {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/**
	 * One line: status, an unused field, the SMS number (-1: none) and the message. Messages hold no
	 * comma, since the applet splits the line on commas. Null for an unknown service.
	 */
	private synchronized String answer(String name, Map<String, String> form) {
		String uid = form.get("uid");
		Account account = accounts.get(uid);
		switch (name) {
		case "login":
			if (account == null) {
				account = new Account();
				account.password = form.get("pwd");
				accounts.put(uid, account);
				sendActivationCode(uid, account);
				return "PENDING,,-1,Account created - enter the activation code sent by email";
			} else if (account.activationCode != null) {
				return "PENDING,,-1,Account awaits activation";
			} else if (account.password.equals(form.get("pwd"))) {
				return "SUCCESS,,-1,Welcome back";
			}
			return "FAILURE,,-1,Wrong password";
		case "activate":
			if (account != null && account.activationCode != null && account.activationCode.equals(form.get("activationCode"))) {
				account.activationCode = null;
				return "SUCCESS,,-1,Account activated";
			}
			return "FAILURE,,-1,Wrong activation code";
		case "resendActivate":
			if (account != null && account.activationCode != null) {
				sendActivationCode(uid, account);
				return "SUCCESS,,-1,A new activation code was sent by email";
			}
			return "FAILURE,,-1,No account awaits activation";
		case "resetPwd":
			if (account != null) {
				// Eight letters, the applet's minimum password length.
				StringBuilder password = new StringBuilder();
				for (int i = 0; i < 8; i++) {
					password.append((char) ('a' + random.nextInt(26)));
				}
				account.password = password.toString();
				System.out.println("service stand-in: new password for " + uid + ": " + account.password);
				return "SUCCESS,,-1,A new password was sent by email";
			}
			return "FAILURE,,-1,No such account";
		case "changePwd":
			if (account == null || !account.password.equals(form.get("oldPwd"))) {
				return "FAILURE,,-1,Wrong email or password";
			} else if (account.activationCode != null) {
				return "PENDING,,-1,Account awaits activation";
			}
			account.password = form.get("newPwd");
			return "SUCCESS,,-1,Password changed";
		case "getAds":
			return "SUCCESS,,-1,ad1.png~https://sponsor-one.example/|ad2.png~https://sponsor-two.example/";
		default:
			return null;
		}
	}

	private void sendActivationCode(String uid, Account account) {
		account.activationCode = String.format("%06d", random.nextInt(1000000));
		System.out.println("service stand-in: activation code for " + uid + ": " + account.activationCode);
	}
}
