package api;

/**
 * Error kinds reported by the card-registration API callbacks.
 */
public final class ErrorType {

    private ErrorType() {
    }

    /**
     * This enum has no constants, so null is the only value an ApiError can hold.
     */
    public enum ApiError {
    }
}
