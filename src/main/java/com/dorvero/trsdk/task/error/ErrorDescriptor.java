/*
 * Pairs an error code with a detail string for ErrorMapper to report.
 */
package com.dorvero.trsdk.task.error;

public interface ErrorDescriptor {

    String getErrorCode();

    String getErrorDetail();
}
