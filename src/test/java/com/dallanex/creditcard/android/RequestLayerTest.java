/*
 * Drives HttpRequestManager, ResponseHandler and BinaryResponseHandler against a local HttpServer
 * on a random port, and checks CardEncryptor and CryptoUtil output by decrypting it with standard
 * JDK ciphers. The server records each request's form and Accept-Encoding header, then answers by
 * path with XML, a 500, a gzip body, a PNG or a GIF. Handlers report to a Logger that appends
 * {level, throwable, message} entries to logs. awaitLogs pumps the Robolectric main looper until
 * the expected number of entries has arrived, so every test waits on the log count rather than on
 * the request itself.
 */
package com.dallanex.creditcard.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.client.HttpResponseException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The request layer against a local HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
	private HttpServer server;
	/**
	 * Written from the server thread under the lock on forms. acceptEncodings is filled under the
	 * same lock in the same order, so index i of both lists belongs to request i.
	 */
	private final List<Map<String, String>> forms = new ArrayList<Map<String, String>>();
	private final List<String> acceptEncodings = new ArrayList<String>();
	/**
	 * Each entry is {level, throwable or null, message}: tests read index 1 for the failure and
	 * index 2 for the body.
	 */
	private final List<Object[]> logs = new ArrayList<Object[]>();
	private final Logger logger = new Logger() {
		public void log(int level, Object message) {
			logs.add(new Object[] { level, null, message });
		}

		public void log(int level, Throwable t, Object message) {
			logs.add(new Object[] { level, t, message });
		}
	};

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which send reads back through getAddress. A
		// backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			synchronized (forms) {
				// The body is read before replying, so every path, including the failing ones,
				// records its form.
				forms.add(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
				acceptEncodings.add(exchange.getRequestHeaders().getFirst("Accept-Encoding"));
			}
			if (path.equals("/ok")) {
				reply(exchange, 200, "text/xml", "<r><retCode>0000</retCode></r>".getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/fail")) {
				reply(exchange, 500, "text/plain", "server broke".getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/gzip")) {
				ByteArrayOutputStream zipped = new ByteArrayOutputStream();
				try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
					gz.write("inflated 答复".getBytes(StandardCharsets.UTF_8));
				}
				exchange.getResponseHeaders().add("Content-Encoding", "gzip");
				reply(exchange, 200, "text/plain", zipped.toByteArray());
			} else if (path.equals("/png")) {
				reply(exchange, 200, "image/png", new byte[] { (byte) 0x89, 'P', 'N', 'G' });
			} else {
				// Any other path, such as /gif, gets a GIF so the binary handler's content-type
				// check has something to refuse.
				reply(exchange, 200, "image/gif", new byte[] { 'G', 'I', 'F' });
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws java.io.IOException {
		exchange.getResponseHeaders().add("Content-Type", type);
		// Every body here is non-empty, so this sends a fixed Content-Length. A length of 0 would
		// make HttpServer switch to chunked encoding.
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> parseForm(String body) throws java.io.UnsupportedEncodingException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			// The limit of 2 keeps any '=' inside a value. Pairs without '=' are dropped, and only
			// values are URL-decoded.
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
			}
		}
		return form;
	}

	private void send(String path, ResponseHandler handler) {
		sendTo("http://127.0.0.1:" + server.getAddress().getPort() + path, handler);
	}

	private void sendTo(String url, ResponseHandler handler) {
		// Every request goes through getInstance with the application context. The first test
		// checks that this returns the same shared manager each time.
		Context context = RuntimeEnvironment.getApplication();
		HttpRequestManager.getInstance(context).send(context, url,
				new RequestParams("101009", "tradeNo=T1&mobileId=13800000000"), handler);
	}

	/** Runs posted callbacks until the logger got the wanted number of entries (at most 10 s). */
	private void awaitLogs(int count) throws InterruptedException {
		// 500 rounds of 20 ms give the 10 s bound. Each round idles the main looper so callbacks
		// posted from the network thread can run. Too few or too many entries fail the
		// assertEquals.
		for (int i = 0; i < 500 && logs.size() < count; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(count, logs.size());
	}

	@Test
	public void sendPostsEncryptedFormAndLogsTheAnswer() throws Exception {
		send("/ok", new ResponseHandler(logger));
		awaitLogs(1);
		// The second request starts only after the first has logged, so forms.get(1) is surely the
		// second request and its rpid can be compared with the first.
		send("/ok", new ResponseHandler(logger));
		awaitLogs(2);

		assertEquals("<r><retCode>0000</retCode></r>", logs.get(0)[2]);
		assertNull(logs.get(0)[1]);
		Map<String, String> first = forms.get(0);
		assertEquals("101009", first.get("funCode"));
		// The encrypted fields are only checked for being non-empty; their content is checked in
		// the encryption test.
		assertTrue(first.get("secretKey").length() > 0);
		assertTrue(first.get("secretData").length() > 0);
		assertTrue(first.get("rpid").length() > 0);
		assertNotEquals(first.get("rpid"), forms.get(1).get("rpid"));
		// The manager must advertise gzip, which is why the gzip test gets a compressed answer.
		assertEquals("gzip", acceptEncodings.get(0));
		Context context = RuntimeEnvironment.getApplication();
		assertSame(HttpRequestManager.getInstance(context), HttpRequestManager.getInstance(context));
	}

	@Test
	public void errorStatusReachesTheLoggerAsFailureWithBody() throws Exception {
		send("/fail", new ResponseHandler(logger));
		awaitLogs(1);

		// A 500 reaches the logger as an HttpResponseException carrying the status, and the body
		// is still passed as the message.
		assertEquals(500, ((HttpResponseException) logs.get(0)[1]).getStatusCode());
		assertEquals("server broke", logs.get(0)[2]);

		// Calls the failure path directly, with status 7, no headers and no server. The logged
		// message comes from the bytes alone, and awaitLogs pumps the looper and checks for
		// exactly two entries.
		new ResponseHandler(logger).sendFailureBytes(7, null, "broken".getBytes(StandardCharsets.UTF_8));
		awaitLogs(2);
		assertEquals("broken", logs.get(1)[2]);
	}

	@Test
	public void gzipAnswerArrivesInflated() throws Exception {
		send("/gzip", new ResponseHandler(logger));
		awaitLogs(1);

		// The handler must inflate the gzip body and decode it as UTF-8; the non-ASCII characters
		// would not survive another charset.
		assertEquals("inflated 答复", logs.get(0)[2]);
	}

	@Test
	public void binaryHandlerAcceptsPngAndRefusesOtherTypes() throws Exception {
		final List<Throwable> failures = new ArrayList<Throwable>();
		// Failures are collected through onThrowable, yet each request still adds exactly one log
		// entry, whether it succeeds or fails.
		BinaryResponseHandler handler = new BinaryResponseHandler(logger) {
			@Override
			public void onThrowable(Throwable t) {
				failures.add(t);
			}
		};
		send("/png", handler);
		awaitLogs(1);
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, (byte[]) logs.get(0)[2]);
		assertTrue(failures.isEmpty());

		send("/gif", handler);
		awaitLogs(2);
		// A refused content type logs a null message and reports a failure whose message ends with
		// the refusal text.
		assertNull(logs.get(1)[2]);
		assertTrue(failures.get(0).getMessage().endsWith("Content-Type not allowed!"));

		// A host that cannot be resolved reaches onThrowable as the UnknownHostException itself.
		sendTo("http://unknown.example/", handler); // not in stubs/hosts
		awaitLogs(3);
		assertTrue(failures.get(1) instanceof UnknownHostException);
	}

	@Test
	public void encryptionDecryptsBackWithTheMatchingKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// A 1024-bit key gives 128-byte blocks, and PKCS#1 padding leaves room for 117 plaintext
		// bytes, enough for the 16-digit card number in one block.
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		StringBuilder hex = new StringBuilder();
		// The public key is passed as upper-case hex of its X.509 encoding, two digits per byte.
		for (byte b : pair.getPublic().getEncoded()) {
			hex.append(String.format("%02X", b));
		}
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
		String encrypted = CardEncryptor.encrypt("6222021234567890", hex.toString());
		assertEquals("6222021234567890",
				new String(rsa.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8));

		// The key string's bytes are used directly as an AES key. Decrypting with
		// AES/ECB/PKCS5Padding shows that encrypt uses that mode and that encode is plain Base64.
		String key = CryptoUtil.generateKey();
		// GBK bytes with Chinese text check that encrypt works on raw bytes and returns them
		// unchanged after decryption.
		byte[] data = "tradeNo=T1&cardHolder=张三".getBytes("GBK");
		byte[] sealed = Base64.getDecoder().decode(CryptoUtil.encode(CryptoUtil.encrypt(data, key.getBytes())));
		Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
		aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
		assertArrayEquals(data, aes.doFinal(sealed));
	}
}
