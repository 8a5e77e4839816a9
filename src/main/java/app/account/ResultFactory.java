/*
 * Wraps a Status in an ApiException, using the ResolvableApiException subclass when the status has
 * a resolution and a plain ApiException otherwise.
 */
package app.account;

import com.google.android.gms.common.api.Status;

import app.api.ApiException;
import app.api.ResolvableApiException;

public abstract class ResultFactory {
  public static ApiException fromStatus(Status status) {
    ApiException exception;

    if (status.hasResolution()) {
      exception = new ResolvableApiException(status);
    } else {
      exception = new ApiException(status);
    }

    return exception;
  }

}
