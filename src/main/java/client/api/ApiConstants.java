/*
 * Holds the API definitions and scopes. Static fields are initialised in textual order, so both
 * builders exist before the static block passes them to the Api constructors. API builds clients
 * through ClientBuilder under CLIENT_KEY. COMPAT_API uses StubClientBuilder under its own key,
 * COMPAT_CLIENT_KEY, so each API is looked up separately. The two Scope constants are created
 * once, at class load.
 */
package client.api;

import app.api.Api;
import com.google.android.gms.common.api.Scope;
import seedsource.StringTable;
import textfiller.StringDecoder;

public abstract class ApiConstants {
    /**
     * Separate key instances, so a lookup under one key never finds the other API's client.
     */
    public static final Api.NoOptions CLIENT_KEY = new Api.NoOptions();
    public static final Api.NoOptions COMPAT_CLIENT_KEY = new Api.NoOptions();
    public static final Api.Builder CLIENT_BUILDER = new ClientBuilder();
    /**
     * Package-private, so only COMPAT_API uses this builder.
     */
    static final Api.Builder STUB_BUILDER = new StubClientBuilder();
    public static final Scope PRIMARY_SCOPE;
    public static final Scope SECONDARY_SCOPE;
    public static final Api API;
    public static final Api COMPAT_API;

    static {
        int seed;
        PRIMARY_SCOPE = new Scope(StringDecoder.decode((seed = StringDecoder.seed()) * 5 % seed != 0
                ? StringDecoder.decode("", 99) : "", 81));
        int seed2;
        SECONDARY_SCOPE = new Scope(StringDecoder.decode((seed2 = StringDecoder.seed()) * 4 % seed2 == 0 ? "" : StringTable.lookup(9, ""), 4));
        int seed3;
        API = new Api(StringDecoder.decode((seed3 = StringDecoder.seed()) * 3 % seed3 == 0 ? ""
                : StringDecoder.decode("", 87), 159),
                CLIENT_BUILDER, CLIENT_KEY);
        int seed4;
        COMPAT_API = new Api(StringDecoder.decode((seed4 = StringDecoder.seed()) * 5 % seed4 == 0
                ? "" : StringTable.lookup(16, ""),
                63),
                STUB_BUILDER, COMPAT_CLIENT_KEY);
    }
}
