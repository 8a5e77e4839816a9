/*
 * Sends a request built from a ResponseParser over HttpURLConnection and hands the reply back to
 * that same parser, and reports whether the device has a usable network. sendRequest reads the
 * target URL and body from the parser, adds headers from the token, the two optional values and
 * the app's package details, lets the ResponseHandler attach to the connection, writes the body,
 * then reads the reply. A normal reply goes to setResponse; a reply raised as
 * FileNotFoundException is read from the error stream and passed to parse together with one
 * header; other failures end in setMessage and setDetail. isOnline asks first for a validated
 * Wi-Fi network and only then falls back to the broader isNetworkConnected check. The only state
 * is the Context given at construction.
 */
package app.network2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

import common.AppConfig;
import common.Logger;
import common.ResponseHandler;
import strings.StringDecoder;
import text.StringTable;

/**
 * Keeps no per-request state: every sendRequest call opens its own connection and streams in local
 * variables, and the Context field is the only member.
 */
public class HttpRequester {
    /**
     * Used for system services, AppConfig and the package name and version lookups; every method
     * dereferences it, so it must be non-null.
     */
    private Context context;

    public HttpRequester(Context context) {
        this.context = context;
    }

    /**
     * Returns true only if the chosen system service reports a live data connection; a missing
     * service is logged and counts as offline. On Android 10 and later only the telephony data
     * state is consulted, which describes the mobile data connection; on older releases the active
     * network from ConnectivityManager decides.
     */
    private boolean isNetworkConnected() {
        int seed;
        // SDK_INT above P means Android 10 and later; P itself still takes the ConnectivityManager
        // path below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            seed = StringTable.seed();
            TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(StringTable.decode(166,
                    seed * 4 % seed != 0 ? StringDecoder.decode("", 37) : ""));
            if (telephonyManager != null) {
                // 2 is TelephonyManager.DATA_CONNECTED, so connecting, suspended and disconnected
                // states all yield false.
                return telephonyManager.getDataState() == 2;
            }
            seed = StringTable.seed();
            Logger.debug(StringTable.decode(275, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 45)));
            return false;
        }
        seed = StringTable.seed();
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(StringTable.decode(33,
                seed * 5 % seed != 0 ? StringDecoder.decode("", 89) : ""));
        if (connectivityManager != null) {
            // getActiveNetworkInfo returns null when there is no default network, which is treated
            // as offline.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isConnected();
            }
            return false;
        }
        seed = StringTable.seed();
        Logger.debug(StringTable.decode(183, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 53)));
        return false;
    }

    /**
     * Returns true only when an active network exists, has capabilities, uses the Wi-Fi transport
     * and carries both the internet and the validated capability; a missing ConnectivityManager is
     * logged and yields false.
     */
    private boolean isWifiValidated() {
        NetworkCapabilities networkCapabilities;
        int seed = StringDecoder.seed();
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(StringDecoder.decode(seed * 4 % seed != 0
                ? StringTable.decode(4, "")
                : "", 205));
        if (connectivityManager == null) {
            seed = StringDecoder.seed();
            Logger.debug(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 101), 2365));
            return false;
        }
        // getActiveNetwork returns null when no default network is up, which makes the check below
        // false at once.
        Network activeNetwork = connectivityManager.getActiveNetwork();
        // The chain short-circuits left to right, so getNetworkCapabilities runs only for a
        // non-null network and the capability tests only on non-null capabilities. Transport 1 is
        // TRANSPORT_WIFI, capability 12 NET_CAPABILITY_INTERNET and 16 NET_CAPABILITY_VALIDATED; a
        // Wi-Fi network that has not passed the system's connectivity check fails on the last
        // test.
        boolean validated = (activeNetwork == null || (networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)) == null || !networkCapabilities.hasTransport(1) || !networkCapabilities.hasCapability(12) || !networkCapabilities.hasCapability(16)) ? false : true;
        return validated;
    }

    /**
     * Performs one blocking request and reports the outcome only through the parser: setResponse
     * on success, parse for an error reply that carries the expected header, setMessage and
     * setDetail otherwise. Nothing is returned, and only the final rethrow for unexpected
     * throwables lets an exception escape. With timeouts of up to 30 s to connect and 45 s per
     * read, it must not run on the main thread, where Android rejects network I/O.
     */
    public void sendRequest(ResponseParser responseParser, String token, String firstHeaderValue, String secondHeaderValue, ResponseHandler responseHandler) {
        // These empty strings only serve as the alternative argument in a few of the decode calls
        // below.
        String blankCode = "";
        String blankText = "";
        String blankValue = "";
        int seed;
        // Collects the reply body for both the success path and the error-stream path; each line
        // is followed by "\n", so a body "a\r\nb" becomes "a\nb\n".
        StringBuilder sb = new StringBuilder();
        // The parser's key is used verbatim as the request URL, so it must be an absolute URL with
        // a recognised scheme; otherwise MalformedURLException is handled below.
        String key = responseParser.getKey();
        seed = StringDecoder.seed();
        Logger.debug(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(87, "") : "", 119) + key);
        // A null key or null token ends the call after a warning, with no request made and nothing
        // set on the parser; an empty token is not rejected here.
        if (key == null) {
            seed = StringDecoder.seed();
            Logger.warn(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 44) : "", 715));
            return;
        }
        if (token == null) {
            seed = StringDecoder.seed();
            Logger.warn(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 26) : "", 5));
            return;
        }
        // Declared before the try so every catch block and the shared cleanup can close whatever
        // was opened before a failure; variables still null were never reached.
        HttpURLConnection connection = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufferedWriter = null;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            try {
                // For authentication requests only, the value 2 is stored in AppConfig before any
                // connection is opened, so it is recorded even if the request later fails.
                if (responseParser instanceof AuthResponseParser) {
                    AppConfig appConfig = AppConfig.getInstance(this.context);
                    seed = StringDecoder.seed();
                    appConfig.putInt(StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.decode(70, "") : "", 2135), 2);
                }
                // openConnection does not contact the server yet; the connection is made when the
                // output stream is requested below.
                connection = (HttpURLConnection) new URL(key).openConnection();
                // Both timeouts are in milliseconds; exceeding either raises
                // SocketTimeoutException, which has its own branch.
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(45000);
                seed = StringDecoder.seed();
                connection.setRequestMethod(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 106) : "", 4));
                String headerName;
                seed = StringDecoder.seed();
                headerName = StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(41, ""), 3);
                seed = StringDecoder.seed();
                connection.setRequestProperty(headerName, StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(52, "") : "", 261));
                seed = StringDecoder.seed();
                headerName = StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 84), 6);
                seed = StringDecoder.seed();
                connection.setRequestProperty(headerName, StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(16, "") : "", 135));
                seed = StringDecoder.seed();
                headerName = StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(31, ""), 6);
                seed = StringDecoder.seed();
                // The header value is a fixed prefix followed by the token, e.g. prefix P and
                // token abc give Pabc.
                connection.setRequestProperty(headerName, StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(56, ""), 5) + token);
                // TextUtils.isEmpty is true for both null and "", so an absent optional value
                // omits its header instead of sending an empty one.
                if (!TextUtils.isEmpty(firstHeaderValue)) {
                    seed = StringDecoder.seed();
                    connection.setRequestProperty(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(69, ""), 9), firstHeaderValue);
                }
                if (!TextUtils.isEmpty(secondHeaderValue)) {
                    seed = StringDecoder.seed();
                    connection.setRequestProperty(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(87, ""), 5), secondHeaderValue);
                }
                seed = StringDecoder.seed();
                // The header below joins three space-separated parts: this system property, the
                // package name and the version code, e.g. X pkg 42; if the property is unset,
                // string concatenation puts the text null in its place.
                String property = System.getProperty(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 25) : "", 6));
                String packageName = this.context.getPackageName();
                // getPackageInfo can throw PackageManager.NameNotFoundException, which is handled
                // in the shared IOException branch.
                PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(packageName, 0);
                // getLongVersionCode exists only from Android 9; older releases fall back to the
                // int versionCode widened to long.
                long versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : (long) packageInfo.versionCode;
                seed = StringDecoder.seed();
                connection.setRequestProperty(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 103) : "", 1323), property + " " + packageName + " " + versionCode);
                // Both directions are enabled because the body is written and the reply then read
                // on the same connection.
                connection.setDoInput(true);
                connection.setDoOutput(true);
                // The handler attaches before any bytes are sent, since the streams are opened
                // right after; its mode then picks the call on the returned object: a mode equal
                // to -9999 selects a(), any other mode is passed to b.
                com.ixvano.android.ocsplib.AppConnectionHandler ocspClient = responseHandler.attach(this.context, connection);
                seed = StringDecoder.seed();
                Logger.debug(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 114) : "", 629) + responseHandler.getMode());
                if (responseHandler.getMode() == -9999) {
                    ocspClient.a();
                } else {
                    ocspClient.b(responseHandler.getMode());
                }
                // Requesting the output stream opens the connection; the writer uses the platform
                // default charset, which is UTF-8 on Android.
                outputStreamWriter = new OutputStreamWriter(connection.getOutputStream());
                bufferedWriter = new BufferedWriter(outputStreamWriter);
                // The parser supplies the whole body; it is logged only after it has been written
                // and flushed.
                String requestJson = responseParser.toRequestJson();
                bufferedWriter.write(requestJson);
                // flush pushes the buffered body onto the connection; the writer stays open until
                // cleanup, and getInputStream below completes the request.
                bufferedWriter.flush();
                seed = StringDecoder.seed();
                Logger.debug(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 122), 6) + requestJson);
                // For an error status getInputStream throws FileNotFoundException instead of
                // returning a stream, which sends control to the error-stream branch below.
                inputStream = connection.getInputStream();
                inputStreamReader = new InputStreamReader(inputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                // readLine strips the line terminator and returns null at end of stream, which
                // ends the loop; an empty body leaves sb empty.
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine);
                    sb.append("\n");
                }
                seed = StringDecoder.seed();
                Logger.debug(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(89, "") : "", 481) + sb.toString());
                // Reached only when the whole exchange succeeded; the parser receives the complete
                // body text.
                responseParser.setResponse(sb.toString());
            } catch (MalformedURLException e) {
                seed = StringDecoder.seed();
                // Sets the message, then the detail; any close failure below overwrites both, so
                // the parser keeps the last error seen.
                responseParser.setMessage(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(62, ""), 52));
                responseParser.setDetail(e.toString());
                Logger.error(e.getMessage(), e);
                // Resources are closed one by one, each in its own try, so a failing close does
                // not stop the rest; most are still null here because the URL failed before they
                // were opened.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException closeError) {
                        Logger.error(closeError.getMessage(), closeError);
                        seed = StringDecoder.seed();
                        responseParser.setMessage(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(67, ""), 10));
                        responseParser.setDetail(closeError.toString());
                    }
                }
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException closeError) {
                        Logger.error(closeError.getMessage(), closeError);
                        seed = StringDecoder.seed();
                        responseParser.setMessage(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(65, ""), 279));
                        responseParser.setDetail(closeError.toString());
                    }
                }
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (IOException closeError) {
                        Logger.error(closeError.getMessage(), closeError);
                        seed = StringDecoder.seed();
                        responseParser.setMessage(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 112) : blankText, 2183));
                        responseParser.setDetail(closeError.toString());
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeError) {
                        Logger.error(closeError.getMessage(), closeError);
                        seed = StringDecoder.seed();
                        responseParser.setMessage(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 9) : "", 4));
                        responseParser.setDetail(closeError.toString());
                    }
                }
                if (outputStreamWriter != null) {
                    try {
                        outputStreamWriter.close();
                    } catch (IOException closeError) {
                        Logger.error(closeError.getMessage(), closeError);
                        seed = StringDecoder.seed();
                        responseParser.setMessage(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(87, "") : "", 165));
                        responseParser.setDetail(closeError.toString());
                    }
                }
                // The connection is null when the URL constructor failed, so disconnect is
                // guarded.
                if (connection != null) {
                    connection.disconnect();
                }
                // Every catch returns after its cleanup, so the cleanup after the outer try runs
                // only on success.
                return;
            } catch (SSLException e) {
                seed = StringDecoder.seed();
                responseParser.setMessage(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(75, ""), 609));
                Logger.error(e.getMessage(), e);
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException closeError) {
                        Logger.error(closeError.getMessage(), closeError);
                        seed = StringDecoder.seed();
                        responseParser.setMessage(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 80) : "", 99));
                        responseParser.setDetail(closeError.toString());
                    }
                }
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException closeError) {
                        Logger.error(closeError.getMessage(), closeError);
                        seed = StringDecoder.seed();
                        responseParser.setMessage(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 68) : "", 5));
                        responseParser.setDetail(closeError.toString());
                    }
                }
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (IOException closeError) {
                        Logger.error(closeError.getMessage(), closeError);
                        seed = StringDecoder.seed();
                        responseParser.setMessage(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(20, "") : "", 1127));
                        responseParser.setDetail(closeError.toString());
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeError) {
                        Logger.error(closeError.getMessage(), closeError);
                        seed = StringDecoder.seed();
                        responseParser.setMessage(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 28) : blankText, 1575));
                        responseParser.setDetail(closeError.toString());
                    }
                }
                if (outputStreamWriter != null) {
                    try {
                        outputStreamWriter.close();
                    } catch (IOException closeError) {
                        Logger.error(closeError.getMessage(), closeError);
                        seed = StringDecoder.seed();
                        responseParser.setMessage(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(27, ""), 1891));
                        responseParser.setDetail(closeError.toString());
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
                return;
            } catch (SocketTimeoutException e) {
                seed = StringDecoder.seed();
                responseParser.setMessage(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(61, "") : "", -66));
                Logger.error(e.getMessage(), e);
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException closeError) {
                        Logger.error(closeError.getMessage(), closeError);
                        seed = StringDecoder.seed();
                        responseParser.setMessage(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(6, ""), 1));
                        responseParser.setDetail(closeError.toString());
                    }
                }
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException closeError) {
                        Logger.error(closeError.getMessage(), closeError);
                        seed = StringDecoder.seed();
                        responseParser.setMessage(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(19, ""), 605));
                        responseParser.setDetail(closeError.toString());
                    }
                }
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (IOException closeError) {
                        Logger.error(closeError.getMessage(), closeError);
                        seed = StringDecoder.seed();
                        responseParser.setMessage(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 119), 651));
                        responseParser.setDetail(closeError.toString());
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeError) {
                        Logger.error(closeError.getMessage(), closeError);
                        seed = StringDecoder.seed();
                        responseParser.setMessage(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(55, "") : "", 12));
                        responseParser.setDetail(closeError.toString());
                    }
                }
                if (outputStreamWriter != null) {
                    try {
                        outputStreamWriter.close();
                    } catch (IOException closeError) {
                        Logger.error(closeError.getMessage(), closeError);
                        seed = StringDecoder.seed();
                        responseParser.setMessage(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 27) : blankValue, 259));
                        responseParser.setDetail(closeError.toString());
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
                return;
            } catch (FileNotFoundException e) {
                // error responses are read from the error stream
                Logger.error(e.getMessage(), e);
                // getErrorStream returns null when the server sent no error body, so an empty
                // stream is substituted and the loop reads zero lines; inputStream itself stays
                // null in that case.
                inputStream = connection.getErrorStream();
                inputStreamReader = new InputStreamReader(inputStream != null ? inputStream : new ByteArrayInputStream(new byte[0]));
                bufferedReader = new BufferedReader(inputStreamReader);
                try {
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        sb.append(readLine);
                        sb.append("\n");
                    }
                    seed = StringDecoder.seed();
                    Logger.debug(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 93) : "", 21) + connection.getResponseCode());
                    // Every value of every header is logged on its own line; a header with several
                    // values produces several entries.
                    for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                        for (String value : entry.getValue()) {
                            seed = StringDecoder.seed();
                            String prefix;
                            // Same choice as the inline conditionals elsewhere, written out as a
                            // statement.
                            if (seed * 5 % seed == 0) {
                                prefix = "";
                            } else {
                                prefix = StringTable.decode(1, "");
                            }
                            Logger.debug(StringDecoder.decode(prefix, 175) + entry.getKey() + "" + value);
                        }
                    }
                    seed = StringDecoder.seed();
                    Logger.debug(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(109, "") : "", 90) + sb.toString());
                } catch (IOException readError) {
                    Logger.error(readError.getMessage(), readError);
                    seed = StringDecoder.seed();
                    responseParser.setMessage(StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.decode(78, "") : "", 4));
                    responseParser.setDetail(readError.toString());
                }
                // The header decides how the reply is reported: if present, parse receives the
                // collected body with the header's value list rendered by List.toString, e.g. one
                // value v becomes [v]; if absent, the FileNotFoundException itself becomes the
                // detail.
                Map<String, List<String>> headerFields = connection.getHeaderFields();
                seed = StringDecoder.seed();
                if (headerFields.get(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 7), 5)) != null) {
                    seed = StringDecoder.seed();
                    String header = connection.getHeaderFields().get(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 109) : "", 275)).toString();
                    responseParser.parse(sb.toString(), header);
                } else {
                    seed = StringDecoder.seed();
                    responseParser.setMessage(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(56, "") : "", 5));
                    responseParser.setDetail(e.toString());
                }
                // bufferedReader and inputStreamReader were both created in this branch, so they
                // are closed without a null check.
                try {
                    bufferedReader.close();
                } catch (IOException closeError) {
                    Logger.error(closeError.getMessage(), closeError);
                    seed = StringDecoder.seed();
                    responseParser.setMessage(StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(24, "") : "", 24));
                    responseParser.setDetail(closeError.toString());
                }
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException closeError) {
                        Logger.error(closeError.getMessage(), closeError);
                        seed = StringDecoder.seed();
                        responseParser.setMessage(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 17), 2419));
                        responseParser.setDetail(closeError.toString());
                    }
                }
                try {
                    inputStreamReader.close();
                } catch (IOException closeError) {
                    Logger.error(closeError.getMessage(), closeError);
                    seed = StringDecoder.seed();
                    responseParser.setMessage(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(113, "") : "", 125));
                    responseParser.setDetail(closeError.toString());
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeError) {
                        Logger.error(closeError.getMessage(), closeError);
                        seed = StringDecoder.seed();
                        responseParser.setMessage(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(66, ""), 885));
                        responseParser.setDetail(closeError.toString());
                    }
                }
                if (outputStreamWriter != null) {
                    try {
                        outputStreamWriter.close();
                    } catch (IOException closeError) {
                        Logger.error(closeError.getMessage(), closeError);
                        seed = StringDecoder.seed();
                        responseParser.setMessage(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 81) : "", 58));
                        responseParser.setDetail(closeError.toString());
                    }
                }
                // connection is non-null here, since the FileNotFoundException came from a call on
                // it.
                connection.disconnect();
                return;
            } catch (PackageManager.NameNotFoundException | IOException e) {
                Logger.error(e.getMessage(), e);
                seed = StringDecoder.seed();
                responseParser.setMessage(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(60, ""), 507));
                responseParser.setDetail(e.toString());
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException closeError) {
                        Logger.error(closeError.getMessage(), closeError);
                        seed = StringDecoder.seed();
                        responseParser.setMessage(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(70, ""), 118));
                        responseParser.setDetail(closeError.toString());
                    }
                }
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException closeError) {
                        Logger.error(closeError.getMessage(), closeError);
                        seed = StringDecoder.seed();
                        responseParser.setMessage(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(110, ""), 783));
                        responseParser.setDetail(closeError.toString());
                    }
                }
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (IOException closeError) {
                        Logger.error(closeError.getMessage(), closeError);
                        seed = StringDecoder.seed();
                        responseParser.setMessage(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(115, "") : "", 231));
                        responseParser.setDetail(closeError.toString());
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeError) {
                        Logger.error(closeError.getMessage(), closeError);
                        seed = StringDecoder.seed();
                        responseParser.setMessage(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 59) : blankCode, 4));
                        responseParser.setDetail(closeError.toString());
                    }
                }
                if (outputStreamWriter != null) {
                    try {
                        outputStreamWriter.close();
                    } catch (IOException closeError) {
                        Logger.error(closeError.getMessage(), closeError);
                        seed = StringDecoder.seed();
                        responseParser.setMessage(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(114, "") : blankValue, 3));
                        responseParser.setDetail(closeError.toString());
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
                return;
            }
        } catch (Throwable t) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException closeError) {
                    Logger.error(closeError.getMessage(), closeError);
                    seed = StringDecoder.seed();
                    responseParser.setMessage(StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(79, "") : "", 21));
                    responseParser.setDetail(closeError.toString());
                }
            }
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException closeError) {
                    Logger.error(closeError.getMessage(), closeError);
                    seed = StringDecoder.seed();
                    responseParser.setMessage(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(53, ""), 429));
                    responseParser.setDetail(closeError.toString());
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException closeError) {
                    Logger.error(closeError.getMessage(), closeError);
                    seed = StringDecoder.seed();
                    responseParser.setMessage(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 9) : blankValue, 3));
                    responseParser.setDetail(closeError.toString());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeError) {
                    Logger.error(closeError.getMessage(), closeError);
                    seed = StringDecoder.seed();
                    responseParser.setMessage(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(116, "") : "", 5));
                    responseParser.setDetail(closeError.toString());
                }
            }
            if (outputStreamWriter != null) {
                try {
                    outputStreamWriter.close();
                } catch (IOException closeError) {
                    Logger.error(closeError.getMessage(), closeError);
                    seed = StringDecoder.seed();
                    responseParser.setMessage(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(86, "") : "", 56));
                    responseParser.setDetail(closeError.toString());
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            throw t;
        }
        // Only the success path arrives here, so every resource except possibly inputStream was
        // created and is closed unconditionally; closing the buffered reader and writer also
        // closes the streams they wrap.
        try {
            bufferedReader.close();
        } catch (IOException closeError) {
            Logger.error(closeError.getMessage(), closeError);
            seed = StringDecoder.seed();
            responseParser.setMessage(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 16) : blankValue, 3));
            responseParser.setDetail(closeError.toString());
        }
        try {
            bufferedWriter.close();
        } catch (IOException closeError) {
            Logger.error(closeError.getMessage(), closeError);
            seed = StringDecoder.seed();
            responseParser.setMessage(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 102), 120));
            responseParser.setDetail(closeError.toString());
        }
        try {
            inputStreamReader.close();
        } catch (IOException closeError) {
            Logger.error(closeError.getMessage(), closeError);
            seed = StringDecoder.seed();
            responseParser.setMessage(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 39), 29));
            responseParser.setDetail(closeError.toString());
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException closeError) {
                Logger.error(closeError.getMessage(), closeError);
                seed = StringDecoder.seed();
                responseParser.setMessage(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(50, "") : blankText, 295));
                responseParser.setDetail(closeError.toString());
            }
        }
        try {
            outputStreamWriter.close();
        } catch (IOException closeError) {
            Logger.error(closeError.getMessage(), closeError);
            seed = StringDecoder.seed();
            responseParser.setMessage(StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(29, "") : "", 1305));
            responseParser.setDetail(closeError.toString());
        }
        // Releases the connection only after all streams are closed.
        connection.disconnect();
    }

    /**
     * Checks the stricter condition first: a validated Wi-Fi network returns true at once, so
     * isNetworkConnected, with its telephony-only test on newer releases, runs only when Wi-Fi is
     * absent or unvalidated; the result is logged either way.
     */
    public boolean isOnline() {
        if (isWifiValidated()) {
            int seed = StringTable.seed();
            Logger.debug(StringTable.decode(42, seed * 2 % seed != 0 ? StringDecoder.decode("", 113) : ""));
            return true;
        }
        boolean isNetworkConnected = isNetworkConnected();
        int seed = StringTable.seed();
        Logger.debug(StringTable.decode(5, seed * 5 % seed != 0 ? StringDecoder.decode("", 60) : "") + isNetworkConnected);
        return isNetworkConnected;
    }
}
