/*
 * Declares a single send operation that takes a string and a JSON object and returns an
 * HttpResponse. Implementations may throw the listed SSL, URL, protocol, timeout and I/O
 * exceptions.
 */
package jp.weldatec.android;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;

import org.json.JSONObject;

interface HttpTransport
{
    HttpResponse send(String param1, JSONObject param2)
            throws SSLException, MalformedURLException, ProtocolException, SocketTimeoutException, IOException;
}
