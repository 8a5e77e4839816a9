/*
 * Holds static session mode flags and passes account details on to AccountState. setMode and
 * startModeOne record a mode number and mark it initialized. The isMode checks compare against
 * that number only while initialized, and reset clears both and resets AccountState. It also shows
 * and dismisses through ActivityNavigator and keeps the last logout URL and the last visited URL.
 */
package app.card.flow;

import androidx.fragment.app.FragmentActivity;

import app.storage.AccountState;

public abstract class SessionState {

    /**
     * The current mode number, meaningful only while initialized is true; 0 after reset.
     */
    private static int mode;

    /**
     * False until setMode or startModeOne runs; every isMode check returns false while it is
     * false.
     */
    private static boolean initialized;

    private static String logoutUrl;

    private static String lastUrl;

    private static void clearSession() {
        final AccountState instance = AccountState.getInstance();
        instance.reset();
    }

    public static void closeDialog(final FragmentActivity activity) {
        ActivityNavigator.from(activity).dismiss();
    }

    public static boolean isModeThree() {
        return initialized && mode == 3;
    }

    public static boolean isModeFour() {
        return initialized && mode == 4;
    }

    public static boolean isModeSix() {
        return initialized && mode == 6;
    }

    public static boolean isModeFive() {
        return initialized && mode == 5;
    }

    public static boolean isModeTwo() {
        return initialized && mode == 2;
    }

    public static boolean isModeOne() {
        return initialized && mode == 1;
    }

    /**
     * Resets first, so the mode is cleared and AccountState is reset before the new account id is
     * set.
     */
    public static void startSession(String accountId) {
        reset();
        final AccountState accountState = AccountState.getInstance();
        accountState.setAccountId(accountId);
    }

    public static void registerCallback(SessionRepository.StateCode stateCode) {
        AccountState.getInstance().setCurrentState(stateCode);
    }

    public static void openDialog(final FragmentActivity activity) {
        ActivityNavigator.from(activity).show();
    }

    /**
     * Records any mode value. 2 and 6 also set AccountState to ACTIVE and 3 sets it to PENDING,
     * while other values leave the account state as it was. Example: setMode(4) makes isModeFour
     * true but does not change AccountState.
     */
    public static void setMode(int mode) {
        SessionState.mode = mode;

        initialized = true;

        AccountState accountState;
        switch (mode) {
            case 2:
                accountState = AccountState.getInstance();
                accountState.setCurrentState(SessionRepository.StateCode.ACTIVE);
                break;
            case 3:
                accountState = AccountState.getInstance();
                accountState.setCurrentState(SessionRepository.StateCode.PENDING);
                break;
            case 6:
                accountState = AccountState.getInstance();
                accountState.setCurrentState(SessionRepository.StateCode.ACTIVE);
                break;
            default:
                return;
        }
    }

    /**
     * Sets the account name and marks mode 1 without changing AccountState's current state.
     */
    public static void startModeOne(String userName) {
        final AccountState accountState = AccountState.getInstance();
        accountState.setAccountName(userName);

        initialized = true;
        mode = 1;
    }

    /**
     * clearSession resets AccountState as well as the mode flags.
     */
    public static void reset() {
        initialized = false;
        mode = 0;
        clearSession();
    }

    /** ログアウトした URL を残す */
    public static void saveLogoutUrl(String url) {
        logoutUrl = url;
    }

    /** WebView で最後に開いた URL を残す */
    public static void trackUrl(String url) {
        lastUrl = url;
    }
}
