/*
 * Describes where to send an intent: an action, a package, flags, and whether to consult a content
 * provider first. resolveIntent turns this into an Intent. When useContentProvider is set, it
 * calls the provider at baseUri with the action in a Bundle and takes an Intent from the reply. If
 * that call throws IllegalArgumentException or returns no Intent, it logs this and falls back to a
 * plain intent built from the action and package. equals and hashCode use the same five fields, so
 * targets with equal fields behave the same as map keys.
 */
package app.account;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public final class IntentTarget {
  private final String action;

  private final String packageName;

  /**
   * The constructor always sets this to null.
   */
  private final ComponentName componentName;

  private final int flags;

  /**
   * Built once in the static block from a scheme and an authority with no path, and used as the
   * target of every provider call in resolveIntent.
   */
  private static final Uri baseUri;

  static {
    Uri.Builder builder = new Uri.Builder();
    int schemeSeed = TextFiller.StringDecoder.a();
    builder.scheme(TextFiller.StringDecoder.b(schemeSeed
            * 5 % schemeSeed == 0 ? "" : SeedSource.StringTable.b(1,
            ""), 315));
    int authoritySeed = TextFiller.StringDecoder.a();
    baseUri = builder.authority(TextFiller.StringDecoder.b(authoritySeed
            * 3 % authoritySeed == 0 ? "" : SeedSource.StringTable.b(118,
            ""), 1265)).build();
  }

  private final boolean useContentProvider;

  public IntentTarget(String action, String packageName, int flags, boolean useContentProvider) {
    Preconditions.checkStringNotEmpty(action);
    this.action = action;

    Preconditions.checkStringNotEmpty(packageName);
    this.packageName = packageName;
    componentName = null;
    this.flags = flags;
    this.useContentProvider = useContentProvider;
  }

  public final int getFlags() {
    return flags;
  }

  public final ComponentName getComponentName() {
    return componentName;
  }

  public final Intent resolveIntent(Context context) {
    Intent intent = null;

    if (action != null) {
      // The provider route is tried first; if it leaves intent null, control falls through to the
      // plain fallback below, so null is not returned from this branch.
      if (useContentProvider) {
        Bundle request = new Bundle();
        int keySeed = SeedSource.StringTable.a();
        request.putString(SeedSource.StringTable.b(-122,
                keySeed * 4 % keySeed == 0
                        ? ""
                        : TextFiller.StringDecoder.b("",
                        126)), action);

        Bundle response;

        // An IllegalArgumentException from the call is logged with the exception's text and
        // handled like a null reply, so the fallback still runs.
        try {
          ContentResolver resolver = context.getContentResolver();
          int methodSeed = SeedSource.StringTable.a();
          response =
                  resolver.call(baseUri, SeedSource.StringTable.b(76,
                          methodSeed * 5 % methodSeed == 0
                                  ? ""
                                  : TextFiller.StringDecoder.b("",
                                  125)), null, request);
        } catch (IllegalArgumentException e) {
          int tagSeed = SeedSource.StringTable.a();
          String tag = SeedSource.StringTable.b(893,
                  tagSeed * 4 % tagSeed != 0
                          ? TextFiller.StringDecoder.b("",
                          96)
                          : "");
          int messageSeed = SeedSource.StringTable.a();
          Log.w(tag,
                  SeedSource.StringTable.b(441,
                          messageSeed * 2 % messageSeed == 0
                                  ? ""
                                  : SeedSource.StringTable.b(64,
                                  ""))
                          .concat(e.toString()));

          response = null;
        }

        // The Intent is read from the reply Bundle under a key supplied by SeedSource.StringTable;
        // if the key is missing, getParcelable returns null.
        if (response != null) {
          int keySeed2 = SeedSource.StringTable.a();
          intent = (Intent) response.getParcelable(SeedSource.StringTable.b(11,
                  keySeed2 * 2 % keySeed2 == 0
                          ? ""
                          : SeedSource.StringTable.b(12,
                          "")));
        }

        // Logs the action whenever the provider produced no Intent, whether the call threw or the
        // reply had no Intent.
        if (intent == null) {
          int tagSeed = SeedSource.StringTable.a();
          String tag = SeedSource.StringTable.b(2385,
                  tagSeed * 5 % tagSeed == 0
                          ? ""
                          : TextFiller.StringDecoder.b("",
                          11));
          int messageSeed = SeedSource.StringTable.a();
          Log.w(tag,
                  SeedSource.StringTable.b(1363,
                          messageSeed * 5 % messageSeed == 0
                                  ? ""
                                  : TextFiller.StringDecoder.b("",
                                  26)).concat(String.valueOf(action)));
        }
      }

      if (intent == null) {
        // Fallback: an intent for the action, limited to packageName through setPackage.
        intent = new Intent(action).setPackage(packageName);
      }
    } else {
      intent = new Intent().setComponent(componentName);
    }

    return intent;
  }

  public final String getPackageName() {
    return packageName;
  }

  @Override
  public final boolean equals(Object other) {
    // Two targets are equal only when action, package, component, flags and the provider flag all
    // match; hashCode hashes the same five values, so equal targets get equal hashes.
    boolean result = true;

    if (this != other) {
      if (other instanceof IntentTarget) {
        IntentTarget target = (IntentTarget) other;

        result = ObjectHelper.equal(action, target.action) && ObjectHelper.equal(packageName,
                target.packageName) && ObjectHelper.equal(componentName, target.componentName) && flags
                == target.flags && useContentProvider == target.useContentProvider;
      } else {
        result = false;
      }
    }

    return result;
  }

  @Override
  public final int hashCode() {
    return ObjectHelper.hash(action, packageName, componentName, flags, useContentProvider);
  }

  @Override
  public final String toString() {
    String description;

    // When an action is set, only the action is printed, so targets that differ only in package or
    // flags print the same text.
    if (action == null) {
      Preconditions.checkNotNull(componentName);
      description = componentName.flattenToString();
    } else {
      description = action;
    }

    return description;
  }
}
