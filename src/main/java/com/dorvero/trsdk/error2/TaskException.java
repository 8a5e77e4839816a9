/*
 * Base unchecked exception for this package, and its constructor is package-private, so only
 * classes in this package can subclass it.
 */
package com.dorvero.trsdk.error2;

public class TaskException extends RuntimeException {

    TaskException() {}
}
