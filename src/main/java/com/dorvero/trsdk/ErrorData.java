/*
 * Serializable holder for the four strings that describe a failure, passed to every onError
 * callback in this package; each field starts as null until its setter is called.
 */
package com.dorvero.trsdk;

import java.io.Serializable;
import java.util.Objects;

public class ErrorData implements Serializable {

  private String errorCode = null;
  private String errorDetail = null;
  private String errorType = null;
  private String processingStatus = null;

  /**
   * Field-by-field, null-tolerant comparison; the classes must match exactly, so a subclass
   * instance is never equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ErrorData errorData = (ErrorData) o;
    return Objects.equals(processingStatus, errorData.processingStatus)
        && Objects.equals(errorType, errorData.errorType)
        && Objects.equals(errorDetail, errorData.errorDetail)
        && Objects.equals(errorCode, errorData.errorCode);
  }

  public String getErrorCode() {
    return errorCode;
  }

  public String getErrorDetail() {
    return errorDetail;
  }

  public String getErrorType() {
    return errorType;
  }

  public String getProcessingStatus() {
    return processingStatus;
  }

  /**
   * Uses the same four fields as equals; for a fresh instance with every field null, Objects.hash
   * starts at 1 and multiplies by 31 four times, giving 923521.
   */
  @Override
  public int hashCode() {
    return Objects.hash(processingStatus, errorType, errorDetail, errorCode);
  }

  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }

  public void setErrorDetail(String errorDetail) {
    this.errorDetail = errorDetail;
  }

  public void setErrorType(String errorType) {
    this.errorType = errorType;
  }

  public void setProcessingStatus(String processingStatus) {
    this.processingStatus = processingStatus;
  }
}
