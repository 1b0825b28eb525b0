package com.talroza.psworld.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Small working replacement, on 127.0.0.1, of the servers the app talks to:
 * - the conference API: GET /NAME/all serves stubs/data/NAME.json, with {base} in it replaced by
 *   this server's address, and GET /files/NAME the images those records point to;
 * - the news site's RSS feed: GET /feed/ serves stubs/data/feed.xml;
 * - a plain stand-in for Twitter's OAuth sign-in: POST /oauth/request_token issues a new request
 *   token, GET /oauth/authenticate answers with a sign-in page.
 * start() points the app's settings (system properties) and twitter4j's own at it.
 */
public class StubServer {

	private static HttpServer server;
	private static String base;
	private static volatile boolean available = true;
	private static int tokens = 0;
	private static String lastRequestToken;

	private static final File data = new File(System.getProperty("psworld.stub.data", "stubs/data"));

	/** Starts the server once per JVM, on a free port, and returns its address. */
	public static synchronized String start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", new HttpHandler() {
				public void handle(HttpExchange exchange) throws IOException {
					serve(exchange);
				}
			});
			server.start();
			base = "http://127.0.0.1:" + server.getAddress().getPort();
			System.setProperty("psworld.api.url", base);
			System.setProperty("psworld.news.url", base + "/feed/");
			System.setProperty("twitter4j.oauth.requestTokenURL", base + "/oauth/request_token");
			System.setProperty("twitter4j.oauth.authenticationURL", base + "/oauth/authenticate");
		}
		return base;
	}

	/** While unavailable, every request is answered 503 with an error page, as a server that is down. */
	public static void setAvailable(boolean isAvailable) {
		available = isAvailable;
	}

	public static synchronized String getLastRequestToken() {
		return lastRequestToken;
	}

	private static void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		int status = 200;
		String type = "application/json";
		byte[] body;
		if (!available) {
			status = 503;
			type = "text/html";
			body = "<html><body>Service Unavailable</body></html>".getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/oauth/request_token") && exchange.getRequestMethod().equals("POST")) {
			type = "text/plain";
			body = issueRequestToken().getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/oauth/authenticate")) {
			type = "text/html";
			body = ("<html><body>Sign in to authorize token " + exchange.getRequestURI().getQuery()
					+ "</body></html>").getBytes(StandardCharsets.UTF_8);
		} else {
			File file = null;
			if (path.equals("/feed/")) {
				type = "application/rss+xml";
				file = new File(data, "feed.xml");
			} else if (path.matches("/files/[\\w.-]+")) {
				type = "image/png";
				file = new File(data, path.substring(1));
			} else if (path.matches("/\\w+/all")) {
				file = new File(data, path.substring(1, path.length() - 4) + ".json");
			}
			if (file != null && file.isFile()) {
				body = Files.readAllBytes(file.toPath());
				if (file.getName().endsWith(".json")) {
					body = new String(body, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
				}
			} else {
				status = 404;
				body = ("Not found: " + path).getBytes(StandardCharsets.UTF_8);
			}
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static synchronized String issueRequestToken() {
		tokens++;
		lastRequestToken = "request-token-" + tokens;
		return "oauth_token=" + lastRequestToken + "&oauth_token_secret=secret-" + tokens + "&oauth_callback_confirmed=true";
	}
}
