/*
 * Reads one HTTP-style response from an AuthorizationResult during construction. It reads the
 * status line, then the headers into a map with lowercased names. The body is read either as a
 * fixed number of bytes given by one header or as chunks when another header matches, and the
 * source is closed afterwards. The getters only return what the constructor already parsed.
 */
package com.ixvano.android.ocsplib;

import strings.StringTable;
import text.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class HttpResponse {
	private static final Pattern headerPattern;
	private static final Pattern statusPattern;
	private static final Pattern chunkPattern;

	static {
		final int headerSeed = StringDecoder.seed();
		headerPattern = Pattern.compile(StringDecoder.decode(headerSeed * 2 % headerSeed==0? "" : StringDecoder.decode("", 64), 33), Pattern.DOTALL);
		final int statusSeed = StringDecoder.seed();
		statusPattern = Pattern.compile(StringDecoder.decode(statusSeed * 2 % statusSeed!=0? StringDecoder.decode("", 53): "", 6), Pattern.DOTALL);
		final int chunkSeed = StringDecoder.seed();
		chunkPattern = Pattern.compile(StringDecoder.decode(chunkSeed * 2 % chunkSeed!=0? StringTable.decode(66, ""): "", 539), Pattern.DOTALL);
	}

	private final AuthorizationResult source;
	private String statusLine = null;
	/**
	 * Stays -1 when the status line does not match or its protocol part has the wrong prefix.
	 */
	private int statusCode = -1;
	/**
	 * Stays empty when neither a length nor chunked encoding is found, or when reading fails.
	 */
	private byte[] body = new byte[]{};
	private final LinkedHashMap headers = new LinkedHashMap();

	private void readResponse() {
		try {
			statusLine = readLine();
			statusCode = parseStatusCode(statusLine);

			headers.putAll(readHeaders());

			final int lengthSeed = StringTable.seed();
			final String cl = (String) headers.get(StringTable.decode(-19,
				lengthSeed * 2 % lengthSeed!=0? StringDecoder.decode("", 81): ""
			));

			// A length header, if present, takes precedence, and chunked encoding is checked only
			// when it is absent or empty. A length of 0 leaves the body empty.
			if (cl != null && !"".equals(cl)) {
				final int length = Integer.parseInt(cl);

				if (length > 0) {
					body = readFixed(length);
				}
			} else {
				final int encodingSeed = StringTable.seed();
				final String te = (String) headers.get(StringTable.decode(63, encodingSeed * 2 % encodingSeed==0? "" : StringDecoder.decode("", 28)));

				if (te != null) {
					final int chunkedSeed = StringTable.seed();
					if (StringTable.decode(4, chunkedSeed * 4 % chunkedSeed!=0? StringTable.decode(20, ""): "").equals(te.toLowerCase())) {
						body = readChunked();
					}
				}
			}
		} catch (IOException e) {
			final int lineSeed = StringTable.seed();
			Log2.log(StringTable.decode(14, lineSeed * 2 % lineSeed!=0? StringTable.decode(13, ""): "") + statusLine);
			final int errorSeed = StringTable.seed();
			Log2.log(StringTable.decode(31, errorSeed * 4 % errorSeed==0? "": StringDecoder.decode("", 15)) + e);
		} finally {
			try {
				if (source != null) {
					source.close();
				}
			} catch (IOException ignored) {
			}
		}

	}
	private int readChunk(byte[] buffer) {
		return source.read(buffer);
	}

	private int readRange(byte[] buffer, int start, int length) {
		return source.read(buffer, start, length);
	}

	/**
	 * Each byte becomes one char with the same value from 0 to 255. Only CR followed by LF ends a
	 * line, and the CR is dropped: "200 OK\r\n" gives "200 OK". A bare LF is kept as data. At end
	 * of stream the text read so far is returned, and that is empty if nothing was read.
	 */
	private String readLine() {

		final StringBuilder builder = new StringBuilder();

		while (true) {
			final int value = source.read();

			if (value == '\n' && builder.length() > 0 && builder.charAt(builder.length() - 1) == '\r') {
				builder.deleteCharAt(builder.length() - 1);
				break;
			}

			if (value == -1) {
				break;
			}

			builder.append((char) value);
		}

		return builder.toString();
	}

	/**
	 * Each size line is parsed as hex, so "1a" means 26 bytes, which are read in pieces of at most
	 * 8192. The readLine after the data consumes the CRLF that ends the chunk. A zero size or an
	 * empty size line ends the body, and lines that do not match the pattern are skipped.
	 */
	private byte[] readChunked() throws IOException {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final byte[] buffer = new byte[8192];

		while (true) {
			final String header = readLine();

			if ("".equals(header)) {
				break;
			}

			final Matcher matcher = chunkPattern.matcher(header);
			if (!matcher.find()) {
				continue;
			}

			final String length = matcher.group(1);
			final int size = Integer.parseInt(length, 16);

			if (size <= 0) {
				break;
			}

			int read = 0;
			while (read < size) {
				final int max = Math.min(size - read, buffer.length);
				final int current = readRange(buffer, 0, max);
				if (current < 0) {
					break;
				}
				read += current;

				final int sizeSeed = StringDecoder.seed();
				Log2.log(StringDecoder.decode(sizeSeed * 3 % sizeSeed!=0? StringTable.decode(7, ""): "", 5) + size + "" + length + "");
				final int readSeed = StringDecoder.seed();
				Log2.log(StringDecoder.decode(readSeed * 2 % readSeed==0? "" : StringTable.decode(117, ""), 149) + read);

				bytes.write(buffer, 0, current);
			}

			readLine();
		}

		source.close();

		return bytes.toByteArray();
	}

	/**
	 * Stops once exactly length bytes have accumulated or the stream ends.
	 */
	private byte[] readFixed(int length) {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final byte[] buffer = new byte[8192];


		while (true) {
			final int read = readChunk(buffer);

			if (read < 0) {
				break;
			}

			bytes.write(buffer, 0, read);

			if (length == bytes.size()) {
				break;
			}
		}

		return bytes.toByteArray();
	}

	/**
	 * Reading stops at the first empty line. Lines that do not match are dropped, and a repeated
	 * header name keeps its last value.
	 */
	private Map readHeaders() {
		final Map headers = new LinkedHashMap();

		while (true) {
			final String line = readLine();

			if (line.length() == 0) {
				break;
			}

			final Matcher matcher = headerPattern.matcher(line);

			if (matcher.find()) {
				headers.put(matcher.group(1).toLowerCase(), matcher.group(2));
			}
		}

		return headers;
	}

	/**
	 * Group 1 must start with the expected protocol prefix after uppercasing, so a case difference
	 * does not cause a rejection.
	 */
	private int parseStatusCode(String line) {
		if (line == null) {
			return -1;
		}

		final Matcher matcher = statusPattern.matcher(line);

		if (matcher.find()) {
			final String version = matcher.group(1).toUpperCase();

			final int seed = StringTable.seed();
			if (!version.startsWith(StringTable.decode(33, seed * 3 % seed!=0? StringTable.decode(29, ""): ""))) {
				return -1;
			}

			return Integer.valueOf(matcher.group(2));
		}

		return -1;
	}

	byte[] getBody() {
		return body;
	}

	/**
	 * Headers are stored with lowercased names, so this lookup matches only if the fixed name it
	 * decodes is lowercase.
	 */
	String getHeader(
	) {
		final int seed = StringDecoder.seed();
		return (String) headers.get(StringDecoder.decode(seed * 5 % seed!=0? StringTable.decode(2, ""): "", 531));
	}

	int getStatusCode() {
		return statusCode;
	}

	HttpResponse(AuthorizationResult source) {
		this.source = source;
		readResponse();
	}
}
