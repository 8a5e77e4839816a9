/*
 * Re-exposes AvailabilityUtil's library version and resource loading under another type and adds
 * no behavior of its own.
 */
package app.codec;

import android.content.Context;
import android.content.res.Resources;

public abstract class AvailabilityResources extends AvailabilityUtil {
    public static final int LIBRARY_VERSION = AvailabilityUtil.LIBRARY_VERSION_CODE;

    public static Resources getResources(Context context) {
        return AvailabilityUtil.loadResources(context);
    }
}
