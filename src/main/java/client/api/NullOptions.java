/*
 * Options object for the client API. Every instance, DEFAULT included, holds the same default
 * field values whatever the constructor is given. hashCode is the same for every instance. equals
 * returns true at once for the same reference and false for any object that is not a NullOptions.
 * Otherwise its result depends only on ObjectHelper.equal applied to pairs of nulls, never on the
 * other object's fields.
 */
package client.api;

import app.account.ObjectHelper;
import app.api.Api;

public final class NullOptions implements Api.ClientKey {

    /**
     * A shared instance; since the constructor ignores its arguments, any other instance holds the
     * same values.
     */
    public static final NullOptions DEFAULT = new NullOptions(false, false, null, false, null, null, false, null, null, null);

    private final boolean flagA;
    private final boolean flagB;
    private final String accountName;
    private final boolean flagD;
    private final boolean flagG;
    private final String scopeName;
    private final String tokenName;
    private final Long timeoutMillis;
    private final Long maxAgeMillis;

    // The arguments are not stored; every instance holds the default values.
    NullOptions(boolean flagA, boolean flagB, String accountName, boolean flagD, String scopeName, String tokenName, boolean flagG, Long timeoutMillis, Long maxAgeMillis, AuthorizationRequest request) {
        this.flagA = false;
        this.flagB = false;
        this.accountName = null;
        this.flagD = false;
        this.flagG = false;
        this.scopeName = null;
        this.tokenName = null;
        this.timeoutMillis = null;
        this.maxAgeMillis = null;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof NullOptions)) {
            return false;
        }
        boolean otherFlagA = ((NullOptions) other).flagA;
        return ObjectHelper.equal(null, null)
                && ObjectHelper.equal(null, null)
                && ObjectHelper.equal(null, null)
                && ObjectHelper.equal(null, null)
                && ObjectHelper.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // The nine slots mirror the fields' constant values (false, false, null, false, false,
        // null, null, null, null), so every instance hashes alike.
        Object[] values = new Object[9];
        values[0] = Boolean.FALSE;
        values[1] = Boolean.FALSE;
        values[2] = null;
        values[3] = Boolean.FALSE;
        values[4] = Boolean.FALSE;
        values[5] = null;
        values[6] = null;
        values[7] = null;
        values[8] = null;
        return ObjectHelper.hash(values);
    }
}
