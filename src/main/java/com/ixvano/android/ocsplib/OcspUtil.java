/*
 * Checks server certificates against their OCSP responders. verifyUrl fetches a chain over https,
 * verifyChain walks certificate and issuer pairs, and verify handles one pair: it reads a cached
 * result, finds the responder URL in the certificate's AIA extension, posts a request, then checks
 * the signed answer and the matching single response. The first pair that is not GOOD ends the
 * walk. Failures are split into three checked exceptions by step: building the request, the HTTP
 * exchange, and reading the answer. Results read from a matching single response are saved to
 * FileCache when a cache directory is set.
 */
package com.ixvano.android.ocsplib;

import com.ixvano.android.ocsplib.exception.OcspParameterException;
import com.ixvano.android.ocsplib.exception.OcspRequestException;
import com.ixvano.android.ocsplib.exception.OcspResponseException;

import org.bouncycastle.asn1.ASN1IA5String;
import org.bouncycastle.asn1.x509.AccessDescription;
import org.bouncycastle.asn1.x509.AuthorityInformationAccess;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cert.ocsp.RevokedStatus;
import org.bouncycastle.cert.ocsp.SingleResp;
import org.bouncycastle.operator.bc.BcDigestCalculatorProvider;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;

import signing.Parser;
import signing.SignedData;
import signing.SignedDataBuilder;
import signing.Signer;

/**
 * Revocation check of a server's certificate chain over OCSP (RFC 6960).
 * Results: 0 good, 1 revoked, 2 unknown to the responder, 3 no responder named in the certificate.
 */
public final class OcspUtil {
	static final int GOOD = 0;
	static final int REVOKED = 1;
	static final int UNKNOWN = 2;
	static final int NO_RESPONDER = 3;

	private OcspUtil() {
	}

	/** Connects to an https URL and checks its server's certificate (mode 2 and above: the whole chain). */
	public static int verifyUrl(String url, boolean useCache) throws OcspParameterException, OcspRequestException, OcspResponseException {
		return verifyUrl(url, useCache, 1);
	}

	public static int verifyUrl(String url, boolean useCache, int mode) throws OcspParameterException, OcspRequestException, OcspResponseException {
		Certificate[] chain;
		try {
			HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
			connection.connect();
			chain = connection.getServerCertificates();
			connection.disconnect();
		} catch (IOException | RuntimeException e) {
			// Any connection problem, including a URL that is not https and so fails the cast, is
			// reported as a parameter failure.
			throw new OcspParameterException(url, e);
		}
		return verifyChain(chain, useCache, mode);
	}

	static int verifyChain(Certificate[] chain, boolean useCache, int mode) throws OcspParameterException, OcspRequestException, OcspResponseException {
		// A leaf alone cannot be checked, because its issuer is needed to build the request.
		if (chain == null || chain.length < 2) {
			throw new OcspParameterException("certificate chain without issuer", null);
		}
		// Mode 1 checks only the pair at positions 0 and 1. Mode 2 or more checks every pair; a
		// chain of three, for example, gives pairs 0-1 and 1-2, and the last certificate is never
		// checked as a subject.
		int last = mode >= 2 ? chain.length - 1 : 1;
		for (int i = 0; i < last; i++) {
			// Every entry is cast to X509Certificate, and the issuer of each certificate is taken
			// to be the next entry.
			int status = verify((X509Certificate) chain[i], (X509Certificate) chain[i + 1], useCache);
			if (status != GOOD) {
				return status;
			}
		}
		return GOOD;
	}

	/** Checks one certificate with its issuer at the responder its AIA extension names. */
	static int verify(X509Certificate certificate, X509Certificate issuer, boolean useCache)
			throws OcspParameterException, OcspRequestException, OcspResponseException {
		String key = useCache && FileCache.hasDirectory() ? FileCache.certificateKey(certificate) : null;
		if (key != null) {
			int cached = FileCache.checkEntry(key);
			// A cached value other than UNKNOWN is returned without any request; an UNKNOWN one is
			// asked again.
			if (cached != UNKNOWN) {
				return cached;
			}
		}
		Signer id;
		String responder;
		try {
			// The request id is built from a digest of the issuer and the certificate's serial
			// number.
			id = new Signer(new BcDigestCalculatorProvider().get(Signer.DEFAULT_DIGEST), new JcaX509CertificateHolder(issuer),
					certificate.getSerialNumber());
			responder = responderUrl(new JcaX509CertificateHolder(certificate));
		} catch (Exception e) {
			throw new OcspParameterException(e.toString(), e);
		}
		// Without a responder URL the certificate cannot be checked; this is reported as
		// NO_RESPONDER and is never cached.
		if (responder == null) {
			return NO_RESPONDER;
		}
		byte[] answer;
		try {
			answer = post(responder, new SignedDataBuilder().addSigner(id).build().toBytes());
		} catch (Exception e) {
			throw new OcspRequestException(responder, e);
		}
		try {
			Parser parser = new Parser(answer);
			// A version other than 0 is treated as a responder error and becomes an
			// OcspResponseException.
			if (parser.getVersion() != 0) {
				throw new IllegalStateException("responder status " + parser.getVersion());
			}
			SignedData basic = (SignedData) parser.getContent();
			// The answer must verify under the key chosen by signerKey before any status in it is
			// read.
			if (!basic.sign(new JcaContentVerifierProviderBuilder().build(signerKey(basic, issuer)))) {
				throw new IllegalStateException("bad response signature");
			}
			for (SingleResp single : basic.getCertificates()) {
				if (single.getCertID().getSerialNumber().equals(certificate.getSerialNumber())) {
					Object status = single.getCertStatus();
					// BouncyCastle reports good as a null status; a RevokedStatus gives REVOKED,
					// and any other status gives UNKNOWN.
					int result = status == null ? GOOD : status instanceof RevokedStatus ? REVOKED : UNKNOWN;
					if (key != null) {
						FileCache.saveEntry(key, result, single.getThisUpdate(), single.getNextUpdate());
					}
					return result;
				}
			}
			// If no single response matches this serial, the result is UNKNOWN and nothing is
			// cached.
			return UNKNOWN;
		} catch (Exception e) {
			throw new OcspResponseException(responder, e);
		}
	}

	/** The issuer signs its answers itself, or through a responder certificate it issued. */
	private static PublicKey signerKey(SignedData basic, X509Certificate issuer) throws Exception {
		// A signer certificate whose signature verifies under the issuer's key is taken as a
		// delegated responder, and its own key is returned.
		for (X509CertificateHolder signer : basic.getSigners()) {
			if (signer.isSignatureValid(new JcaContentVerifierProviderBuilder().build(issuer.getPublicKey()))) {
				return new org.bouncycastle.cert.jcajce.JcaX509CertificateConverter().getCertificate(signer).getPublicKey();
			}
		}
		// Without such a signer, the answer must be signed by the issuer itself.
		return issuer.getPublicKey();
	}

	private static String responderUrl(X509CertificateHolder certificate) {
		AuthorityInformationAccess access = AuthorityInformationAccess.fromExtensions(certificate.getExtensions());
		if (access == null) {
			return null;
		}
		for (AccessDescription description : access.getAccessDescriptions()) {
			GeneralName location = description.getAccessLocation();
			// The first OCSP access entry that holds a URI is used; other name forms are skipped.
			if (AccessDescription.id_ad_ocsp.equals(description.getAccessMethod())
					&& location.getTagNo() == GeneralName.uniformResourceIdentifier) {
				return ASN1IA5String.getInstance(location.getName()).getString();
			}
		}
		return null;
	}

	private static byte[] post(String url, byte[] request) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Thirty-second connect and read limits for each responder request.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/ocsp-request");
			connection.setRequestProperty("Accept", "application/ocsp-response");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(request);
			}
			// Any status other than 200 is thrown as an IOException, which verify wraps as an
			// OcspRequestException.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					bytes.write(buffer, 0, n);
				}
			}
			return bytes.toByteArray();
		} finally {
			connection.disconnect();
		}
	}
}
