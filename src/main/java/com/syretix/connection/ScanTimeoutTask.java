/*
 * Ends a scan when its period runs out, clearing the scanner's flag and stopping the adapter's
 * scan.
 */
package com.syretix.connection;

class ScanTimeoutTask implements Runnable {
	final LeScanner scanner;

	ScanTimeoutTask(LeScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void run() {
		scanner.scanning = false;
		scanner.adapter.stopLeScan(scanner.scanCallback);
	}
}
