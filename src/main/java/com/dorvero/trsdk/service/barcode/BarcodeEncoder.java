/*
 * Turns the content into a string of narrow (n) and wide (w) module codes and sums their pixel
 * widths to size the bitmap. It then paints every even-indexed module black on a white canvas 80
 * pixels high; the odd modules stay white and act as spaces.
 */
package com.dorvero.trsdk.service.barcode;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Draws the content as an Interleaved 2 of 5 barcode (digits only; an odd count gets a leading 0).
 */
public final class BarcodeEncoder {
    private static final String[] DIGITS = {"nnwwn", "wnnnw", "nwnnw", "wwnnn", "nnwnw", "wnwnn", "nwwnn", "nnnww", "wnnwn", "nwnwn"};
    private static final int NARROW = 2;
    private static final int WIDE = 5;
    private static final int HEIGHT = 80;

    public static Bitmap encode(BarcodeRequest request) {
        // Content "5" becomes "05", and that pair yields 4 wide and 6 narrow modules. With the
        // start code, stop code and quiet zones the bitmap is 20+8+32+9 = 69 pixels wide. Null
        // content throws NullPointerException, and empty content yields only the start and stop
        // codes, 37 pixels wide.
        String digits = request.getContent().length() % 2 == 0 ? request.getContent() : "0" + request.getContent();
        StringBuilder modules = new StringBuilder("nnnn");
        for (int i = 0; i < digits.length(); i += 2) {
            String bars = DIGITS[digit(digits.charAt(i))];
            String spaces = DIGITS[digit(digits.charAt(i + 1))];
            for (int k = 0; k < 5; k++) {
                modules.append(bars.charAt(k)).append(spaces.charAt(k));
            }
        }
        modules.append("wnn");
        // Starts at 20 to leave a quiet zone of WIDE*NARROW = 10 pixels on each side; drawing
        // later begins at x = 10, after the left zone.
        int width = 2 * WIDE * NARROW;
        for (int i = 0; i < modules.length(); i++) {
            width += modules.charAt(i) == 'w' ? WIDE : NARROW;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        int x = WIDE * NARROW;
        for (int i = 0; i < modules.length(); i++) {
            int w = modules.charAt(i) == 'w' ? WIDE : NARROW;
            if (i % 2 == 0) {
                for (int dx = 0; dx < w; dx++) {
                    for (int y = 0; y < HEIGHT; y++) {
                        bitmap.setPixel(x + dx, y, Color.BLACK);
                    }
                }
            }
            x += w;
        }
        return bitmap;
    }

    private static int digit(char c) {
        int d = Character.digit(c, 10);
        if (d < 0) {
            throw new IllegalArgumentException();
        }
        return d;
    }
}
