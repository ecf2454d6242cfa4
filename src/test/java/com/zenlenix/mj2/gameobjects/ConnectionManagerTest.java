/*
 * Checks ConnectionManager's two HTTP calls against a real in-process server bound to 127.0.0.1.
 * Before each test, setUp starts the server and builds base from the port it was given. The one
 * handler records each request's method, query and body, then answers "<ok>\n</ok>\n". The tests
 * call ConnectionManager and then compare what the server saw with what the call returned.
 */
package com.zenlenix.mj2.gameobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** ConnectionManager's two calls against a small server on 127.0.0.1. */
public class ConnectionManagerTest {

	private HttpServer server;
	private String base;
	private volatile String method, query, body;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, so parallel runs don't collide; the real port
		// is read back once the server is bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The handler runs on the server's own thread, which is why the fields it writes are
		// volatile and can be read by the test thread.
		server.createContext("/", exchange -> {
			method = exchange.getRequestMethod();
			query = exchange.getRequestURI().getQuery();
			ByteArrayOutputStream in = new ByteArrayOutputStream();
			try (InputStream stream = exchange.getRequestBody()) {
				stream.transferTo(in);
			}
			body = in.toString(StandardCharsets.UTF_8);
			// The reply has line breaks, but the tests expect "<ok></ok>", so both calls return
			// the body with its line breaks removed.
			byte[] reply = "<ok>\n</ok>\n".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		// unreachableServer stops the server itself and sets this field to null, so that test must
		// not stop it a second time.
		if (server != null)
			server.stop(0);
	}

	@Test
	public void callServerActionPostsFormEncodedParametersAndReturnsTheReply() throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("name", "x y&z");
		params.put("score", "42");
		assertEquals("<ok></ok>", ConnectionManager.callServerAction(base + "/score", params));
		assertEquals("POST", method);
		// HashMap order is not fixed, so the body is compared as a set of pairs; "x y&z" must
		// arrive form-encoded as "x+y%26z".
		assertEquals(new HashSet<String>(Arrays.asList("name=x+y%26z", "score=42")),
				new HashSet<String>(Arrays.asList(body.split("&"))));
	}

	@Test
	public void callActionGetsTheReply() throws Exception {
		assertEquals("<ok></ok>", ConnectionManager.callAction(base + "/top?n=10"));
		assertEquals("GET", method);
		assertEquals("n=10", query);
	}

	/** Closed port: the POST call gives "", the GET call throws. */
	@Test
	public void unreachableServer() throws Exception {
		server.stop(0);
		server = null;
		assertEquals("", ConnectionManager.callServerAction(base + "/score", new HashMap<String, String>()));
		try {
			ConnectionManager.callAction(base + "/top");
			fail("callAction must throw when the server is unreachable");
		} catch (Exception expected) {
		}
	}

}
