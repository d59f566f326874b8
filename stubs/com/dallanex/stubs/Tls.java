/*
 * The stand-ins' TLS, so that they answer the https requests. Their certificate and key
 * are stubs/standins.p12 (made once with keytool for pay.example, m.payment.example and
 * log.example); the test JVM trusts that file through -Djavax.net.ssl.trustStore in surefire's
 * argLine, and checks the certificate and host name as it would the real servers'.
 */
package com.dallanex.stubs;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class Tls {
	private static final char[] PASSWORD = "changeit".toCharArray();

	/** An https server on 127.0.0.1:port with the stand-ins' certificate; not started yet. */
	static HttpsServer server(int port) throws IOException {
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		try (InputStream in = new FileInputStream("stubs/standins.p12")) {
			KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(in, PASSWORD);
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, PASSWORD);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), null, null);
			server.setHttpsConfigurator(new HttpsConfigurator(context));
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		return server;
	}
}
