/*
 * Background thread that sends one report: it adds each entry of the map as a query parameter on a
 * fixed base URI and passes the result to UrlPinger.ping.
 */
package app.adinfo;

import android.net.Uri;

import java.util.Map;
import java.util.Set;

import table.StringTable;

final class ReportThread
            extends Thread {
        final Map params;

        ReportThread(AdInfoClient client, Map params) {
            this.params = params;
        }

        @Override
        public final void run() {
            int seed = StringTable.seed();
            Uri.Builder uriBuilder = Uri.parse(StringTable.decode(4,
                    seed * 5 % seed != 0 ? StringTable.decode(15, "")
                    : "")).buildUpon();
            for (String key : (Set<String>) params.keySet()) {
                // Keys and values are cast to String, so any other type fails here.
                uriBuilder.appendQueryParameter(key, (String) params.get(key));
            }
            UrlPinger.ping(uriBuilder.build().toString());
        }
      }
