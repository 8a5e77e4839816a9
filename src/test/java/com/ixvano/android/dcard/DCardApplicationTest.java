/*
 * Checks under Robolectric that the manifest's application is the same object
 * DCardApplication.getInstance returns, that its start readied the URL provider, and that the
 * UserPrefs singleton reads back each push setting it is given.
 */
package com.ixvano.android.dcard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.request.UrlProvider;
import app.prefs.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class DCardApplicationTest {

    @Test
    public void manifestApplicationStartsAndUserPrefsKeepsASetting() {
        DCardApplication app = (DCardApplication) RuntimeEnvironment.getApplication();
        assertSame(app, DCardApplication.getInstance());
        // onCreate readied the URL provider, which throws when it was never initialised
        UrlProvider.getInstance();

        UserPrefs prefs = UserPrefs.getInstance();
        prefs.setPushEnabled(true);
        assertTrue(prefs.getPushEnabled());
        // Setting false after true shows that each read follows the last write, not a default that
        // happens to match.
        prefs.setPushEnabled(false);
        assertFalse(prefs.getPushEnabled());
    }
}
