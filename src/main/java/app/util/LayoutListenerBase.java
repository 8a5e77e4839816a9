/*
 * Abstract base for classes that receive ViewTreeObserver global layout callbacks; it adds no
 * behavior of its own.
 */
package app.util;

import android.view.ViewTreeObserver;

public abstract class LayoutListenerBase implements ViewTreeObserver.OnGlobalLayoutListener {
}
