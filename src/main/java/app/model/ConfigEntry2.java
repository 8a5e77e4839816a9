/*
 * Holds one immutable Options.Settings value made of nine fields that are set once in the
 * constructor, which rejects a null name, summary or url with a NullPointerException. The getters
 * return those fields unchanged. equals, hashCode and toString all walk the same nine fields in
 * the same order: rank, name, size, timestamp, expires, enabled, weight, summary, url. Equality is
 * judged through the other object's Settings getters, so this object can equal a different
 * Settings implementation that carries the same values, and hashCode mixes exactly the fields that
 * equals compares.
 */
package app.model;

import seedsource.StringTable;
import textfiller.StringDecoder;

final class ConfigEntry2 extends Options.Settings {
    private final int rank;
    private final String name;
    private final int size;
    private final long timestamp;
    private final long expires;
    private final boolean enabled;
    private final int weight;
    private final String summary;
    private final String url;

    /**
     * Parameter names do not match the fields they fill: weight goes to rank, file to name,
     * summary to size, url to expires, expires to weight, source to summary and fileUrl to url.
     * Callers must therefore pass values by position, in the order rank, name, size, timestamp,
     * expires, enabled, weight, summary, url.
     */
    ConfigEntry2(int weight, String file, int summary, long timestamp, long url, boolean enabled, int expires, String source, String fileUrl) {
        this.rank = weight;
        // After these three checks, name, summary and url are never null, which equals and
        // hashCode rely on when they call equals and hashCode on them directly; the first null
        // found throws, and later arguments are not examined.
        if (file == null) {
            int key = StringTable.key();
            throw new NullPointerException(StringTable.decode(58, (key * 3) % key == 0 ? "" : StringDecoder.decode("", 35)));
        }
        this.name = file;
        this.size = summary;
        this.timestamp = timestamp;
        this.expires = url;
        this.enabled = enabled;
        this.weight = expires;
        if (source == null) {
            int key = StringTable.key();
            throw new NullPointerException(StringTable.decode(-44, (key * 5) % key == 0 ? "" : StringDecoder.decode("", 92)));
        }
        this.summary = source;
        if (fileUrl == null) {
            int key = StringTable.key();
            throw new NullPointerException(StringTable.decode(86, (key * 3) % key == 0 ? "" : StringDecoder.decode("", 74)));
        }
        this.url = fileUrl;
    }

    @Override
    public int getRank() {
        return this.rank;
    }

    @Override
    public int getSize() {
        return this.size;
    }

    @Override
    public long getExpires() {
        return this.expires;
    }

    @Override
    public boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public String getSummary() {
        return this.summary;
    }

    @Override
    public boolean equals(Object o2) {
        boolean bl;
        if (o2 == this) {
            return true;
        }
        if (o2 instanceof Options.Settings) {
            Options.Settings settings = (Options.Settings)o2;
            int n2 = this.rank;
            boolean bl2 = false;
            if (n2 != settings.getRank()) {
                return bl2;
            }
            String string = this.name;
            bl = string.equals(settings.getName());
            if (!bl) {
                return bl2;
            }
            n2 = this.size;
            int n3 = settings.getSize();
            if (n2 != n3) {
                return bl2;
            }
            long l = this.timestamp;
            long l2 = settings.getTimestamp();
            if (l != l2) {
                return bl2;
            }
            l = this.expires;
            l2 = settings.getExpires();
            if (l != l2) {
                return bl2;
            }
            boolean bl3 = this.enabled;
            boolean bl4 = settings.getEnabled();
            if (bl3 != bl4) {
                return bl2;
            }
            n2 = this.weight;
            int n4 = settings.getWeight();
            if (n2 != n4) {
                return bl2;
            }
            String string2 = this.summary;
            bl = string2.equals(settings.getSummary());
            if (!bl) {
                return bl2;
            }
            String string3 = this.url;
            String string4 = settings.getUrl();
            bl = string3.equals(string4);
            if (!bl) {
                return bl2;
            }
            bl2 = true;
            return bl2;
        }
        bl = false;
        return bl;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public int getWeight() {
        return this.weight;
    }

    @Override
    public int hashCode() {
        int n2 = this.rank;
        // Uses a multiply-and-xor chain: the running value starts from rank xor 1000003, and each
        // later field is xored in and then multiplied by 1000003, so the same values in a
        // different field order give a different hash.
        n2 = (n2 ^= 1000003) * 1000003;
        String string = this.name;
        int n4 = string.hashCode();
        n2 = (n2 ^= n4) * 1000003;
        n2 = (n2 ^= (n4 = this.size)) * 1000003;
        long l = this.timestamp;
        long l2 = this.expires;
        // Each long is folded to an int by xoring its high 32 bits into its low 32 bits; for
        // example, timestamp 4294967301 (high word 1, low word 5) contributes 5 ^ 1 = 4.
        n2 = (n2 ^= (n4 = (int)(l ^ l >>> 32))) * 1000003;
        n2 = (n2 ^= (n4 = (int)(l2 ^ l2 >>> 32))) * 1000003;
        // enabled contributes 1231 for true and 1237 for false, the same constants
        // Boolean.hashCode uses.
        n2 = (n2 ^= (n4 = this.enabled ? 1231 : 1237)) * 1000003;
        n4 = this.weight;
        n2 = (n2 ^= n4) * 1000003;
        String string2 = this.summary;
        int n5 = string2.hashCode();
        n2 = (n2 ^= n5) * 1000003;
        String string3 = this.url;
        n5 = string3.hashCode();
        // The last field, url, is xored in without a final multiply.
        return n2 ^ n5;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public String toString() {
        // Puts a decoded label in front of each field value, in the same field order as equals;
        // the final empty-string append adds nothing.
        StringBuilder stringBuilder = new StringBuilder();
        int n1 = StringDecoder.key();
        StringBuilder stringBuilder2 = stringBuilder.append(StringDecoder.decode((n1 * 4) % n1 != 0 ? StringTable.decode(43, "") : "", 123)).append(this.rank);
        int n2 = StringDecoder.key();
        StringBuilder stringBuilder3 = stringBuilder2.append(StringDecoder.decode((n2 * 5) % n2 == 0 ? "" : StringDecoder.decode("", 70), 2419)).append(this.name);
        int n3 = StringDecoder.key();
        StringBuilder stringBuilder4 = stringBuilder3.append(StringDecoder.decode((n3 * 2) % n3 != 0 ? StringDecoder.decode("", 56) : "", 1375)).append(this.size);
        int n4 = StringDecoder.key();
        StringBuilder stringBuilder5 = stringBuilder4.append(StringDecoder.decode((n4 * 5) % n4 == 0 ? "" : StringDecoder.decode("", 4), 201)).append(this.timestamp);
        int n5 = StringDecoder.key();
        StringBuilder stringBuilder6 = stringBuilder5.append(StringDecoder.decode((n5 * 2) % n5 != 0 ? StringDecoder.decode("", 42) : "", 275)).append(this.expires);
        int n6 = StringDecoder.key();
        StringBuilder stringBuilder7 = stringBuilder6.append(StringDecoder.decode((n6 * 3) % n6 != 0 ? StringDecoder.decode("", 70) : "", 1537)).append(this.enabled);
        int n7 = StringDecoder.key();
        StringBuilder stringBuilder8 = stringBuilder7.append(StringDecoder.decode((n7 * 4) % n7 != 0 ? StringTable.decode(16, "") : "", 75)).append(this.weight);
        int n8 = StringDecoder.key();
        StringBuilder stringBuilder9 = stringBuilder8.append(StringDecoder.decode((n8 * 4) % n8 == 0 ? "" : StringTable.decode(71, ""), 1591)).append(this.summary);
        int n9 = StringDecoder.key();
        StringBuilder stringBuilder10 = stringBuilder9.append(StringDecoder.decode((n9 * 4) % n9 != 0 ? StringTable.decode(13, "") : "", 1155)).append(this.url).append("");
        return stringBuilder10.toString();
    }
}
