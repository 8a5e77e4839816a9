package com.ixvano.android.ocsplib;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * The check of {@link ConnectionHandler} bound to an app: keeps the OCSP result cache in the app's cache folder.
 * verifyLeafCertificate(): leaf certificate only; verifyWithMode(mode): mode 2 and above checks the whole chain.
 */
public class AppConnectionHandler extends ConnectionHandler {

	public AppConnectionHandler(Context context, HttpURLConnection connection) {
		super(connection);
		// The cache folder is set only once per process. Later handlers reuse the first context's
		// folder.
		if (!FileCache.hasDirectory()) {
			File directory = new File(context.getCacheDir(), "ocsp");
			directory.mkdirs();
			FileCache.setDirectory(directory);
		}
	}

	public void verifyLeafCertificate() throws IOException {
		// Mode 1 checks only the leaf against its issuer.
		verify(1);
	}

	public void verifyWithMode(int mode) throws IOException {
		verify(mode);
	}
}
