package lifecycle.support;

/**
 * Callback that receives two untyped values together.
 */
public interface PairConsumer {
   void accept(Object first, Object second);
}
