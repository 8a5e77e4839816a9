/*
 * Callback that receives two untyped values at once and returns nothing.
 */
package app.util2;

public interface PairConsumer {
    void accept(Object first, Object second);
}
