/*
 * Dialog click listener that runs a subclass's launch() and then dismisses the dialog. Two
 * factories create the subclasses: createActivityLauncher wraps an Activity and forFragment wraps
 * a LifecycleHost, each together with the intent and request code. If launch throws
 * ActivityNotFoundException, the exception is logged instead of being passed on. The logged
 * message is one of two, chosen by whether Build.FINGERPRINT contains a marker string.
 */
package app.account;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import lifecycle.support.LifecycleHost;

public abstract class IntentLaunchListener implements DialogInterface.OnClickListener {
  public static IntentLaunchListener createActivityLauncher(
          Activity activity, Intent intent, int requestCode) {
    return new SdkHelper(intent, activity, requestCode);
  }

  public static IntentLaunchListener forFragment(LifecycleHost host, Intent intent, int requestCode) {
    return new ByteDecoder(intent, host, requestCode);
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    try {
      launch();
    } catch (ActivityNotFoundException e) {
      int messageSeed = TextFiller.StringDecoder.a();
      String message = TextFiller.StringDecoder.b(messageSeed * 2
              % messageSeed == 0 ? "" : SeedSource.StringTable.b(48,
              ""), 297);

      int fingerprintSeed = TextFiller.StringDecoder.a();
      String fingerprintMessage = TextFiller.StringDecoder.b(fingerprintSeed * 2
              % fingerprintSeed == 0 ? "" : SeedSource.StringTable.b(31,
              ""), 999);

      String fingerprint = Build.FINGERPRINT;
      int markerSeed = TextFiller.StringDecoder.a();
      String chosenMessage = fingerprint.contains(TextFiller.StringDecoder.b(markerSeed
              * 4 % markerSeed == 0 ? "" : TextFiller.StringDecoder.b("",
              110), 75)) ? fingerprintMessage : message;

      int tagSeed = TextFiller.StringDecoder.a();
      Log.e(TextFiller.StringDecoder.b(tagSeed * 5
              % tagSeed == 0 ? "" : SeedSource.StringTable.b(81,
              ""), -27), chosenMessage, e);
    } finally {
      // Because this runs in finally, the dialog closes whether launch succeeds, throws
      // ActivityNotFoundException or throws anything else.
      dialog.dismiss();
    }
  }

  /**
   * onClick catches only ActivityNotFoundException from this method; any other runtime exception
   * reaches the caller after the dialog is dismissed.
   */
  protected abstract void launch();
}
