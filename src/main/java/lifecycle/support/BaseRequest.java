package lifecycle.support;

import TextFiller.StringDecoder;
import app.api.ClientRegistry;

/**
 * Abstract ClientRegistry subclass whose constructor fills a private name field from
 * StringDecoder.
 */
public abstract class BaseRequest extends ClientRegistry {

   private final String name;
   
   public BaseRequest(String tag) {
      int a = StringDecoder.seed();
      this.name = StringDecoder.decode(a * 5 % a == 0 ? "" : StringDecoder.decode("", 41), 3);
   }

}
