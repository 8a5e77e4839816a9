/*
 * Appends a query parameter only when the value is non-null; an empty string is still appended.
 */
package util;

import android.net.Uri;

/**
 * 値があるときだけクエリパラメータを付ける。
 */
public abstract class QueryParams {

    public static void appendParam(Uri.Builder builder, String key, String value) {
        if (value != null) {
            builder.appendQueryParameter(key, value);
        }
    }
}
