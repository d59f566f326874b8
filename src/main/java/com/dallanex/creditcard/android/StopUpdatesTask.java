/*
 * Runnable that DataCollector.locate posts with a delay so that GPS updates are removed once the
 * timeout expires.
 */
package com.dallanex.creditcard.android;

class StopUpdatesTask implements Runnable {

	final DataCollector locator;

	StopUpdatesTask(DataCollector locator) {
		this.locator = locator;
	}

	public void run() {
		locator.stopUpdates();
	}
}
