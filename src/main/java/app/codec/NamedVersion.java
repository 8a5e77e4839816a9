/*
 * A parcelable pair of a name and a number, where the number is either a version or a timestamp.
 * getValue picks the timestamp unless it is -1, in which case it uses the version. equals and
 * hashCode both rely on the name plus getValue, so they agree. writeToParcel stores the name, the
 * raw version and getValue as fields 1, 2 and 3.
 */
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.ObjectHelper;
import parcel.AbstractSafeParcelable;
import parcel.SafeParcelWriter;
import strings.StringDecoder;
import text.TextDecoder;

public class NamedVersion extends AbstractSafeParcelable {

    public static final Parcelable.Creator<NamedVersion> CREATOR = new NamedVersionCreator();
    private final String name;
    private final int version;
    private final long timestamp;

    /**
     * Sets version to -1, so getValue returns the timestamp unless the timestamp is itself -1.
     */
    public NamedVersion(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
        this.version = -1;
    }

    public NamedVersion(String name, int version, long timestamp) {
        this.name = name;
        this.version = version;
        this.timestamp = timestamp;
    }

    public String getName() {
        return this.name;
    }

    public long getValue() {
        // For example, a version of 3 with timestamp -1 yields 3, and timestamp 7 yields 7
        // whatever the version.
        return this.timestamp == -1L?(long)this.version:this.timestamp;
    }

    public final boolean equals(Object obj) {
        if(obj instanceof NamedVersion) {
            NamedVersion feature = (NamedVersion)obj;
            // Names match when both are null or both are equal. Version and timestamp are never
            // compared directly, only through getValue.
            if(this.getName() != null && this.getName().equals(feature.getName()) || this.getName() == null && feature.getName() == null) {
                if(this.getValue() == feature.getValue()) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    public final int hashCode() {
        return ObjectHelper.hash(new Object[]{this.getName(), Long.valueOf(this.getValue())});
    }

    public final String toString() {
        ObjectHelper.ToStringHelper helper = ObjectHelper.toStringHelper(this);
        int seed = StringDecoder.seed();
        helper.add(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 85), -3), this.getName());
        int seed1 = StringDecoder.seed();
        helper.add(StringDecoder.decode(seed1 * 2 % seed1 == 0 ? "" : TextDecoder.decode(66, ""), 6), this.getValue());
        return helper.toString();
    }

    public final void writeToParcel(Parcel out, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 1, this.getName(), false);
        SafeParcelWriter.writeInt(out, 2, this.version);
        SafeParcelWriter.writeLong(out, 3, this.getValue());
        SafeParcelWriter.finishObjectHeader(out, header);
    }
}
