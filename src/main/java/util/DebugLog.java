package util;

/**
 * デバッグログ（app.util.Logger の debug / error を使う）。
 */
public abstract class DebugLog extends app.util.Logger {
}
