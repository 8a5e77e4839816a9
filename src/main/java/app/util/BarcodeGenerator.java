/*
 * Draws a digit string as a CODE128 barcode bitmap, or as a plain text bitmap. encode turns the
 * digits into symbol values: start, digit pairs, a switch plus value for a trailing odd digit,
 * checksum and stop. createBarcode first sums each symbol's width digits to size the bitmap, then
 * walks the same patterns again to paint the bars. The caller chooses the module width, for
 * example from AmountFormatter.getBarcodeMetrics.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

/**
 * カード番号の CODE128（コードセット C）バーコードと番号の画像を作る。
 */
public abstract class BarcodeGenerator {

    /** CODE128 の各シンボルのバーとスペースの幅（0-105、106 は終了） */
    private static final String[] PATTERNS = ("212222 222122 222221 121223 121322 131222 122213 122312 132212 221213 "
            + "221312 231212 112232 122132 122231 113222 123122 123221 223211 221132 221231 213212 223112 312131 "
            + "311222 321122 321221 312212 322112 322211 212123 212321 232121 111323 131123 131321 112313 132113 "
            + "132311 211313 231113 231311 112133 112331 132131 113123 113321 133121 313121 211331 231131 213113 "
            + "213311 213131 311123 311321 331121 312113 312311 332111 314111 221411 431111 111224 111422 121124 "
            + "121421 141122 141221 112214 112412 122114 122411 142112 142211 241211 221114 413111 241112 134111 "
            + "111242 121142 121241 114212 124112 124211 411212 421112 421211 212141 214121 412121 111143 111341 "
            + "131141 114113 114311 411113 411311 113141 114131 311141 411131 211412 211214 211232 2331112").split(" ");
    private static final int START_B = 104;
    private static final int START_C = 105;
    private static final int CODE_B = 100;
    private static final int STOP = 106;
    private static final int QUIET_ZONE = 10;

    /** 数字の並びをシンボル値にする（奇数桁の最後の1桁はコードセット B） */
    private static int[] encode(String number) {
        int pairs = number.length() / 2;
        boolean odd = number.length() % 2 == 1;
        // Slots: one start, one per pair, two for a trailing odd digit, then checksum and stop.
        // Example: "12345" gives 1 + 2 + 2 + 2 = 7 slots.
        int[] codes = new int[1 + pairs + (odd ? 2 : 0) + 2];
        int n = 0;
        codes[n++] = START_C;
        for (int i = 0; i < pairs; i++) {
            // Each pair becomes its two-digit value from 0 to 99, so "07" gives 7.
            codes[n++] = Integer.parseInt(number.substring(i * 2, i * 2 + 2));
        }
        if (odd) {
            codes[n++] = CODE_B;
            // Subtracting 32 turns the character code into its set-B value: the digit '5' (code
            // 53) becomes 21.
            codes[n++] = number.charAt(number.length() - 1) - 32;
        }
        // The start value counts once, and each later symbol is weighted by its position, then
        // reduced mod 103. Example: "1234" gives 105 + 12*1 + 34*2 = 185, and 185 % 103 = 82.
        int checksum = codes[0];
        for (int i = 1; i < n; i++) {
            checksum += codes[i] * i;
        }
        codes[n++] = checksum % 103;
        codes[n] = STOP;
        return codes;
    }

    /**
     * バーコード画像を作る。
     * @param number 数字のみの番号
     * @param moduleWidth 最も細いバーの幅(px)
     * @param maxHeight 高さ(px)
     * @return 画像、数字でない場合は null
     */
    public static Bitmap createBarcode(String number, int moduleWidth, int maxHeight) {
        // The digit check must come before encode, because Integer.parseInt there would throw on
        // other characters.
        if (TextUtils.isEmpty(number) || !TextUtils.isDigitsOnly(number) || moduleWidth <= 0 || maxHeight <= 0) {
            return null;
        }
        int[] codes = encode(number);
        int modules = QUIET_ZONE * 2;
        for (int code : codes) {
            for (char c : PATTERNS[code].toCharArray()) {
                // Each pattern character is a bar or space width in modules, so the sum plus both
                // quiet zones gives the bitmap width in modules.
                modules += c - '0';
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(modules * moduleWidth, maxHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        int x = QUIET_ZONE * moduleWidth;
        for (int code : codes) {
            String pattern = PATTERNS[code];
            for (int i = 0; i < pattern.length(); i++) {
                int width = (pattern.charAt(i) - '0') * moduleWidth;
                // Even positions are bars and odd positions are spaces, so only even positions are
                // painted, while x advances for both.
                if (i % 2 == 0) {
                    canvas.drawRect(x, 0, x + width, maxHeight, paint);
                }
                x += width;
            }
        }
        return bitmap;
    }

    /** 番号を描いた画像を作る */
    public static Bitmap createNumberImage(String number, int fontSize) {
        if (TextUtils.isEmpty(number) || fontSize <= 0) {
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(fontSize);
        // Width comes from the measured text and height from ascent to descent. Each is rounded up
        // and kept at least 1 px, because createBitmap rejects a zero size.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(number)));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // ascent is negative, so drawing the baseline at -ascent places the tallest glyphs flush
        // with the top edge.
        canvas.drawText(number, 0, -metrics.ascent, paint);
        return bitmap;
    }
}
