/*
 * Persists strings in one private SharedPreferences file and reads them back as bitmaps by
 * Base64-decoding the stored text. A value written by storeString can only come back from
 * loadBitmap as an image if it holds Base64-encoded image bytes.
 */
package com.dorvero.trsdk.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.dorvero.trsdk.context.ApiInitializer;
import com.dorvero.trsdk.protocol.api.service.SettlementService;

import decoder.StringDecoder;
import lookup.StringTable;

/**
 * Stores Base64-encoded images in shared preferences.
 */
public class BitmapPreferenceStore implements SettlementService {

  @Override
  public Bitmap loadBitmap(String key) {
    SharedPreferences prefs = getPreferences();
    String base64Image = prefs.getString(key, null);

    // A missing key yields null; malformed Base64 makes Base64.decode throw, and bytes that are
    // not an image make decodeByteArray return null.
    if (base64Image == null) {
      return null;
    }

    byte[] decodedBytes = Base64.decode(base64Image, Base64.DEFAULT);
    return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
  }

  @Override
  public void storeString(String key, String value) {
    SharedPreferences prefs = getPreferences();
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(key, value);
    // apply writes to disk asynchronously, but the in-memory preferences update at once, so an
    // immediate loadBitmap already sees the new value.
    editor.apply();
  }

  private SharedPreferences getPreferences() {
    // Both public methods open the same file, whose name is resolved through StringTable at
    // runtime, using the context held by ApiInitializer.
    Context context = ApiInitializer.getContext();
    int i2 = StringTable.key();
    return context.getSharedPreferences(StringTable.decode(9,i2*5%i2!=0?StringDecoder.decode("03i?`:eo;erww&~|s&|s{|/|tvf56i0lfdbno=>",86):"]XT_IEP@CWUQGSY[\\E]UQ["), Context.MODE_PRIVATE);
  }
}
