/*
 * Holds an optional account name, compares instances by that name, and exports it to a Bundle.
 * DEFAULT is built once, in the static initializer, from a fresh Builder.
 */
package app.account;

import android.os.Bundle;
import app.api.Api;
import app.textfiller.StringDecoder;

public class ClientOptions implements Api.ClientKey {
    public static final ClientOptions DEFAULT;
    private final String accountName;

    static {
        Builder builder = builder();
        DEFAULT = builder.build();
    }

    /**
     * Only accountName is stored; the second argument is not kept.
     */
    ClientOptions(String accountName, OptionsTag optionsTag) {
        this.accountName = accountName;
    }

    public static Builder builder() {
        return new Builder(null);
    }

    /**
     * Returns an empty Bundle when there is no account name, otherwise a Bundle with a single
     * string entry.
     */
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (accountName != null) {
            int key = StringDecoder.key();
            bundle.putString(StringDecoder.decode((key * 2 % key == 0 ? "" : StringDecoder.decode("", 103)), -55), accountName);
        }
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ClientOptions)) {
            return false;
        }
        ClientOptions clientOptions = (ClientOptions) obj;
        // Equality and hashCode both depend only on accountName, so the two stay consistent for
        // use as a map key.
        return Objects.equal(this.accountName, clientOptions.accountName);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(accountName);
    }

    public static class Builder {
        private String accountName;

        Builder(BuilderTag builderTag) {

        }

        public ClientOptions build() {
            return new ClientOptions(accountName, null);
        }
    }
}
