/*
 * Sends a JSON message to a server URL and returns the HttpResponse. Each call to sendRequest
 * first rebuilds the shared static client from the URL through HttpTransportFactory, and only then
 * sends with it. The client field therefore always holds the transport made for the most recent
 * URL. Any exception from building or sending the request propagates to the caller unchanged.
 */
package jp.weldatec.android;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;

import org.json.JSONObject;

import TextFiller.StringDecoder;

import SeedSource.StringTable;

class ServerRequest {

    /**
     * Shared by every call and replaced on each sendRequest; it stays null until the first call.
     */
    private static HttpTransport client;

    /**
     * send a request to the server.
     *
     * @param url the url of the server.
     * @param message request message.
     */
    static HttpResponse sendRequest(String url, JSONObject message)
            throws SSLException, MalformedURLException, ProtocolException, SocketTimeoutException, IOException {
        boolean debug = DebugLog.enabled;
        if (debug) {
            int seed = StringTable.seed();
            String tag = StringConverter.toString(216, StringTable.lookup(-44, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 124)));
            int seed2 = StringTable.seed();
            DebugLog.methodStart(tag, Strings.substring(StringTable.lookup(3009, seed2 * 4 % seed2 == 0 ? "" : StringDecoder.decode("", 82)), -58));
        }
        // Must run before send, because client is null until initClient assigns it.
        initClient(url);
        // Exceptions thrown by send skip the end log and reach the caller directly.
        HttpResponse response = client.send(url, message);
        if (debug) {
            int seed = StringTable.seed();
            String tag = StringConverter.toString(131, StringTable.lookup(513, seed * 2 % seed == 0 ? "" : StringTable.lookup(71, "")));
            int seed2 = StringTable.seed();
            DebugLog.methodEnd(tag, StringConverter.toString(30, StringTable.lookup(-64, seed2 * 3 % seed2 != 0 ? StringTable.lookup(46, "") : "")));
        }

        return response;
    }

    /**
     * Builds a new transport for this URL each time, replacing the previous one instead of reusing
     * it.
     */
    private static void initClient(String url) {
        boolean debug = DebugLog.enabled;
        if (debug) {
            int seed = StringDecoder.nextSeed();
            String tag = StringConverter.toString(-58, StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 4), 43));
            int seed2 = StringDecoder.nextSeed();
            DebugLog.methodStart(tag, Strings.substring(StringDecoder.decode(seed2 * 4 % seed2 == 0 ? "" : StringTable.lookup(20, ""), 403), -29));
        }
        client = HttpTransportFactory.create(url);
        if (debug) {
            int seed = StringDecoder.nextSeed();
            String tag = Strings.substring(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 60), 54), 399);
            int seed2 = StringDecoder.nextSeed();
            DebugLog.methodEnd(tag, StringConverter.toString(35, StringDecoder.decode(seed2 * 4 % seed2 != 0 ? StringTable.lookup(105, "") : "", 5)));
        }
    }
}
