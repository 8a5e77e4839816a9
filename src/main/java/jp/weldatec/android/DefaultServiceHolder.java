/*
 * Creates one ResultHandler on first request under the class lock and returns that same instance
 * as the WalletService afterward.
 */
package jp.weldatec.android;

final class DefaultServiceHolder {

    private final static String EMPTY = "";

    private static WalletService instance = null;

    static synchronized WalletService getInstance() {
        if (instance == null) {
            instance = new ResultHandler();
        }
        return instance;
    }

}
