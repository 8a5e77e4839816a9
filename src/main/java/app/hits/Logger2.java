/*
 * Logging callback with error and warning sinks and a level query; Analytics.logInitialization
 * takes one.
 */
package app.hits;

public interface Logger2 {
   void error(String message);

   int getLogLevel();

   void warn(String message);
}
