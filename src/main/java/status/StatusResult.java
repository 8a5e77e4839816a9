package status;

/**
 * Status of the account as the ID manager app's content provider reports it.
 */
public class StatusResult {
    public final int errorCode;
    public final int dataCode;
    public final int googleCode;
    public final int code;
    public final String errorMessage;
    public final long lastRegistered;

    /**
     * Immutable snapshot. Values are stored as given, with no range or null check.
     */
    public StatusResult(int errorCode, int dataCode, int googleCode, int code, String errorMessage, long lastRegistered) {
        this.errorCode = errorCode;
        this.dataCode = dataCode;
        this.googleCode = googleCode;
        this.code = code;
        this.errorMessage = errorMessage;
        this.lastRegistered = lastRegistered;
    }
}
