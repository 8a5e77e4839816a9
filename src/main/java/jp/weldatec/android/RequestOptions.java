package jp.weldatec.android;

/**
 * Card-status entry type, by its server code.
 */
enum RequestOptions {
    /**
     * Each code equals its constant's ordinal. DEFAULT is code 0.
     */
    CODE_ZERO(0), CODE_ONE(1), CODE_TWO(2), CODE_THREE(3);

    static final RequestOptions DEFAULT = CODE_ZERO;

    private final int code;

    RequestOptions(int code) {
        this.code = code;
    }

    int code() {
        return code;
    }
}
