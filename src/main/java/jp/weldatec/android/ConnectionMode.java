/*
 * Maps each mode to the integer code the server uses. DEFAULT and TARGET are aliases for CODE_ZERO
 * and CODE_ONE, not extra constants.
 */
package jp.weldatec.android;

/**
 * Card-status entry mode, by its server code.
 */
enum ConnectionMode {
    CODE_ZERO(0), CODE_ONE(1), CODE_TWO(2), NAME_ONLY(3);

    static final ConnectionMode DEFAULT = CODE_ZERO;
    static final ConnectionMode TARGET = CODE_ONE;

    private final int code;

    ConnectionMode(int code) {
        this.code = code;
    }

    int code() {
        return code;
    }
}
