/*
 * Wraps a received Intent as a parcelable value and reads a message id and an optional int from
 * its extras. writeToParcel writes the intent under field id 1, which IntentCreator reads back, so
 * the two must keep the same id.
 */
package app.broadcast;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class MessageIntent extends d2.a_2 {
    public static final Parcelable.Creator<MessageIntent> CREATOR = new IntentCreator();
    final Intent intent;

    public MessageIntent(Intent intent2) {
        this.intent = intent2;
    }

    public Intent getIntent() {
        return this.intent;
    }

    /**
     * Returns the string extra under the first decoded key, falling back to a second decoded key
     * when that one is null; it returns null if neither key is set.
     */
    public String getMessageId() {
        int seed = TextFiller.StringDecoder.nextSeed();
        String stringExtra = this.intent.getStringExtra(TextFiller.StringDecoder.decode(seed * 4 % seed != 0 ? TextFiller.StringDecoder.decode("", 121) : "", -22));
        if (stringExtra == null) {
            Intent intent2 = this.intent;
            int seed2 = TextFiller.StringDecoder.nextSeed();
            stringExtra = intent2.getStringExtra(TextFiller.StringDecoder.decode(seed2 * 3 % seed2 != 0 ? TextFiller.StringDecoder.decode("", 54) : "", 1739));
        }
        return stringExtra;
    }

    /**
     * Returns null rather than 0 when the checked key is absent, so callers can tell a missing
     * value from a stored zero.
     */
    final Integer getOptionalInt() {
        int seed = SeedSource.StringTable.nextSeed();
        if (this.intent.hasExtra(SeedSource.StringTable.decode(114, seed * 2 % seed != 0 ? SeedSource.StringTable.decode(21, "") : ""))) {
            Intent intent2 = this.intent;
            int seed2 = SeedSource.StringTable.nextSeed();
            return Integer.valueOf(intent2.getIntExtra(SeedSource.StringTable.decode(101, seed2 * 3 % seed2 == 0 ? "" : TextFiller.StringDecoder.decode("", 70)), 0));
        }
        return null;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        int dataPosition = d2.c_2.a(out);
        d2.c_2.m(out, 1, this.intent, flags, false);
        d2.c_2.b(out, dataPosition);
    }
}
