/*
 * Declares one method that returns a Uri.
 */
package app.hits;

import android.net.Uri;

public interface UriProvider {
    Uri getUri();
}
