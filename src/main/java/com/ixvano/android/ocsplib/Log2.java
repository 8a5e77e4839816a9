package com.ixvano.android.ocsplib;

// Logging is disabled; messages are discarded.
abstract class Log2 {
	static void log(String in) {
	}
}
