/*
 * An immutable settings value holding a priority, two flags, a limit and a timeout. It is written
 * to a Parcel through SafeParcelWriter, and CREATOR is an ExtrasCreator used for reading.
 * ConfigManager orders instances by getPriority when deciding whether to replace its stored
 * config.
 */
package app.account;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.AbstractSafeParcelable;
import parcel.SafeParcelWriter;

public class SettingsParcel extends AbstractSafeParcelable {
    /**
     * Parcelable requires this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<SettingsParcel> CREATOR = new ExtrasCreator();
    private final int priority;
    private final boolean enabled;
    private final boolean active;
    private final int limit;
    private final int timeout;

    public SettingsParcel(int priority, boolean enabled, boolean active, int limit, int timeout) {
        this.priority = priority;
        this.enabled = enabled;
        this.active = active;
        this.limit = limit;
        this.timeout = timeout;
    }

    public int getLimit() {
        return this.limit;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isActive() {
        return this.active;
    }

    public int getPriority() {
        return this.priority;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned header position must be passed to finishObjectHeader, and that call must
        // come after every field is written.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Each value is tagged with the field id given as the second argument, 1 to 5 in
        // constructor order, and the reading side must use the same ids.
        SafeParcelWriter.writeInt(parcel, 1, this.getPriority());
        SafeParcelWriter.writeBoolean(parcel, 2, this.isEnabled());
        SafeParcelWriter.writeBoolean(parcel, 3, this.isActive());
        SafeParcelWriter.writeInt(parcel, 4, this.getLimit());
        SafeParcelWriter.writeInt(parcel, 5, this.getTimeout());
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
