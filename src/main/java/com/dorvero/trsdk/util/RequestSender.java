/*
 * Funnels every call into one private method that writes a single debug line under the tag
 * "trsdk": the Environment's text, a kind word, then the parts as Arrays.deepToString prints them.
 * The public methods are aliases over a few kinds: begin, end, parts, result, error, request and
 * response, plus one bare status line. Nothing is kept between calls, so the methods can be called
 * in any order.
 */
package com.dorvero.trsdk.util;

import android.util.Log;

import java.util.Arrays;

/**
 * The SDK's trace sink: every job, stage and backend call writes its begin, parts, exchange and
 * end here under its Environment; all names end in one debug log line.
 */
public final class RequestSender {
    private static final String TAG = "trsdk";

    /**
     * An environment printing as E with kind "end" and no parts logs "E end []". A null part
     * prints as null, and nested arrays are expanded.
     */
    private static void trace(Environment environment, String kind, Object... parts) {
        Log.d(TAG, environment + " " + kind + " " + Arrays.deepToString(parts));
    }

    public static void begin(Environment e) { trace(e, "begin"); }
    public static void end(Environment e) { trace(e, "end"); }
    /**
     * This overload and the two after it all log "end", exactly as end(e) does; the name a caller
     * picks does not change the output.
     */
    public static void send(Environment e) { trace(e, "end"); }
    public static void logFinished(Environment e) { trace(e, "end"); }
    public static void finishEvent(Environment e) { trace(e, "end"); }
    public static void setParts(Environment e, RequestPart[] parts) { trace(e, "parts", (Object[]) parts); }
    /**
     * Unlike the array overload, this one logs the kind "result" with the message as its only
     * part.
     */
    public static void setParts(Environment e, String message) { trace(e, "result", message); }
    public static void prepare(Environment e, RequestPart[] parts) { trace(e, "parts", (Object[]) parts); }
    public static void put(Environment e, RequestPart[] parts) { trace(e, "parts", (Object[]) parts); }
    public static void putParts(Environment e, RequestPart[] parts) { trace(e, "parts", (Object[]) parts); }
    public static void logDetails(Environment e, RequestPart[] parts) { trace(e, "parts", (Object[]) parts); }
    public static void recordEvent(Environment e, RequestPart[] parts) { trace(e, "parts", (Object[]) parts); }
    public static void recordError(Environment e, String detail) { trace(e, "error", detail); }

    /**
     * Endpoint and context are joined with no space between them, and ApiContext prints as
     * "[channel/name]", so the kind reads "request " followed by the endpoint text and then that
     * bracket. The four methods below forward here unchanged.
     */
    public static void send(Environment e, Endpoint endpoint, ApiContext context, RequestPart... parts) { trace(e, "request " + endpoint + context, (Object[]) parts); }
    public static void sendRequest(Environment e, Endpoint endpoint, ApiContext context, RequestPart... parts) { send(e, endpoint, context, parts); }
    public static void onRequest(Environment e, Endpoint endpoint, ApiContext context, RequestPart... parts) { send(e, endpoint, context, parts); }
    public static void beforeRequest(Environment e, Endpoint endpoint, ApiContext context, RequestPart... parts) { send(e, endpoint, context, parts); }
    public static void recordRequest(Environment e, Endpoint endpoint, ApiContext context, RequestPart... parts) { send(e, endpoint, context, parts); }
    /**
     * Response side of the same format, with the kind "response"; the five methods below forward
     * here.
     */
    public static void dispatch(Environment e, Endpoint endpoint, ApiContext context, RequestPart... parts) { trace(e, "response " + endpoint + context, (Object[]) parts); }
    public static void receive(Environment e, Endpoint endpoint, ApiContext context, RequestPart... parts) { dispatch(e, endpoint, context, parts); }
    public static void sendResponse(Environment e, Endpoint endpoint, ApiContext context, RequestPart... parts) { dispatch(e, endpoint, context, parts); }
    public static void onResponse(Environment e, Endpoint endpoint, ApiContext context, RequestPart... parts) { dispatch(e, endpoint, context, parts); }
    public static void afterResponse(Environment e, Endpoint endpoint, ApiContext context, RequestPart... parts) { dispatch(e, endpoint, context, parts); }
    public static void recordResponse(Environment e, Endpoint endpoint, ApiContext context, RequestPart... parts) { dispatch(e, endpoint, context, parts); }

    /**
     * Logs only the number, with no Environment, so this line cannot be matched to a job by its
     * prefix.
     */
    public static void onStatus(int status) {
        Log.d(TAG, "status " + status);
    }
}
