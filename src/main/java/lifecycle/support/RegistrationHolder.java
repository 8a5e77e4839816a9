package lifecycle.support;

import app.api.GoogleApi;
import com.google.android.gms.common.api.internal.v_2;

/**
 * Immutable group of a v_2 registration, a request code and a GoogleApi, held in public final
 * fields set once by the constructor.
 */
public final class RegistrationHolder {
   public final v_2 registration;
   public final int requestCode;
   public final GoogleApi clientSettings;

   public RegistrationHolder(v_2 registration, int requestCode, GoogleApi clientSettings) {
      this.registration = registration;
      this.requestCode = requestCode;
      this.clientSettings = clientSettings;
   }
   
   
}
