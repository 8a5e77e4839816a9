/*
 * Checked exception that holds a category and a code alongside its message; only the code has a
 * getter.
 */
package app.felica;

/**
 * FeliCa イベントで通知されたエラーコードを保持する例外。
 */
public class CodeException extends Exception {
    private final int category;
    private final int code;

    public CodeException(int category, int code, String message) {
        super(message);
        this.category = category;
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
