/*
 * Builds Intents and Uris from strings produced by StringTable and StringDecoder. A static
 * initializer parses BASE_URI and derives SETTINGS_URI by appending two path segments to it.
 * createSettingsIntent sets an action and a target package. createQueryIntent adds a data Uri with
 * one or two query parameters, a package and a flag. createPackageIntent pairs an action with an
 * opaque Uri built from a scheme and a scheme-specific part.
 */
package app.account;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import decoder.StringDecoder;
import strings.StringTable;

public abstract class IntentFactory {
    private static final Uri BASE_URI;
    private static final Uri SETTINGS_URI;

    static {
        int baseSeed = StringTable.seed();
        BASE_URI = Uri.parse(StringTable.decode(3, baseSeed * 4 % baseSeed != 0 ? StringDecoder.decode("", 23) : ""));
        // buildUpon copies BASE_URI into a new builder, so appending paths leaves BASE_URI itself
        // unchanged.
        Uri.Builder builder = BASE_URI.buildUpon();
        int n = StringTable.seed();
        String string = StringTable.decode(289, n * 4 % n == 0 ? "" : StringTable.decode(112, ""));
        Uri.Builder builder2 = builder.appendPath(string);
        int n2 = StringTable.seed();
        SETTINGS_URI = builder2.appendPath(StringTable.decode(189, n2 * 4 % n2 != 0 ? StringTable.decode(71, "") : "")).build();
    }

    /**
     * Only an action and a package are set, so resolution is limited to components in that
     * package.
     */
    public static Intent createSettingsIntent() {
        int actionSeed = StringTable.seed();
        Intent intent = new Intent(StringTable.decode(24, actionSeed * 2 % actionSeed == 0 ?
                ""
                : StringDecoder.decode("", 62)));
        int n = StringTable.seed();
        intent.setPackage(StringTable.decode(-14, n * 2 % n != 0 ? StringTable.decode(70, "") : ""));
        return intent;
    }

    public static Intent createQueryIntent(String name, String extra) {
        int actionSeed = StringDecoder.seed();
        // The Uri is parsed first and then extended through its builder, so the query parameters
        // are appended to whatever query the parsed string already has.
        Intent intent = new Intent(StringDecoder.decode(actionSeed * 4 % actionSeed == 0 ? "" : StringDecoder.decode("", 69), 23));
        int uriSeed = StringDecoder.seed();
        Uri.Builder builder = Uri.parse(StringDecoder.decode(uriSeed * 3 % uriSeed == 0 ? "" : StringTable.decode(105, ""), 6)).buildUpon();
        int keySeed = StringDecoder.seed();
        String key = StringDecoder.decode(keySeed * 2 % keySeed == 0 ? "" : StringDecoder.decode("", 77), 19);
        int n = StringDecoder.seed();
        Uri.Builder builder2 = builder.appendQueryParameter(key, StringDecoder.decode(n * 2 % n == 0 ? "" : StringDecoder.decode("", 21), 51));
        // TextUtils.isEmpty treats null and "" alike, so the second query parameter is added only
        // for a non-empty extra.
        if (!TextUtils.isEmpty(extra)) {
            int extraSeed = StringDecoder.seed();
            builder2.appendQueryParameter(StringDecoder.decode(extraSeed * 2 % extraSeed == 0 ? "" : StringDecoder.decode("", 57), -14), extra);
        }
        intent.setData(builder2.build());
        int n3 = StringDecoder.seed();
        // setPackage limits which application can receive the Intent.
        intent.setPackage(StringDecoder.decode(n3 * 5 % n3 == 0 ? "" : StringDecoder.decode("", 43), 441));
        // addFlags ORs this bit into the Intent's existing flags instead of replacing them.
        intent.addFlags(524288);
        return intent;
    }

    public static Intent createPackageIntent(String name) {
        int schemeSeed = StringDecoder.seed();
        String scheme = StringDecoder.decode(schemeSeed * 5 % schemeSeed == 0 ? "" : StringDecoder.decode("", 66), 987);
        int partSeed = StringDecoder.seed();
        // Uri.fromParts with a null fragment builds an opaque Uri of the form scheme:part with no
        // fragment, encoding the part as needed.
        Uri uri = Uri.fromParts(scheme, StringDecoder.decode(partSeed * 2 % partSeed != 0 ? StringTable.decode(16, "") : "", 357), null);
        int actionSeed = StringDecoder.seed();
        Intent intent = new Intent(StringDecoder.decode(actionSeed * 3 % actionSeed != 0 ? StringTable.decode(6, "") : "", 621));
        intent.setData(uri);
        return intent;
    }
}
