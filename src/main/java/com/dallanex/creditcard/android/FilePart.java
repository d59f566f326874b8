package com.dallanex.creditcard.android;

import java.io.InputStream;

/**
 * A file to upload: its stream, file name and content type (null for the default).
 */
public class FilePart {
	InputStream stream;
	String fileName;
	String contentType;

	public FilePart(InputStream stream, String fileName, String contentType) {
		this.stream = stream;
		this.fileName = fileName;
		this.contentType = contentType;
	}

	public String getFileName() {
		return fileName;
	}
}
