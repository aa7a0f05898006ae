/*
 * Stand-in for the company's TCP message server (NOTE.getServerIP():getServerPort()), written for this
 * project. The app's Util/TCPClient writes each message as one chunk: the AES text (its key secretKey_2) of a
 * JSON parameter map, with no delimiter. This server reads each chunk as one message, decrypts it and
 * answers it in the same framing: the message's parameters, encrypted, in one write. The code defines
 * no message vocabulary, so the answer acknowledges what was received.
 *   mvn -B -q compile exec:java -Dexec.mainClass=backend.TcpStandIn -Dexec.classpathScope=compile [-Dcyretra.server.port=N]
 */
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class TcpStandIn {
	/** The AES key of the app's TCPClient (secretKey_2). */
	public static final String TCP_KEY = "YOUR_KEY_2_HERE";

	private final ServerSocket server;

	private TcpStandIn(ServerSocket server) { this.server = server; }

	/** Listens on 127.0.0.1 (port 0 = any free port). */
	public static TcpStandIn start(int port) throws IOException {
		TcpStandIn s = new TcpStandIn(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
		daemon(() -> {
			while (!s.server.isClosed()) {
				try {
					Socket client = s.server.accept();
					daemon(() -> serve(client));
				} catch (IOException e) {
					return;
				}
			}
		});
		return s;
	}

	public int getPort() { return server.getLocalPort(); }

	public void stop() {
		try { server.close(); } catch (IOException e) { /* closed */ }
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "tcp-stand-in");
		t.setDaemon(true);
		t.start();
	}

	/** One connection: each chunk read is one message; each gets one encrypted answer. */
	private static void serve(Socket client) {
		try (Socket c = client; InputStream in = c.getInputStream()) {
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				String message = Store.decrypt(new String(buf, 0, n, StandardCharsets.UTF_8), TCP_KEY);
				String answer = new JSONObject(message).toString();
				c.getOutputStream().write(Store.encrypt(answer, TCP_KEY).getBytes(StandardCharsets.UTF_8));
				c.getOutputStream().flush();
			}
		} catch (Exception e) {
			System.err.println("tcp stand-in: " + e);
		}
	}

	public static void main(String[] args) throws Exception {
		TcpStandIn s = start(Integer.getInteger("cyretra.server.port", 1444));
		System.out.println("TCP message server: 127.0.0.1:" + s.getPort());
		Thread.currentThread().join();
	}
}
