/*
 * Stand-in for the analytics log server (log.example, https). It listens on 127.0.0.1:443,
 * accepts the agent's POSTs under /ums/log/insert.do... (postEvent, postErrorLog,
 * postActivityLog, postClientData and the cache upload to /ums/log/insert.do itself), stores
 * each body with its path, answers 200, and lets a test read back what it stored.
 */
package com.dallanex.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LogCollector {

	/** One stored post: the request path and its body. */
	public static class Entry {
		public final String path;
		public final String body;

		Entry(String path, String body) {
			this.path = path;
			this.body = body;
		}
	}

	private final HttpServer server;
	private final List<Entry> entries = new ArrayList<Entry>();

	private LogCollector(HttpServer server) {
		this.server = server;
	}

	public static LogCollector start() throws IOException {
		HttpServer server = Tls.server(443);
		final LogCollector collector = new LogCollector(server);
		server.createContext("/ums/log/insert.do", exchange -> {
			int code = 405;
			if ("POST".equals(exchange.getRequestMethod())) {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				synchronized (collector.entries) {
					collector.entries.add(new Entry(exchange.getRequestURI().getPath(), body));
				}
				code = 200;
			}
			byte[] answer = (code == 200 ? "ok" : "method not allowed").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(code, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		return collector;
	}

	public void stop() {
		server.stop(0);
	}

	/** Everything stored so far, in arrival order. */
	public List<Entry> entries() {
		synchronized (entries) {
			return new ArrayList<Entry>(entries);
		}
	}

	/** Bodies stored under one path, e.g. "/ums/log/insert.do/ums/postEvent". */
	public List<String> bodies(String path) {
		List<String> result = new ArrayList<String>();
		for (Entry e : entries()) {
			if (e.path.equals(path)) {
				result.add(e.body);
			}
		}
		return result;
	}
}
