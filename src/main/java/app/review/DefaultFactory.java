/*
 * Stateless singleton with a private constructor, handed to ServiceBridge by ReviewManager.
 */
package app.review;

public final class DefaultFactory {
    public static final DefaultFactory INSTANCE = new DefaultFactory();

    private DefaultFactory() {
    }
}
