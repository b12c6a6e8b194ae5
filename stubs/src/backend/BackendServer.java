package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend servers: serves the files under stubs/backend by the request's
 * path (JSON, HTML pages, images), answers 404 for what it lacks, and keeps and prints the body
 * of each POST (push registrations, alert settings). It listens on 127.0.0.1:80; stubs/hosts maps
 * every host name the app names to 127.0.0.1.
 */
public class BackendServer {

	/** One POST received. */
	public static class Post {
		public final String path;
		public final String body;

		Post(String path, String body) {
			this.path = path;
			this.body = body;
		}
	}

	/**
	 * The server and the POSTs it received are kept in the system properties, so that test
	 * classes loaded by different class loaders (Robolectric's sandboxes) share one server.
	 */
	@SuppressWarnings("unchecked")
	private static final List<String[]> posts = (List<String[]>) System.getProperties()
			.computeIfAbsent("backend.posts", key -> new ArrayList<String[]>());

	public static void start() throws Exception {
		start(new File("stubs/backend"));
	}

	public static void start(final File root) throws Exception {
		synchronized (posts) {
			if (System.getProperties().containsKey("backend.server")) {
				return;
			}
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/", exchange -> handle(root, exchange));
			server.start();
			System.getProperties().put("backend.server", server);
		}
	}

	public static List<Post> posts() {
		List<Post> copy = new ArrayList<Post>();
		synchronized (posts) {
			for (String[] post : posts) {
				copy.add(new Post(post[0], post[1]));
			}
		}
		return copy;
	}

	private static void handle(File root, HttpExchange exchange) throws java.io.IOException {
		String path = exchange.getRequestURI().getPath();
		if ("POST".equals(exchange.getRequestMethod())) {
			String body = read(exchange.getRequestBody());
			System.out.println("[backend] POST " + path + " " + body);
			synchronized (posts) {
				posts.add(new String[] {path, body});
			}
			reply(exchange, 200, "OK".getBytes("UTF-8"));
			return;
		}
		File file = new File(root, path);
		if (path.contains("..") || !file.isFile()) {
			reply(exchange, 404, "Not found".getBytes("UTF-8"));
		} else {
			reply(exchange, 200, Files.readAllBytes(file.toPath()));
		}
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	private static void reply(HttpExchange exchange, int status, byte[] body) throws java.io.IOException {
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
