package lifecycle.support;

import app.account.ObjectHelper;
import app.api.Api;

/**
 * Immutable map key built from an Api, its client options and an account name. Equality compares
 * all three through ObjectHelper.equal. The hash comes from the same three values and is computed
 * once in the constructor, so equal keys share a hash.
 */
public final class ApiKey {
   private final int hashCode;
   private final Api api;
   private final Api.ClientKey options;
   private final String accountName;

   private ApiKey(Api api, Api.ClientKey options, String accountName) {
      this.api = api;
      this.options = options;
      this.accountName = accountName;
      // Cached because every field is final; hashCode returns it without recomputing.
      this.hashCode = ObjectHelper.hash(api, options, accountName);
   }

   public static ApiKey create(Api api, Api.ClientKey options, String accountName) {
      return new ApiKey(api, options, accountName);
   }

   public final String getApiName() {
      return this.api.getName();
   }

   public final boolean equals(Object obj) {
      if (obj == null) {
         return false;
      } else if (obj == this) {
         return true;
      } else if (!(obj instanceof ApiKey)) {
         return false;
      } else {
         ApiKey other = (ApiKey)obj;
         return ObjectHelper.equal(this.api, other.api) && ObjectHelper.equal(this.options, other.options) && ObjectHelper.equal(this.accountName, other.accountName);
      }
   }

   public final int hashCode() {
      return this.hashCode;
   }

}
