/*
 * Checks a round trip over TCPClient. A TcpStandIn server is started and named to the app through
 * two system properties. The client connects, sends a map, and passes each answer string to a
 * callback that collects them in a list. Each test gets its own server, which is stopped after the
 * test, and the properties are cleared.
 */
package com.cyreTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyreTra.Util.TCPClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.TcpStandIn;

/** The TCP channel: TCPClient connects to the server the settings name, sends encrypted maps and gets each answer decrypted. */
@RunWith(RobolectricTestRunner.class)
public class TcpClientTest {

	private final TcpStandIn server;

	public TcpClientTest() throws Exception {
		// Port 0 is passed and the real port is read back with getPort. JUnit builds a new
		// instance for each test, so every test has its own server.
		server = TcpStandIn.start(0);
		System.setProperty("cyretra.server.ip", "127.0.0.1");
		System.setProperty("cyretra.server.port", String.valueOf(server.getPort()));
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("cyretra.server.ip");
		System.clearProperty("cyretra.server.port");
	}

	@Test
	public void messageAndAnswer() throws Exception {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> received = new ArrayList<>();
		TCPClient client = new TCPClient(screen, received::add);
		client.run();
		// The send happens only after checkSocketConnected reports true.
		assertTrue(BackEnd.idleUntil(client::checkSocketConnected));
		HashMap<String, String> message = new HashMap<>();
		message.put("sUserID", "jsmith");
		message.put("sMessage", "On my way + 5 min & counting");
		assertTrue(client.sendMessage(message));
		assertTrue(BackEnd.idleUntil(() -> !received.isEmpty()));
		// The answer is JSON whose sMessage must equal the text sent, '+' and '&' included.
		assertEquals("On my way + 5 min & counting", new JSONObject(received.get(0)).getString("sMessage"));
		client.stopClient();
	}
}
