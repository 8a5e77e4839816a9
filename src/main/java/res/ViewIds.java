package res;

import com.ixvano.dcard.R;

/**
 * Views of the SDK's dialogs.
 */
public final class ViewIds {
    /**
     * Alias of the R view id, so callers can use it without importing R.
     */
    public static final int remember_id = R.id.remember_id;

    private ViewIds() {
    }
}
