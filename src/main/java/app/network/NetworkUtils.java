package app.network;

/**
 * Network checks under this package's name; the checks are those of {@link app.util.NetworkUtils}.
 */
public abstract class NetworkUtils extends app.util.NetworkUtils {
}
