/*
 * Checked exception that keeps its cause in its own field; getCause returns that field, so it is
 * null after the one-argument constructor.
 */
package signing;

public class CmsException extends Exception {
    private Throwable cause;

    public CmsException(String msg) {
        super(msg);
    }

    public CmsException(String msg, Throwable cause2) {
        super(msg);
        this.cause = cause2;
    }

    @Override
    public Throwable getCause() {
        return this.cause;
    }
}
