// Result callback of the push-settings client (NotificationSettings); two versions of its implementers exist, so every method has an empty default.
package app.upload;

/**
 * Every method is a default no-op, so an implementer overrides only the events it handles and the
 * rest do nothing.
 */
public interface UploadCallback {

    default void onCompleted(String status, String message, boolean enabled) {
    }

    default void onError(String status, String message) {
    }

    default void onSettingEnabledChanged(String name, String value) {
    }

    default void onSettingChanged(String name, String value, boolean stop) {
    }
}
