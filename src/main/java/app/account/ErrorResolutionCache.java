/*
 * Caches the results of availability.checkGooglePlayServices, keyed by a client's minimum APK
 * version, with -1 meaning no entry. getErrorResolution returns 0 for clients that do not require
 * sign-in. For other clients it checks the cache, reuses 0 when a higher version was already
 * cached as 0, and only then runs the availability check. clearCache removes every entry.
 */
package app.account;

import android.content.Context;
import android.util.SparseIntArray;

import app.api.Api;
import app.codec.ApiAvailability;

public final class ErrorResolutionCache {
  private final SparseIntArray errorCodeCache = new SparseIntArray();

  private ApiAvailability availability;

  public ErrorResolutionCache(ApiAvailability availability) {
    Preconditions.checkNotNull(availability);
    this.availability = availability;
  }

  public final int getCachedResult(Context context, int minVersion) {
    // Returns -1 when minVersion has no entry, and getErrorResolution treats that as a cache miss.
    return errorCodeCache.get(minVersion, -1);
  }

  public final int getErrorResolution(Context context, Api.Client client) {
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(client);

    int result;

    if (client.requiresSignIn()) {
      int minVersion = client.getMinApkVersion();

      result = getCachedResult(context, minVersion);

      if (result == -1) {
        int index = 0;

        // A higher version already cached as 0 also satisfies this one.
        while (true) {
          if (index >= errorCodeCache.size()) {
            index = -1;

            break;
          }

          int cachedVersion = errorCodeCache.keyAt(index);

          if (cachedVersion > minVersion && errorCodeCache.get(cachedVersion) == 0) {
            break;
          }

          ++index;
        }

        if (index == -1) {
          // Example: with version 10 cached as 0 and version 8 missing, the scan stops at key 10,
          // so 8 is stored as 0 without a check; a 0 cached at version 5 would not count, because
          // only higher versions qualify.
          result = availability.checkGooglePlayServices(context, minVersion);
        } else {
          result = 0;
        }

        errorCodeCache.put(minVersion, result);
      }
    } else {
      result = 0;
    }

    return result;
  }

  public final void clearCache() {
    errorCodeCache.clear();
  }
}
