/*
 * Declares a wallet service's operations: bind and unbind against a Context, initialize,
 * availability and status checks, block reads returning byte arrays, and close.
 */
package jp.weldatec.android;

import android.content.Context;

interface WalletService {
    /**
     * Interface fields are implicitly public static final; every non-NONE state is negative, so a
     * check of < 0 catches them all.
     */
    public static final int STATE_CANCELLED = -2;
    public static final int STATE_ERROR = -1;
    public static final int STATE_NONE = 0;
    public static final int STATE_TIMEOUT = -3;

    int bind(Context context);

    void unbind(Context context);

    void close() throws Exception;

    int checkAvailable(Context context);

    int getStatus() throws Exception;

    void initialize(Context context);

    byte[][] readBlocks(int index, int count, int mode, boolean flag) throws Exception;
}
