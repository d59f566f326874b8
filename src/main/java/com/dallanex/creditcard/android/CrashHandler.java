/*
 * A process-wide singleton for uncaught exceptions. init records the context and whichever default
 * handler is installed at that moment. uncaughtException reports the stack trace through
 * AnalyticsAgent, then passes the exception to that earlier handler. init does not install this
 * handler itself, so it must run before this object is set as the default.
 */
package com.dallanex.creditcard.android;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常处理：先作为错误日志上报，再交给原先的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skipping itself keeps a second init, made after installation, from chaining this handler
		// to itself.
		if (current != this) {
			defaultHandler = current;
		}
	}

	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter writer = new StringWriter();
		ex.printStackTrace(new PrintWriter(writer));
		AnalyticsAgent.reportError(context, writer.toString());
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
