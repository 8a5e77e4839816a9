package lifecycle.support;

/**
 * Single-method task that PackageRemovedReceiver runs once its matching broadcast arrives.
 */
public abstract class ActionCallback {
   public abstract void run();

}
