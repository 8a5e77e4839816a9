/*
 * Declares three long-valued time readings for an implementation to supply.
 */
package app.util2;

public interface Clock {
  long currentTimeMillis();
  long nanoTime();
  long elapsedRealtime();
}
