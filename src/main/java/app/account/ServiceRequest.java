/*
 * Holds the arguments of a service request and writes them through ClientSettingsCreator, which
 * also acts as its Parcelable creator. The constructor replaces null arrays and extras with empty
 * values and maps one calling package name to another. For versions below 2 it resolves an account
 * from the binder instead of keeping the binder.
 */
package app.account;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import app.codec.NamedVersion;
import safeparcel.AbstractSafeParcelable;
import strings.StringDecoder;
import textcodec.TextDecoder;

public class ServiceRequest extends AbstractSafeParcelable {
    /**
     * Both the creator and writeRequest live in ClientSettingsCreator, so field changes here must
     * be mirrored there.
     */
    public static final Parcelable.Creator<ServiceRequest> CREATOR = new ClientSettingsCreator();
    static final Scope[] EMPTY_SCOPES = new Scope[0];
    static final NamedVersion[] EMPTY_FEATURES = new NamedVersion[0];
    final int version;
    final int serviceId;
    int clientVersion;
     String callingPackage;
     IBinder accountAccessor;
     Scope[] scopes;
     Bundle extraArgs;
     Account account;
     NamedVersion[] clientFeatures;
     NamedVersion[] serverFeatures;
     boolean useAuthFlow;
     int authFlags;
     boolean ignoreDefault;
    private String rootPackage;

    ServiceRequest(int v, int service, int clientVer, String pkg, IBinder accountSvc, Scope[] scopes, Bundle extras, Account account, NamedVersion[] clientFeatures, NamedVersion[] serverFeatures, boolean useAuthFlow, int authFlags, boolean ignoreDefault, String rootPkg) {
        // Null scopes and feature arrays become the shared empty arrays, and null extras become a
        // new Bundle. After construction these four fields are never null.
        scopes = scopes == null ? EMPTY_SCOPES : scopes;
        extras = extras == null ? new Bundle() : extras;
        clientFeatures = clientFeatures == null ? EMPTY_FEATURES : clientFeatures;
        serverFeatures = serverFeatures == null ? EMPTY_FEATURES : serverFeatures;

        this.version = v;
        this.serviceId = service;
        this.clientVersion = clientVer;
        int seed = StringDecoder.seed();
        // A pkg equal to one decoded name is stored as another decoded name. Any other value, null
        // included, is kept as is.
        if (StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 6) : "", 175).equals(pkg)) {
            int seed2 = StringDecoder.seed();
            this.callingPackage = StringDecoder.decode(seed2 * 2 % seed2 == 0 ? ""
                    : TextDecoder.decode(56, ""), 116);
        } else {
            this.callingPackage = pkg;
        }
        // From version 2 on, the binder and account are kept as passed. Below 2 the binder is not
        // stored and the passed account is ignored: the account is read from the binder through
        // AccountAccessor.getAccount, or is null when no binder was sent.
        if (v >= 2) {
            this.accountAccessor = accountSvc;
            this.account = account;
        } else {
            this.account = accountSvc != null ? AccountAccessor.getAccount(AccountService.Stub.asInterface(accountSvc)) : null;
        }

        this.scopes = scopes;
        this.extraArgs = extras;
        this.clientFeatures = clientFeatures;
        this.serverFeatures = serverFeatures;
        this.useAuthFlow = useAuthFlow;
        this.authFlags = authFlags;
        this.ignoreDefault = ignoreDefault;
        this.rootPackage = rootPkg;
    }

    public final String getRootPackage() {
        return rootPackage;
    }


    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // ClientSettingsCreator.writeRequest does all of the writing.
        ClientSettingsCreator.writeRequest(this, dest, flags);
    }
}
