/*
 * Sends one request to a URL and only logs what happens. A status outside 200–299, or any
 * IOException or RuntimeException while connecting, produces a warning log and never reaches the
 * caller.
 */
package app.adinfo;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import remote.DialogHelper;

import strings.StringDecoder;

import table.StringTable;

public abstract class UrlPinger {

  public static final void ping(String url) {
    try {
      // The thread is tagged with 263 for the duration of the request and untagged in the outer
      // finally, even when an exception is caught.
      DialogHelper.tagThread(263);
      HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
      try {
        // getResponseCode sends the request and waits for the status; the response body is never
        // read.
        int statusCode = urlConnection.getResponseCode();
        // Only 2xx counts as success: 204 passes silently, while 302 or 500 is logged together
        // with the URL.
        if (statusCode < 200 || statusCode >= 300) {
          int tagSeed = StringDecoder.seed();
          String tag = StringDecoder.decode(tagSeed * 5 % tagSeed != 0 ? StringDecoder.decode("", 89) : "", 1);
          StringBuilder message = new StringBuilder(String.valueOf(url).length() + 65);
          int prefixSeed = StringDecoder.seed();
          message.append(StringDecoder.decode(prefixSeed * 3 % prefixSeed != 0 ? StringTable.decode(92, "")
              : "", 163)).append(statusCode);
          int separatorSeed = StringDecoder.seed();
          Log.w(tag, message.append(StringDecoder.decode(separatorSeed * 5 % separatorSeed == 0 ? ""
              : StringDecoder.decode("", 44), 99)).append(url).toString());
        }
      } finally {
        // Releases the connection even when getResponseCode throws, before the outer catch clauses
        // run.
        urlConnection.disconnect();
      }
    } catch (IndexOutOfBoundsException e) {
      int tagSeed = StringDecoder.seed();
      String tag = StringDecoder.decode(tagSeed * 3 % tagSeed != 0 ? StringTable.decode(10, "") : "", 3);
      String errorMessage = e.getMessage();
      // String.valueOf keeps a null exception message from breaking the capacity estimate.
      StringBuilder message = new StringBuilder(String.valueOf(url).length() + 32 + String.valueOf(errorMessage).length());
      int prefixSeed = StringDecoder.seed();
      message.append(StringDecoder.decode(prefixSeed * 4 % prefixSeed != 0 ? StringDecoder.decode("", 118)
          : "", 55)).append(url);
      int separatorSeed = StringDecoder.seed();
      Log.w(tag, message.append(StringDecoder.decode(separatorSeed * 4 % separatorSeed == 0 ? "" : StringDecoder.decode("", 50), 759))
          .append(errorMessage).toString(), e);
    } catch (IOException | RuntimeException e2) {
      int tagSeed = StringDecoder.seed();
      String tag = StringDecoder.decode(tagSeed * 5 % tagSeed == 0 ? ""
          : StringDecoder.decode("", 111), -36);
      String errorMessage = e2.getMessage();
      StringBuilder message = new StringBuilder(String.valueOf(url).length() + 27 + String.valueOf(errorMessage).length());
      int prefixSeed = StringDecoder.seed();
      message.append(StringDecoder.decode(prefixSeed * 5 % prefixSeed == 0 ? ""
          : StringTable.decode(126, ""), -92)).append(url);
      int separatorSeed = StringDecoder.seed();
      Log.w(tag, message.append(StringDecoder.decode(separatorSeed * 5 % separatorSeed != 0
          ? StringDecoder.decode("", 75) : "", 777)).append(errorMessage).toString(), e2);
    } finally {
      DialogHelper.untagThread();
    }
  }
}
