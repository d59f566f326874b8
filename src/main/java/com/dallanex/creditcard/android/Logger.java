package com.dallanex.creditcard.android;

/**
 * A logging sink. The second form also carries a throwable.
 */
public interface Logger {
	void log(int level, Object message);

	void log(int level, Throwable t, Object message);
}
