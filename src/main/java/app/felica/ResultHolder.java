package app.felica;

/**
 * コールバックの結果をスレッド間で受け渡すためのホルダー。
 */
public class ResultHolder {
    /**
     * Volatile, so a value set on one thread is seen by a later get on another.
     */
    private volatile Object value;

    public Object get() {
        return value;
    }

    public void set(Object value) {
        this.value = value;
    }
}
