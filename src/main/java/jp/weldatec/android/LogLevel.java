package jp.weldatec.android;

/**
 * Card-status entry kind, by its server code.
 */
enum LogLevel {
    /**
     * Codes 0 to 3 follow declaration order. DEFAULT is code 0 and TARGET is code 1.
     */
    CODE_ZERO(0), CODE_ONE(1), CODE_TWO(2), CODE_THREE(3);

    static final LogLevel DEFAULT = CODE_ZERO;
    static final LogLevel TARGET = CODE_ONE;

    private final int code;

    LogLevel(int code) {
        this.code = code;
    }

    int code() {
        return code;
    }
}
