package com.ixvano.android.ocsplib;

import java.io.IOException;
import java.io.InputStream;

/**
 * Byte source read by {@link HttpResponse}: a stream whose read errors count as its end.
 */
class AuthorizationResult {
	private final InputStream in;

	AuthorizationResult(InputStream in) {
		this.in = in;
	}

	int read() {
		try {
			return in.read();
		} catch (IOException e) {
			// A read error looks like end of stream (-1), so callers cannot tell a broken stream
			// from a finished one.
			return -1;
		}
	}

	int read(byte[] buffer) {
		return read(buffer, 0, buffer.length);
	}

	int read(byte[] buffer, int offset, int length) {
		try {
			return in.read(buffer, offset, length);
		} catch (IOException e) {
			return -1;
		}
	}

	/**
	 * Unlike the reads, close still throws.
	 */
	void close() throws IOException {
		in.close();
	}
}
