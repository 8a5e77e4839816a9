/*
 * Wraps one HttpURLConnection to read its status code and its body as a single string. readText
 * takes the lines from readLines, which chooses a charset through getCharset (the part of a header
 * value after a decoded prefix, or a decoded default) and decodes the stream returned by
 * openInputStream. The connection field, set once in the constructor, is the only shared state.
 * Each method brackets its work with debug enter, message and exit logs whose text comes from
 * decoder calls, built only while DebugLog.enabled is set.
 */
package jp.weldatec.android;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import TextFiller.StringDecoder;

import SeedSource.StringTable;

/**
 * Package-private, so only code in this package can construct it; it holds no buffering of its
 * own, and each read goes back to the connection.
 */
class HttpResponse {
	
    /**
     * Read by getCharset, openInputStream and fetchResponseCode; it is never reassigned after
     * construction.
     */
    private HttpURLConnection connection = null;
	
    /**
     * A null connection is only logged here when logging is enabled, and is then stored like any
     * other value.
     */
    public HttpResponse(HttpURLConnection connection) {
		if (connection == null) {
			if (DebugLog.enabled) {
			    int seed = StringDecoder.seed();
			    String tag = TextDecoder.toString(4,
			            StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 112), 21));
			    int messageSeed = StringDecoder.seed();
			    DebugLog.debug(tag, TextDecoder.toString(275,
			            StringDecoder.decode(messageSeed * 5 % messageSeed == 0 ? "" : StringDecoder.decode("", 35), -7)));
			}
		}
		this.connection = connection;
	}

	/**
	 * Returns the text following a decoded prefix in a header whose name is also decoded, or null
	 * when the header is absent or no piece matches.
	 */
	private final String getCharset() {
	    if (DebugLog.enabled) {
	        int seed = StringTable.seed();
	        String tag = TextDecoder.toString(84,
	                StringTable.décoder(4, seed * 4 % seed != 0 ? StringTable.décoder(116, "") : ""));
	        int messageSeed = StringTable.seed();
	        DebugLog.enter(tag, TextExtractor.substring(StringTable.décoder(102,
	                messageSeed * 5 % messageSeed != 0 ? StringDecoder.decode("", 89) : ""), 6));
	    }
	    
	    int headerSeed = StringTable.seed();
		// getHeaderField gives null when the response has no such header, which skips the loop and
		// leads to a null result.
		String contentType = connection.getHeaderField(TextDecoder.toString(42,
		        StringTable.décoder(3599, headerSeed * 5 % headerSeed == 0 ? "" : StringDecoder.decode("", 99))));
		String aContentType = null;
		if (contentType != null) {
	        // Spaces are removed before splitting so that a piece can begin with the prefix even
	        // where the header had a space in front of it.
	        for (String text : contentType.replace(" ", "").split("")) {
	            int prefixSeed = StringTable.seed();
	            String prefix = TextExtractor.substring(StringTable.décoder(131,
	                    prefixSeed * 4 % prefixSeed == 0 ? "" : StringTable.décoder(108, "")), 3);
	            // Only the first matching piece is used; the break stops the loop there, and the
	            // prefix itself is cut off the returned value.
	            if (text.startsWith(prefix)) {
	                aContentType = text.substring(prefix.length());
	                break;
	            }
	        }
		}
		
        if (DebugLog.enabled) {
            int tagSeed = StringTable.seed();
            String tag = TextDecoder.toString(-99,
                    StringTable.décoder(84, tagSeed * 4 % tagSeed == 0 ? "" : StringDecoder.decode("", 50)));
            StringBuilder builder = new StringBuilder();
            int messageSeed = StringTable.seed();
            DebugLog.debug(tag, builder.append(TextExtractor.substring(StringTable.décoder(2565,
                    messageSeed * 3 % messageSeed != 0 ? StringDecoder.decode("", 74) : ""), 90))
                    .append(aContentType).toString());
            int exitTagSeed = StringTable.seed();
            String exitTag = TextDecoder.toString(4,
                    StringTable.décoder(62, exitTagSeed * 3 % exitTagSeed != 0 ? StringDecoder.decode("", 30) : ""));
            int exitMessageSeed = StringTable.seed();
            DebugLog.exit(exitTag, TextDecoder.toString(-2, StringTable.décoder(3,
                    exitMessageSeed * 4 % exitMessageSeed != 0 ? StringDecoder.decode("", 77) : "")));
        }
		return aContentType;
	}
	
	/**
	 * Reads the whole body as a list of lines, decoded with the header charset when there is one,
	 * otherwise with a decoded default name.
	 */
	private final List<String> readLines() throws Exception {
	    boolean logging = DebugLog.enabled;
	    if (logging) {
	        int seed = StringDecoder.seed();
	        String tag = TextDecoder.toString(143,
	                StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.décoder(121, ""), 137));
	        int messageSeed = StringDecoder.seed();
	        DebugLog.enter(tag, TextExtractor.substring(StringDecoder.decode(
	                messageSeed * 4 % messageSeed == 0 ? "" : StringTable.décoder(3, ""), 5), 133));
	    }
	    
	    String contentCharset;
	    // A null from getCharset is the only trigger for the fallback, so any non-null header
	    // value is used as the charset name as is.
	    if ((contentCharset = getCharset()) == null) {
	        if (logging) {
	            int seed = StringDecoder.seed();
	            String tag = TextDecoder.toString(-92,
	                    StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.décoder(111, "") : "", 25));
	            int messageSeed = StringDecoder.seed();
	            DebugLog.debug(tag, TextDecoder.toString(34, StringDecoder.decode(
	                    messageSeed * 5 % messageSeed == 0 ? "" : StringTable.décoder(55, ""), 6)));
	        }
	        int charsetSeed = StringDecoder.seed();
	        contentCharset = TextDecoder.toString(731, StringDecoder.decode(
	                charsetSeed * 4 % charsetSeed != 0 ? StringDecoder.decode("", 80) : "", 6));
	    }
	    
	    List<String> names = new ArrayList<String>();
	    BufferedReader reader = null;
	    try {
	        // InputStreamReader throws UnsupportedEncodingException when the charset name is not
	        // known to the platform, and that exception reaches the caller.
	        reader = new BufferedReader(new InputStreamReader(
	                openInputStream(), contentCharset));
	        String name;
	        
	        // readLine strips the line terminators and returns null at end of stream; an empty
	        // body therefore gives an empty list.
	        while ((name = reader.readLine()) != null) {
	            names.add(name);
	        }
	    } finally {
	        // Closing the reader also closes the connection's input stream, and the finally block
	        // does this even when reading throws.
	        if (reader != null) {
	            reader.close();
	        }
	    }
	    
	    if (DebugLog.enabled) {
	        int seed = StringDecoder.seed();
	        String tag = TextExtractor.substring(StringDecoder.decode(
	                seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 38), -96), 177);
	        int messageSeed = StringDecoder.seed();
	        DebugLog.exit(tag, TextDecoder.toString(533, StringDecoder.decode(
	                messageSeed * 3 % messageSeed == 0 ? "" : StringTable.décoder(53, ""), 3465)));
	    }
	    return names;
	}

	/**
	 * getInputStream connects first if needed, and for an HTTP error status it throws IOException
	 * instead of returning a stream. A null result is only logged and is still returned.
	 */
	private final InputStream openInputStream() throws Exception {
	    boolean logging = DebugLog.enabled;
	    if (logging) {
	        int seed = StringDecoder.seed();
	        String tag = TextDecoder.toString(1107,
	                StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.décoder(99, "") : "", -73));
	        int messageSeed = StringDecoder.seed();
            DebugLog.enter(tag, TextExtractor.substring(StringDecoder.decode(
                    messageSeed * 3 % messageSeed != 0 ? StringDecoder.decode("", 122) : "", 1395), 21));
        }
	    
		InputStream inputStream = connection.getInputStream();
		if (inputStream == null) {
		    if (logging) {
		        int seed = StringDecoder.seed();
		        String tag = TextExtractor.substring(StringDecoder.decode(
		                seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 113), 13), 153);
		        int messageSeed = StringDecoder.seed();
		        DebugLog.debug(tag, TextDecoder.toString(-24, StringDecoder.decode(
		                messageSeed * 4 % messageSeed != 0 ? StringDecoder.decode("", 22) : "", 66)));
		    }
		}
		
		if (logging) {
		    int seed = StringDecoder.seed();
		    String tag = TextExtractor.substring(StringDecoder.decode(
		            seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 78), 551), 4);
		    int messageSeed = StringDecoder.seed();
            DebugLog.exit(tag, TextExtractor.substring(StringDecoder.decode(
                    messageSeed * 2 % messageSeed == 0 ? "" : StringDecoder.decode("", 110), 3), 102));
        }
		return inputStream;
	}

	/**
	 * getResponseCode connects if that has not happened yet, and gives -1 when the reply is not
	 * valid HTTP. IOException from it passes through to the caller.
	 */
	public int fetchResponseCode() throws IOException {
		try {
		    boolean logging = DebugLog.enabled;
		    if (logging) {
		        int seed = StringTable.seed();
		        String tag = TextDecoder.toString(5,
		                StringTable.décoder(3, seed * 4 % seed == 0 ? "" : StringTable.décoder(19, "")));
		        int messageSeed = StringTable.seed();
		        DebugLog.enter(tag, TextDecoder.toString(-39, StringTable.décoder(8,
		                messageSeed * 3 % messageSeed != 0 ? StringTable.décoder(42, "") : "")));
		    }
		    
			int responseCode = connection.getResponseCode();
			
			if (logging) {
			    int seed = StringTable.seed();
			    String tag = TextDecoder.toString(4,
			            StringTable.décoder(5, seed * 4 % seed == 0 ? "" : StringTable.décoder(10, "")));
			    StringBuilder builder = new StringBuilder();
			    int messageSeed = StringTable.seed();
			    DebugLog.debug(tag, builder.append(TextDecoder.toString(14, StringTable.décoder(295,
			            messageSeed * 4 % messageSeed == 0 ? "" : StringDecoder.decode("", 101))))
			            .append(responseCode).toString());
			    int exitTagSeed = StringTable.seed();
			    String exitTag = TextDecoder.toString(244, StringTable.décoder(6,
			            exitTagSeed * 5 % exitTagSeed == 0 ? "" : StringTable.décoder(119, "")));
			    int exitMessageSeed = StringTable.seed();
			    DebugLog.exit(exitTag, TextExtractor.substring(StringTable.décoder(108,
			            exitMessageSeed * 4 % exitMessageSeed != 0 ? StringTable.décoder(33, "") : ""), 1));
			}
			return responseCode;
		} catch (CardWriteException e) {
			return 0;
		}
	}

	/**
	 * Concatenates the lines with no separator, so line breaks are lost: a body of "ab", newline,
	 * "cd" comes back as "abcd". Any exception from reading, decoding or opening the stream passes
	 * through.
	 */
	public String readText() throws Exception {
        if (DebugLog.enabled) {
            int seed = StringTable.seed();
            String tag = TextDecoder.toString(4,
                    StringTable.décoder(205, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 52)));
            int messageSeed = StringTable.seed();
            DebugLog.enter(tag, TextDecoder.toString(1159, StringTable.décoder(-49,
                    messageSeed * 5 % messageSeed == 0 ? "" : StringTable.décoder(12, ""))));
        }
        
        // The builder starts empty, so an empty body yields an empty string, never null.
        StringBuilder sb = new StringBuilder();
		for (String s : readLines()) {
			sb.append(s);
		}
		
		if (DebugLog.enabled) {
		    int seed = StringTable.seed();
		    String tag = TextDecoder.toString(855,
		            StringTable.décoder(135, seed * 5 % seed != 0 ? StringTable.décoder(20, "") : ""));
		    int messageSeed = StringTable.seed();
		    DebugLog.exit(tag, TextExtractor.substring(StringTable.décoder(4,
		            messageSeed * 2 % messageSeed != 0 ? StringTable.décoder(101, "") : ""), 11));
		}
		
		return sb.toString();
	}
}
