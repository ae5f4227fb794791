// Stand-in for the TacoInfo server that the plug-in reports to. It listens on 127.0.0.1 only and
// answers each report with one line of messages separated by "//".
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class TacoInfoServer {
	public static HttpServer start(int port, PrintStream out) throws IOException {
		Map<String, Integer> reports = new HashMap<>();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/connect/post-information.php", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			String name = query.replaceAll("(^|.*&)name=([^&]*).*", "$2");
			int count = reports.merge(name, 1, Integer::sum);
			out.println("Report: " + query);
			byte[] answer = ("Received " + query.replace("&", ", ") + "//" + count + " report(s) so far for " + name + "\n")
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(answer);
			}
		});
		server.start();
		return server;
	}

	// Argument: the port to listen on.
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), System.out);
		System.out.println("TacoInfo stand-in listening on 127.0.0.1:" + args[0]);
	}
}
