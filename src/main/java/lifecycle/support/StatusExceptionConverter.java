package lifecycle.support;

import app.account.ResultFactory;
import com.google.android.gms.common.api.Status;

public class StatusExceptionConverter implements ExceptionConverter {
   
   /**
    * Converts the given {@link Status} into an {@link Exception}.
    * @param status The {@link Status} to be converted.
    * @return The {@link Exception} built from the specified {@link Status}.
    */
   @Override
   public final Exception toException(Status status) {
      return ResultFactory.fromStatus(status);
   }

}
