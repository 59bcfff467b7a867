// Stand-in for the Matchstick Flint sender SDK's device discovery (the SDK finds receivers on the LAN and
// publishes them as media routes): it looks for a box at each address that the system property
// inmi.tvbox.hosts names (comma-separated; no address is built in) and keeps those that answer.
package tv.matchstick.flint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public final class FlintDeviceScanner {
	/** The port a box's receiver listens on. */
	public static final int PORT = 19601;
	private static final int TIMEOUT = 1000;

	private FlintDeviceScanner() {
	}

	/** The boxes that answer now: each asked for its name with "GET /device". */
	public static List<FlintDevice> scan() {
		List<FlintDevice> found = new ArrayList<FlintDevice>();
		String hosts = System.getProperty("inmi.tvbox.hosts", "");
		for (String host : hosts.split(",")) {
			host = host.trim();
			if (host.length() == 0) {
				continue;
			}
			String name = ask(host);
			if (name != null) {
				try {
					found.add(new FlintDevice("flint-" + host, name, InetAddress.getByName(host)));
				} catch (IOException e) {
					// not an address
				}
			}
		}
		return found;
	}

	private static String ask(String host) {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(host, PORT), TIMEOUT);
			socket.setSoTimeout(TIMEOUT);
			socket.getOutputStream().write(("GET /device HTTP/1.1\r\nHost: " + host + "\r\nConnection: close\r\n\r\n")
					.getBytes("US-ASCII"));
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[512];
			for (int n = in.read(buf); n > 0; n = in.read(buf)) {
				out.write(buf, 0, n);
			}
			String reply = out.toString("UTF-8");
			int body = reply.indexOf("\r\n\r\n");
			if (!reply.startsWith("HTTP/1.1 200") || body < 0) {
				return null;
			}
			return reply.substring(body + 4);
		} catch (IOException e) {
			return null;
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				// closed
			}
		}
	}
}
