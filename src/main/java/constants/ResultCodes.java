/*
 * Groups the enums of wallet recovery: the user's action, the dialog shown, the screen that
 * started recovery and the kind of error.
 */
package constants;

/**
 * ウォレット復旧処理の種別。
 */
public abstract class ResultCodes {

    /** 利用者の操作 */
    public enum ActionType {
        RECOVERY_START,
        RECOVERY_CANCEL
    }

    /** 表示するダイアログ */
    public enum DialogType {
        RECOVERY_CONFIRM,
        RECOVERY_COMPLETE
    }

    /** 処理を始めた画面 */
    public enum ScreenType {
        SPLASH,
        SETTING
    }

    /** 復旧エラーの種別 */
    public enum ErrorType {
        NETWORK,
        SERVER,
        CANCELED,
        UNKNOWN
    }
}
