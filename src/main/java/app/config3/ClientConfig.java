/*
 * Holds seven string settings for a client, built either from Android string resources by load or
 * field by field through Builder. Every path goes through the private constructor, which refuses
 * an apiKey that StringUtils.isBlank flags, so no instance exists without one. Resource names,
 * check messages and toString labels are produced at runtime by StringDecoder and StringTable,
 * drawing a fresh seed for each. All fields are final and set once.
 */
package app.config3;

import android.content.Context;
import android.text.TextUtils;

import app.account.ObjectHelper;
import app.account.Preconditions;
import app.account.ResourceLookup;
import app.seedsource.StringTable;
import app.textfiller.StringDecoder;
import app.util2.StringUtils;

public final class ClientConfig
{
    private final String apiKey;
    private final String baseUrl;
    private final String clientId;
    private final String clientSecret;
    private final String host;
    private final String token;
    private final String userAgent;

    private ClientConfig(String apiKey, String baseUrl, String clientId, String clientSecret, String host, String token, String userAgent) {
        // The message argument is evaluated before the check runs, so decoding happens even for a
        // valid apiKey; a failing check stops construction before any field is assigned.
        int seed;
        Preconditions.checkStateWithMessage(!StringUtils.isBlank(apiKey),
                StringDecoder.decode((seed = StringDecoder.seed()) * 4 % seed != 0 ? StringTable.decode(116, "") : "", 117));
        this.apiKey = apiKey;
        this.baseUrl = baseUrl;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.host = host;
        this.token = token;
        this.userAgent = userAgent;
    }

    /**
     * ResourcesからClientConfig生成
     */
    public static ClientConfig load(Context context) {
        ResourceLookup resourceLookup = new ResourceLookup(context);
        int seed = StringDecoder.seed();
        // The first looked-up value becomes apiKey; each lookup draws a new seed, and the
        // remainder test on it picks which string is handed to decode.
        String account = resourceLookup.getResourceString(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 23), 3));
        // TextUtils.isEmpty covers both null and zero length, so a missing account resource makes
        // load return null instead of throwing, and callers must check for null. A value of only
        // spaces passes here and is left to the constructor's blank check.
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        // Arguments are positional and all String, so their order must match the constructor's
        // parameters (apiKey, baseUrl, clientId, clientSecret, host, token, userAgent); a swap
        // would still compile and misassign fields.
        return new ClientConfig(
                account,
                resourceLookup.getResourceString(StringDecoder.decode((seed = StringDecoder.seed()) * 5 % seed == 0 ? "" : StringDecoder.decode("", 61), 165)),
                resourceLookup.getResourceString(StringDecoder.decode((seed = StringDecoder.seed()) * 4 % seed != 0 ? StringDecoder.decode("", 126) : "", 79)),
                resourceLookup.getResourceString(StringDecoder.decode((seed = StringDecoder.seed()) * 3 % seed != 0 ? StringDecoder.decode("", 46) : "", 3)),
                resourceLookup.getResourceString(StringDecoder.decode((seed = StringDecoder.seed()) * 2 % seed != 0 ? StringTable.decode(114, "") : "", 62)),
                resourceLookup.getResourceString(StringDecoder.decode((seed = StringDecoder.seed()) * 5 % seed != 0 ? StringDecoder.decode("", 72) : "", 935)),
                resourceLookup.getResourceString(StringDecoder.decode((seed = StringDecoder.seed()) * 5 % seed != 0 ? StringDecoder.decode("", 10) : "", 5))
        );
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getHost() {
        return host;
    }

    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, and since the class is final no subclass can make the
        // comparison asymmetric.
        if (!(o instanceof ClientConfig)) {
            return false;
        }
        ClientConfig other = (ClientConfig) o;
        return ObjectHelper.equal(this.apiKey, other.apiKey) &&
                ObjectHelper.equal(this.baseUrl, other.baseUrl) &&
                ObjectHelper.equal(this.clientId, other.clientId) &&
                ObjectHelper.equal(this.clientSecret, other.clientSecret) &&
                ObjectHelper.equal(this.host, other.host) &&
                ObjectHelper.equal(this.token, other.token) &&
                ObjectHelper.equal(this.userAgent, other.userAgent);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields compared in equals, so equal configs always share a hash code.
        return ObjectHelper.hash(apiKey, baseUrl, clientId, clientSecret, host, token, userAgent);
    }

    @Override
    public String toString() {
        int seed;
        // Lists six of the seven fields; clientSecret is not added to the output.
        return ObjectHelper.toStringHelper(this)
                .add(StringTable.decode(3, (seed = StringTable.seed()) * 2 % seed != 0 ? StringTable.decode(1, "") : ""),apiKey)
                .add(StringTable.decode(3, (seed = StringTable.seed()) * 4 % seed == 0 ? "" : StringTable.decode(47, "")),baseUrl)
                .add(StringTable.decode(6, (seed = StringTable.seed()) * 2 % seed != 0 ? StringDecoder.decode("", 40) : ""), clientId)
                .add(StringTable.decode(71, (seed = StringTable.seed()) * 2 % seed == 0 ? "" : StringDecoder.decode("", 13)), host)
                .add(StringTable.decode(124, (seed = StringTable.seed()) * 2 % seed == 0 ? "" : StringTable.decode(59, "")), token)
                .add(StringTable.decode(55, (seed = StringTable.seed()) * 2 % seed == 0 ? "" : StringDecoder.decode("", 77)), userAgent)
              .toString();
    }

    /**
     * Only apiKey, baseUrl and userAgent have setters, so build always passes null for clientId,
     * clientSecret, host and token.
     */
    public static final class Builder {
        private String apiKey;
        private String baseUrl;
        private String clientId;
        private String clientSecret;
        private String host;
        private String token;
        private String userAgent;

        public Builder setApiKey(String apiKey) {
            int seed = StringTable.seed();
            // The field takes the return value of checkStringNotEmptyWithMessage rather than the
            // raw argument.
            this.apiKey = Preconditions.checkStringNotEmptyWithMessage(
                    apiKey, StringTable.decode(124, seed * 3 % seed != 0 ? StringTable.decode(66, "") : ""));
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            int seed = StringTable.seed();
            this.baseUrl = Preconditions.checkStringNotEmptyWithMessage(
                    baseUrl, StringTable.decode(6, seed * 4 % seed != 0 ? StringDecoder.decode("", 35) : ""));
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            // Unlike the two setters above, userAgent is stored without any check, so null or
            // empty is accepted.
            this.userAgent = userAgent;
            return this;
        }

        public ClientConfig build() {
            // If setApiKey was never called, apiKey is still null here and the constructor's blank
            // check decides whether build succeeds.
            return new ClientConfig(this.apiKey, this.baseUrl, this.clientId, this.clientSecret, this.host, this.token, this.userAgent);
        }
    }
}
