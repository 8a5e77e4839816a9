/*
 * A Parcelable holding an int code and an optional list of ResultItem. It is written with
 * safe-parcel field 1 for the code and field 2 for the list, and ListCreator reads it back.
 */
package app.account;

import android.os.Parcel;
import android.os.Parcelable;
import app.safeparcel.AbstractSafeParcelable;
import app.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.List;

public class ResultList extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResultList> CREATOR = new ListCreator();
    private final int code;
    /**
     * Not final, because addItem replaces a null list with a new one.
     */
    private List items;

    public ResultList(int code, List items) {
        this.code = code;
        this.items = items;
    }
    public final int getCode() {
        return code;
    }

    public final List getItems() {
        return items;
    }

    public final void addItem(ResultItem item) {
        // A ResultList read without field 2 holds null, so the list is created on the first add.
        if (items == null) {
            items = new ArrayList();
        }
        items.add(item);
    }
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int pos = SafeParcelWriter.beginHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, code);
        SafeParcelWriter.writeTypedList(dest, 2, items, false);
        SafeParcelWriter.finishHeader(dest, pos);
    }
}
