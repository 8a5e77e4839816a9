/*
 * Carries a bundle, an array of NamedVersion, a status code and an AuthStateManager, and writes
 * them to a Parcel as numbered fields. writeToParcel opens a header with c_2.a, writes the four
 * values as fields 1 to 4, and passes the header to c_2.b at the end. CREATOR is the Parcelable
 * factory for rebuilding instances.
 */
package app.account;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.codec.NamedVersion;
import d2.a_2;
import d2.c_2;

public final class StatusParcel extends a_2 {
    public static final Parcelable.Creator<StatusParcel> CREATOR = new ExtrasResponseCreator();
    Bundle bundle;
    NamedVersion[] results;
    int statusCode;
    AuthStateManager connectionResult;

    /**
     * Stores the given references as they are; the constructor is package-private.
     */
    StatusParcel(Bundle bundle, NamedVersion[] results, int statusCode, AuthStateManager connectionResult) {
        this.bundle = bundle;
        this.results = results;
        this.statusCode = statusCode;
        this.connectionResult = connectionResult;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Field ids 1 to 4 fix the written layout. Renumbering or reordering them changes what a
        // reader of this parcel sees, and header must be the value given to c_2.b.
        int header = c_2.a(parcel);
        c_2.e(parcel, 1, bundle, false);
        c_2.p(parcel, 2, results, i, false);
        c_2.i(parcel, 3, statusCode);
        c_2.m(parcel, 4, connectionResult, i, false);
        c_2.b(parcel, header);
    }
}
