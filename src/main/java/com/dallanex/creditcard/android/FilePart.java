/*
 * A plain holder whose package-private fields are set directly by code in this package; only the
 * file name has a getter.
 */
package com.dallanex.creditcard.android;

import java.io.InputStream;

/**
 * A file to upload: its stream, file name and content type (null for the default).
 */
public class FilePart {
	InputStream stream;
	String fileName;
	String contentType;

	public String getFileName() {
		return fileName;
	}
}
