/*
 * Immutable value holding a PendingIntent and an interactive flag. Equality, hashing and the text
 * form are all built from those two fields. The constructor rejects a null intent with
 * NullPointerException, so every later use of pendingIntent here can dereference it directly.
 */
package app.review;

import android.app.PendingIntent;

final class PendingDialogInfo
        extends DialogInfo {
    private final PendingIntent pendingIntent;
    private final boolean interactive;

    PendingDialogInfo(PendingIntent pendingIntent, boolean interactive) {
        // Null is checked before any field is set, so no instance with a null intent can exist.
        if (pendingIntent == null) {
            int seed;
            throw new NullPointerException(SeedSource.StringTable.decode(130, ((seed = SeedSource.StringTable.seed()) * 3) % seed != 0 ? TextFiller.StringDecoder.decode("", 65) : ""));
        }
        this.pendingIntent = pendingIntent;
        this.interactive = interactive;
    }

    @Override
    final PendingIntent getPendingIntent() {
        return this.pendingIntent;
    }

    @Override
    final boolean isInteractive() {
        return this.interactive;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof DialogInfo) {
            DialogInfo dialogInfo = (DialogInfo) object;
            // Matches any DialogInfo subtype through its getters, not only PendingDialogInfo. The
            // intent must be equal and the flag the same.
            if (this.pendingIntent.equals(dialogInfo.getPendingIntent()) && this.interactive == dialogInfo.isInteractive()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Multiplication binds tighter than ^, so this is ((h ^ 0xF4243) * 1000003) ^ c. Here c is
        // 1231 when interactive and 1237 otherwise, so two infos differing only in the flag get
        // different hashes. Overflow simply wraps.
        return (this.pendingIntent.hashCode() ^ 0xF4243) * 1000003 ^ (true != this.interactive ? 1237 : 1231);
    }

    @Override
    public final String toString() {
        String intentText = this.pendingIntent.toString();
        boolean interactive = this.interactive;
        int seed;
        // Text form is a decoded prefix, the intent's text, a decoded separator, then the flag,
        // with an empty string appended last.
        return new StringBuilder().append(TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 5) % seed != 0 ? SeedSource.StringTable.decode(91, "") : "", 2035)).append(intentText).append(TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 5) % seed != 0 ? SeedSource.StringTable.decode(60, "") : "", 261)).append(interactive).append("").toString();
    }
}
