/*
 * Stand-in for the blog's host, which can't be had here: an HTTP server on loopback that serves
 * one feed file at the feed's path. The app reaches it as its HTTP proxy (system properties
 * http.proxyHost=127.0.0.1 and http.proxyPort=<port>), so the feed URL in the code stays as written.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class BlogFeedServer {

	private final HttpServer server;

	public BlogFeedServer(int port, final String feedPath, final Path feedFile) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			boolean found = exchange.getRequestURI().getPath().equals(feedPath);
			byte[] body = found ? Files.readAllBytes(feedFile) : "Not found".getBytes();
			exchange.getResponseHeaders().set("Content-Type", found ? "application/rss+xml" : "text/plain");
			exchange.sendResponseHeaders(found ? 200 : 404, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
	}

	public int start() {
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Arguments: port, feed path, feed file. */
	public static void main(String[] args) throws IOException {
		int port = new BlogFeedServer(Integer.parseInt(args[0]), args[1], Paths.get(args[2])).start();
		System.out.println("-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port);
	}
}
