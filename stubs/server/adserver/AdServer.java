// Stand-in for the ad server (ads.example, stats.example): serves the ad inventory in a folder that it
// is handed, on port 80 of this machine (stubs/hosts points the host names here).
//   java stubs/server/adserver/AdServer.java stubs/inventory
// The inventory: message.json (type 0), banner.json (1), insert.json (2), icon.json (6), and the
// offer wall as scorelist-<c>.jsonl, one item a line, paged by the l offset; any other file is served
// as it is, with its length. Reports are recorded; every score query is answered with 0 unless a
// test's own call has set the score.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdServer {
	static final int PAGE_SIZE = 5;
	static final String[] TYPE_FILES = { "message.json", "banner.json", "insert.json", null, null, null, "icon.json" };

	private final File inventory;
	private final HttpServer server;
	private volatile double score = 0;
	private int sessions = 0;
	/** Every request but files, as "path param=value&..." in the order they came. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public AdServer(File inventory) throws IOException {
		this.inventory = inventory;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		new AdServer(new File(args.length > 0 ? args[0] : "stubs/inventory"));
		System.out.println("ad server on port 80");
	}

	public void setScore(double score) {
		this.score = score;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (!path.startsWith("/sys/")) {
			File file = new File(inventory, path);
			if (file.isFile()) {
				reply(exchange, 200, Files.readAllBytes(file.toPath()));
			} else {
				reply(exchange, 404, new byte[0]);
			}
			return;
		}
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		requests.add(path + " " + body);
		System.out.println("ad server: " + path + " " + body);
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String answer;
		if (path.equals("/sys/c.php")) {
			answer = "session" + (++sessions);
		} else if (path.equals("/sys/s.php")) {
			answer = String.valueOf(score);
		} else if (path.equals("/sys/v.php")) {
			answer = ads(params);
		} else {
			answer = "OK";
		}
		reply(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
	}

	private String ads(Map<String, String> params) throws IOException {
		int type = Integer.parseInt(params.getOrDefault("t", "-1"));
		if (type == 3) {
			File file = new File(inventory, "scorelist-" + params.getOrDefault("c", "0") + ".jsonl");
			List<String> items = new ArrayList<String>();
			if (file.isFile()) {
				for (String line : Files.readAllLines(file.toPath())) {
					if (!line.trim().isEmpty()) {
						items.add(line);
					}
				}
			}
			int offset = Math.min(Integer.parseInt(params.getOrDefault("l", "0")), items.size());
			List<String> page = items.subList(offset, Math.min(offset + PAGE_SIZE, items.size()));
			return "{\"scorelist\":[" + String.join(",", page) + "]}";
		}
		File file = type >= 0 && type < TYPE_FILES.length && TYPE_FILES[type] != null
				? new File(inventory, TYPE_FILES[type]) : null;
		return file != null && file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "ERR:8";
	}

	private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
