package client.api;

/**
 * Marker of the options a sign-in client is built with.
 */
public interface AuthorizationRequest {
}
