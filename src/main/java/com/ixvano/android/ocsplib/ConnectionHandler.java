/*
 * Connects a wrapped connection and, for https only, checks the server chain through OcspUtil with
 * the result cache on, turning every outcome other than good into an IOException subtype. All the
 * public entry points check only the leaf certificate.
 */
package com.ixvano.android.ocsplib;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Connects an https request and refuses it when OCSP reports its server certificate revoked
 * or cannot vouch for it. Plain http requests pass unchecked.
 */
public class ConnectionHandler {
	private final HttpURLConnection connection;

	public ConnectionHandler(HttpURLConnection connection) {
		this.connection = connection;
	}

	public void connect() throws IOException {
		verify(1);
	}

	public void verify() throws IOException {
		verify(1);
	}

	public void check() throws IOException {
		verify(1);
	}

	void verify(int mode) throws IOException {
		// Plain http returns without connecting here.
		if (!(connection instanceof HttpsURLConnection)) {
			return;
		}
		connection.connect();
		int status;
		try {
			status = OcspUtil.verifyChain(((HttpsURLConnection) connection).getServerCertificates(), true, mode);
		} catch (Exception e) {
			// Any failure while fetching or checking becomes an SSLPeerUnverifiedException with
			// the original exception as its cause.
			throw (SSLPeerUnverifiedException) new SSLPeerUnverifiedException("OCSP check failed: " + e).initCause(e);
		}
		if (status == OcspUtil.REVOKED) {
			throw new SSLHandshakeException("server certificate revoked");
		}
		// UNKNOWN and NO_RESPONDER also fail, with the numeric status in the message.
		if (status != OcspUtil.GOOD) {
			throw new SSLPeerUnverifiedException("server certificate not confirmed by OCSP: " + status);
		}
	}
}
