package lifecycle.support;

import TextFiller.StringDecoder;
import SeedSource.StringTable;
import app.api.GoogleApi;

/**
 * BaseRequest subclass that keeps the GoogleApi it is given in a final field and passes a decoded
 * name to the base constructor.
 */
public final class ClientRequest extends BaseRequest{

   private final GoogleApi client;

   public ClientRequest(GoogleApi client) {
      super(decodedName());
      this.client = client;
   }

   // Computed before the superclass constructor runs.
   private static String decodedName() {
      int a = StringDecoder.seed();
      return StringDecoder.decode(a * 2 % a == 0 ? "" : StringTable.decode(5, ""), -18);
   }
}
