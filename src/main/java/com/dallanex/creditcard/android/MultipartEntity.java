/*
 * Builds a multipart/form-data body in an in-memory byte buffer. Each addPart writes a boundary
 * line, the part's headers and its content. The first call to close appends the closing boundary.
 * The HttpEntity methods all call close, so they read the same finished bytes, and the entity can
 * be sent more than once.
 */
package com.dallanex.creditcard.android;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * A multipart/form-data body built in memory from text and file parts.
 */
class MultipartEntity extends AbstractHttpEntity {
	/**
	 * A new random boundary for each entity; the same value appears in the Content-Type header and
	 * in every delimiter.
	 */
	private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private boolean closed;

	MultipartEntity() {
		setContentType("multipart/form-data; boundary=" + boundary);
	}

	public void addPart(String key, String value) {
		writeHeader("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n");
		// Text values are written as UTF-8 bytes, followed by CRLF.
		write(value + "\r\n");
	}

	public void addPart(String key, String fileName, InputStream in, boolean isLast) {
		addPart(key, fileName, in, "application/octet-stream", isLast);
	}

	/**
	 * Copies and closes the stream; isLast closes the body after this part.
	 */
	public void addPart(String key, String fileName, InputStream in, String contentType, boolean isLast) {
		writeHeader("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: " + contentType + "\r\n\r\n");
		try {
			byte[] buffer = new byte[4096];
			int l;
			// Copies in 4096-byte chunks until the end of the stream. An IOException is rethrown
			// as IllegalStateException.
			while ((l = in.read(buffer)) != -1) {
				out.write(buffer, 0, l);
			}
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		write("\r\n");
		if (isLast) {
			close();
		}
	}

	private void writeHeader(String headers) {
		write("--" + boundary + "\r\n" + headers);
	}

	private void write(String text) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		out.write(bytes, 0, bytes.length);
	}

	/**
	 * The closing boundary is written only once, so getContentLength, getContent and writeTo can
	 * each call close and still see the same bytes.
	 */
	private byte[] close() {
		if (!closed) {
			write("--" + boundary + "--\r\n");
			closed = true;
		}
		return out.toByteArray();
	}

	public boolean isRepeatable() {
		return true;
	}

	public long getContentLength() {
		// Calling this closes the body, so every part has to be added before the client asks for
		// the length.
		return close().length;
	}

	public InputStream getContent() {
		return new ByteArrayInputStream(close());
	}

	public void writeTo(OutputStream outstream) throws IOException {
		outstream.write(close());
	}

	public boolean isStreaming() {
		return false;
	}
}
