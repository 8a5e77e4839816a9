/*
 * Builds a synthetic stack frame whose class part is a decoded prefix joined to the given method
 * name, with "_" as the method, and the file and line taken from the throwable's top frame.
 */
package app.stacktrace;

import TextFiller.StringDecoder;

public abstract class StackTraces {
  private static final String prefix;

  static {
    // The seed check only selects the key handed to the decoder.
    int seed = StringDecoder.seed();
    prefix = StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 99), 40);
  }

  public static final StackTraceElement createElement(Throwable throwable, String methodName) {
    return buildElement(throwable, methodName);
  }

  private static final StackTraceElement buildElement(Throwable throwable, String methodName) {
    // The throwable must have a non-empty stack trace, otherwise index 0 throws
    // ArrayIndexOutOfBoundsException.
    StackTraceElement original = throwable.getStackTrace()[0];
    return new StackTraceElement(prefix + "." + methodName, "_", original.getFileName(), original.getLineNumber());
  }
}
