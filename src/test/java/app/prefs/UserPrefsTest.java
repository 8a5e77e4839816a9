package app.prefs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The flags as the screens call them (the screens are not in the build yet):
 * TutorialActivity writes setTutorialFinished and reads isAgreedWithTheContract,
 * ApplicationPrivacyPolicyActivity writes setTutorialShown, SplashActivity reads
 * getNotificationEnabled (tutorial done) and getTutorialShown (agreed);
 * SettingActivity writes auto-login with setEnabled, its users read getSubscribed.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {

    @Test
    public void tutorialAndConsentFlagsWrittenByOneScreenAreReadByTheNext() {
        UserPrefs prefs = UserPrefs.getInstance();
        // Both flags are reset first, so the checks do not depend on earlier writes to the shared
        // singleton.
        prefs.setTutorialFinished(false);
        prefs.setTutorialShown(false);
        assertFalse(prefs.getNotificationEnabled());      // Splash: first launch -> tutorial
        assertFalse(prefs.isAgreedWithTheContract());     // Tutorial: button leads to the policy

        prefs.setTutorialFinished(true);                  // Tutorial's last page
        assertTrue(prefs.getNotificationEnabled());       // Splash: tutorial done ...
        // With the tutorial done but no agreement yet, Splash must go to the policy screen.
        assertFalse(prefs.getTutorialShown());            // ... not agreed -> policy screen

        prefs.setTutorialShown(true);                     // Policy: agree button
        // Setting the policy flag alone makes the contract count as agreed.
        assertTrue(prefs.isAgreedWithTheContract());      // Tutorial: close button
        assertTrue(prefs.getNotificationEnabled());       // Splash: both set -> main screen
    }

    @Test
    public void autoLoginWrittenBySetEnabledIsReadByGetSubscribedApartFromTheSecureFlag() {
        UserPrefs prefs = UserPrefs.getInstance();
        // Auto-login starts off. The secure flag set next must not turn getSubscribed on.
        prefs.setEnabled(false);
        prefs.setSubscribed(true);                        // 3-D Secure "already set": another flag
        assertFalse(prefs.getSubscribed());
        prefs.setEnabled(true);
        // Only setEnabled changes what getSubscribed reports.
        assertTrue(prefs.getSubscribed());
    }
}
