package res;

import com.ixvano.dcard.R;

/**
 * Layouts of the SDK's dialogs.
 */
public final class LayoutIds {
    /**
     * Alias of the R layout, so callers can use it without importing R.
     */
    public static final int logout_checkbox = R.layout.logout_checkbox;

    private LayoutIds() {
    }
}
