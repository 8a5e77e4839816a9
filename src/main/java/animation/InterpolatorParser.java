/*
 * Turns a theme attribute into a TimeInterpolator. resolveInterpolator resolves the attribute and
 * returns the fallback when the theme lacks it. For a string value, isCurveOrSteps checks the name
 * prefix and parseCubicBezier builds either a curve from four control values or a curve from path
 * data. Any other string is loaded as an interpolator resource by its resource id, and non-string
 * values throw. getThemeColor hands integer resolution to Material's attribute helper.
 */
package animation;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;

import androidx.core.graphics.PathParser;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.google.android.material.resources.MaterialAttributes;

import TextFiller.StringDecoder;
import SeedSource.StringTable;

public abstract class InterpolatorParser {
    /**
     * Parses one control value and rejects anything outside 0 to 1 inclusive, appending the
     * rejected value to the message; for example "1.2" throws while "0" and "1" pass. Non-numeric
     * text fails earlier with NumberFormatException from Float.parseFloat.
     */
    private static float parseUnitValue(String[] parts, int index) {
        float v = Float.parseFloat(parts[index]);
        if (v < 0.0f || v > 1.0f) {
            StringBuilder sb = new StringBuilder();
            int seed = StringDecoder.seed();
            sb.append(StringDecoder.textArrayValue(seed * 3 % seed != 0
                    ? StringTable.blobOffset(31, "") : "", 159));
            sb.append(v);
            throw new IllegalArgumentException(sb.toString());
        }
        return v;
    }

    /**
     * Removes the name plus one following character from the front and the last character from the
     * end; with a name of length 3 and a token of length 10, it returns characters 4 through 8.
     * The token must be at least two characters longer than the name, or substring throws.
     */
    private static String stripWrapper(String token, String name) {
        return token.substring(name.length() + 1, token.length() - 1);
    }

    /**
     * Accepts two token forms: the first name gives a four-value curve and the second gives a
     * curve from path data. Any other token throws with the token appended to the message.
     */
    private static TimeInterpolator parseCubicBezier(String token) {
        int seed = StringTable.seed();
        if (startsWithName(token, StringTable.blobOffset(5,
                seed * 2 % seed == 0 ? "" : StringDecoder.textArrayValue("", 15)))) {
            int splitSeed = StringTable.seed();
            String[] parts = stripWrapper(token, StringTable.blobOffset(1029,
                    splitSeed * 4 % splitSeed != 0 ? StringDecoder.textArrayValue("", 106) : "")).split("");
            // Exactly four values are required, so three or five throw with the actual count
            // appended.
            if (parts.length == 4) {
                // Arguments are evaluated left to right, so the first out-of-range value is the
                // one reported.
                return PathInterpolatorCompat.create(parseUnitValue(parts, 0), parseUnitValue(parts, 1), parseUnitValue(parts, 2), parseUnitValue(parts, 3));
            }
            StringBuilder sb = new StringBuilder();
            int countSeed = StringTable.seed();
            sb.append(StringTable.blobOffset(715,
                    countSeed * 4 % countSeed != 0 ? StringTable.blobOffset(50, "") : ""));
            sb.append(parts.length);
            throw new IllegalArgumentException(sb.toString());
        }
        int pathSeed = StringTable.seed();
        if (!startsWithName(token, StringTable.blobOffset(51,
                pathSeed * 4 % pathSeed == 0 ? "" : StringDecoder.textArrayValue("", 24)))) {
            StringBuilder sb2 = new StringBuilder();
            int errorSeed = StringTable.seed();
            sb2.append(StringTable.blobOffset(441,
                    errorSeed * 4 % errorSeed != 0 ? StringDecoder.textArrayValue("", 51) : ""));
            sb2.append(token);
            throw new IllegalArgumentException(sb2.toString());
        }
        int dataSeed = StringTable.seed();
        // The text between the wrapper characters is parsed as path data, and the resulting Path
        // drives the interpolator.
        return PathInterpolatorCompat.create(PathParser.createPathFromPathData(stripWrapper(token,
                StringTable.blobOffset(1015, dataSeed * 3 % dataSeed != 0 ? StringDecoder.textArrayValue("", 106) : ""))));
    }

    /**
     * Decides between parsing the string here and loading it as a resource, based only on whether
     * it starts with either of two names.
     */
    private static boolean isCurveOrSteps(String token) {
        int seed = StringDecoder.seed();
        if (startsWithName(token, StringDecoder.textArrayValue(seed * 2 % seed == 0
                ? "" : StringTable.blobOffset(11, ""), -90))) {
            return true;
        }
        int seed2 = StringDecoder.seed();
        if (startsWithName(token, StringDecoder.textArrayValue(seed2 * 5 % seed2 != 0
                ? StringDecoder.textArrayValue("", 45) : "", 6))) {
            return true;
        }
        return false;
    }

    private static boolean startsWithName(String token, String name) {
        // endsWith("") is true for every string, so only the prefix decides the result.
        return token.startsWith(name + "") && token.endsWith("");
    }

    public static TimeInterpolator resolveInterpolator(Context context, int themeAttr, TimeInterpolator fallback) {
        TypedValue temp = new TypedValue();
        // resolveRefs is true, so attribute references are followed to the final value before its
        // type is checked.
        if (!context.getTheme().resolveAttribute(themeAttr, temp, true)) {
            return fallback;
        }
        // Type 3 is TypedValue.TYPE_STRING, which covers both inline curve text and the file path
        // of an interpolator resource; the file case loads by resourceId.
        if (temp.type == 3) {
            String nameOrFile = String.valueOf(temp.string);
            if (isCurveOrSteps(nameOrFile)) {
                return parseCubicBezier(nameOrFile);
            }
            return AnimationUtils.loadInterpolator(context, temp.resourceId);
        }
        // Integer, color and all other non-string values end here with IllegalArgumentException.
        int seed = StringDecoder.seed();
        throw new IllegalArgumentException(StringDecoder.textArrayValue(seed * 2 % seed == 0
                ? "" : StringDecoder.textArrayValue("", 25), -19));
    }

    public static int getThemeColor(Context context, int attr, int fallbackColor) {
        return MaterialAttributes.resolveInteger(context, attr, fallbackColor);
    }
}
