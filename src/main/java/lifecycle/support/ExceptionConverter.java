package lifecycle.support;

import com.google.android.gms.common.api.Status;

/**
 * Maps a failed Status to an Exception; StatusExceptionConverter delegates this to ResultFactory.
 */
public interface ExceptionConverter {
   Exception toException(Status status);

}
