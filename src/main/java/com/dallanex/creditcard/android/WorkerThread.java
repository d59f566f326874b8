/*
 * Named background thread whose looper runs the analytics agent's queued work.
 */
package com.dallanex.creditcard.android;

import android.os.HandlerThread;

/**
 * 统计代理的工作线程
 */
class WorkerThread extends HandlerThread {

	WorkerThread(String name) {
		super(name);
	}
}
