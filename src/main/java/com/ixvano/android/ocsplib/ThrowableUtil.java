/*
 * Walks a throwable's cause chain and returns true if some cause's exact class equals type. The
 * top itself is never tested, and a self-referencing cause yields false.
 */
package com.ixvano.android.ocsplib;

abstract class ThrowableUtil {
	static boolean hasCauseOfType(Throwable top, Class type) {
		Throwable cause = top;

		while ((cause = cause.getCause()) != null) {
			if (top == cause) {
				return false;
			} else if (cause.getClass() == type) {
				return true;
			}

			top = cause;
		}

		return false;
	}
}
