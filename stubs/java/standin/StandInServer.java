// Stand-in for the project's server, written for this project (not the real server): a small
// JSON-over-HTTP server on 127.0.0.1 that keeps its state in memory, seeded from stubs/data/*.json.
// Each area of the app registers its routes from its own class, standin.<Area>Routes.
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StandInServer {

	/** The work of one route. Its result: a String is sent as is, a {@link Status} as a bare HTTP
	 *  status, anything else as JSON (nulls left out). */
	public interface Handler {
		Object handle(Call c) throws Exception;
	}

	/** Returned or thrown by a handler to answer with a bare HTTP status and no body. */
	public static class Status extends RuntimeException {
		public final int code;

		public Status(int code) {
			super("HTTP " + code, null, false, false);
			this.code = code;
		}
	}

	public final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	/** The seed files by base name (families, users, app, ...): in-memory state that each area
	 *  reads and changes. */
	public final Map<String, JsonElement> data = new HashMap<>();
	/** Session id → the signed-in mobile number ("" for a session that has none). */
	public final Map<String, String> sessions = new ConcurrentHashMap<>();
	private final Map<String, Handler> routes = new HashMap<>();
	private final HttpServer server;

	public StandInServer(int port) throws IOException {
		File dir = new File(System.getProperty("standin.data", "stubs/data"));
		File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
		if (files == null)
			throw new FileNotFoundException(dir.getAbsolutePath());
		for (File f : files)
			try (Reader r = new InputStreamReader(new FileInputStream(f), UTF_8)) {
				data.put(f.getName().substring(0, f.getName().length() - 5), JsonParser.parseReader(r));
			}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::serve);
		SignInRoutes.register(this);
		ProfileRoutes.register(this);
		AadhaarRoutes.register(this);
		SmartCardRoutes.register(this);
		ChangeRequestRoutes.register(this);
		BankRoutes.register(this);
		HelpdeskRoutes.register(this);
		LocationRoutes.register(this);
		RegistrationRoutes.register(this);
		AddressRoutes.register(this);
		ServiceRoutes.register(this);
		GiveItUpRoutes.register(this);
	}

	/** Registers a handler for an exact path, or for every path under it when the path ends in
	 *  "/*" (the rest is {@link Call#tail()}). */
	public void route(String method, String path, Handler h) {
		routes.put(method + " " + path, h);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Opens a session for the mobile number and returns its id. */
	public String newSession(String mobile) {
		String id = UUID.randomUUID().toString();
		sessions.put(id, mobile);
		return id;
	}

	/** The seed's family record whose mobileNo is the given number, or null. */
	public JsonObject family(String mobile) {
		for (JsonElement f : data.get("families").getAsJsonArray())
			if (f.getAsJsonObject().get("mobileNo").getAsString().equals(mobile))
				return f.getAsJsonObject();
		return null;
	}

	private void serve(HttpExchange ex) throws IOException {
		int code = 200;
		byte[] out;
		try {
			Call c = new Call(ex);
			Handler h = routes.get(c.method + " " + c.path);
			for (String key = c.method + " " + c.path; h == null && key.lastIndexOf('/') > 0;) {
				key = key.substring(0, key.lastIndexOf('/'));
				h = routes.get(key + "/*");
				c.tail = c.path.substring(key.length() - c.method.length());
			}
			Object r;
			if (h == null) {
				code = 404;
				r = "{\"statusCode\":404}";
			} else
				try {
					r = h.handle(c);
				} catch (Status s) {
					r = s;
				}
			if (r instanceof Status) {
				code = ((Status) r).code;
				out = new byte[0];
			} else
				out = (r instanceof String ? (String) r : gson.toJson(r)).getBytes(UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			out = "{\"statusCode\":500}".getBytes(UTF_8);
		}
		System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + code);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		if (out.length > 0)
			ex.getResponseBody().write(out);
		ex.close();
	}

	/** One request, as a handler sees it. */
	public class Call {
		final String method, path, raw;
		final Map<String, String> query = new HashMap<>();
		final List<String> cookies;
		String tail = "";

		Call(HttpExchange ex) throws IOException {
			method = ex.getRequestMethod();
			path = ex.getRequestURI().getPath();
			raw = new String(ex.getRequestBody().readAllBytes(), UTF_8);
			cookies = ex.getRequestHeaders().get("Cookie");
			String q = ex.getRequestURI().getRawQuery();
			if (q != null)
				for (String pair : q.split("&")) {
					int eq = pair.indexOf('=');
					query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
							eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
				}
		}

		public String method() {
			return method;
		}

		public String path() {
			return path;
		}

		/** The part of the path after a "/*" route's prefix and its slash ("12" for
		 *  /fpsstore/village/12 under /fpsstore/village/*). */
		public String tail() {
			return tail;
		}

		/** A query parameter, or null. */
		public String query(String name) {
			return query.get(name);
		}

		/** The request body as sent. */
		public String raw() {
			return raw;
		}

		/** The request body as a JSON object (empty when the body is none). */
		public JsonObject json() {
			JsonElement e = raw.isBlank() ? null : JsonParser.parseString(raw);
			return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
		}

		/** The request body parsed with Gson into the given class (null for an empty body). */
		public <T> T body(Class<T> type) {
			return gson.fromJson(raw, type);
		}

		/** The SESSION cookie's value, or null. */
		public String session() {
			if (cookies != null)
				for (String header : cookies)
					for (String cookie : header.split(";"))
						if (cookie.trim().startsWith("SESSION="))
							return cookie.trim().substring(8);
			return null;
		}

		/** The mobile number signed in under this request's session, or null when the session is
		 *  unknown. */
		public String mobile() {
			String id = session();
			return id == null ? null : sessions.get(id);
		}

		/** A bare HTTP status (401, 503 ...) to return or throw. */
		public Status status(int httpCode) {
			return new Status(httpCode);
		}
	}

	public static void main(String[] args) throws IOException {
		String port = args.length > 0 ? args[0]
				: System.getProperty("STANDIN_PORT", System.getenv().getOrDefault("STANDIN_PORT", "8080"));
		StandInServer s = new StandInServer(Integer.parseInt(port));
		s.start();
		System.out.println("Stand-in server at http://127.0.0.1:" + s.getPort() + "/");
	}
}
