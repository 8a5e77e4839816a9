/*
 * Decides whether a package or uid is signed with one of the KnownSignatures entries. getInstance
 * initialises SignatureChecker once and keeps one shared instance. verifyPackage uses
 * SignatureChecker's service path when it is available; otherwise it reads the package's
 * signatures through PackageManager and matches the single signing certificate. A package name
 * that passes is cached, so repeating the check for that name returns success at once. isUidGoogle
 * tries each package of a uid in turn, while isGoogleCaller and isGooglePackage work on
 * PackageInfo objects the caller already holds.
 */
package app.codec;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import app.account.Preconditions;
import seedsource.StringTable;
import textfiller.StringDecoder;

public class SignatureChecker2 {
    private static SignatureChecker2 instance;
    private final Context appContext;
    /**
     * Holds only the most recent package that passed. Another name that passes replaces it, so
     * alternating between two names sends each through full verification.
     */
    private volatile String lastVerifiedPackage;

    public SignatureChecker2(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * SignatureChecker.init runs only with the context of the first call; contexts passed on later
     * calls are not used.
     */
    public static SignatureChecker2 getInstance(Context context) {
        Preconditions.checkNotNull(context);
        synchronized (SignatureChecker2.class) {
            if (instance == null) {
                SignatureChecker.init(context);
                instance = new SignatureChecker2(context);
            }
        }
        return instance;
    }

    /**
     * Returns the first given entry equal to the package's signing certificate, or null. Null also
     * comes back when signatures are missing or there is more than one signer, and the
     * multi-signer case logs a warning. For example, with entries {A, B} and a certificate equal
     * to B, B is returned.
     */
    static final HashedByteArray matchSignature(PackageInfo packageInfo, HashedByteArray... hashedByteArrays) {
        Signature[] signatureArr = packageInfo.signatures;
        if (signatureArr == null) {
            return null;
        }
        if (signatureArr.length != 1) {
            int next = StringDecoder.next();
            String tag = StringDecoder.decode(next * 5 % next != 0 ? StringTable.lookup(51, "") : "", 285);
            int next2 = StringDecoder.next();
            Log.w(tag, StringDecoder.decode(next2 * 5 % next2 != 0 ? StringTable.lookup(67, "") : "", 34));
            return null;
        }
        // Wraps the raw certificate bytes so they can be compared with the HashedByteArray entries
        // through equals.
        FixedByteArray candidate = new FixedByteArray(packageInfo.signatures[0].toByteArray());
        for (int i = 0; i < hashedByteArrays.length; i++) {
            if (hashedByteArrays[i].equals(candidate)) {
                return hashedByteArrays[i];
            }
        }
        return null;
    }

    private final CheckResult verifyPackage(String packageName, boolean allowTestKeys, boolean debugOnly) {
        CheckResult checkResult;
        // A null name fails at once and leaves the cache untouched.
        if (packageName == null) {
            int next = StringTable.next();
            return CheckResult.failure(StringTable.lookup(6, next * 5 % next != 0 ? StringTable.lookup(72, "") : ""));
        } else if (packageName.equals(this.lastVerifiedPackage)) {
            return CheckResult.success();
        } else {
            if (SignatureChecker.isServiceAvailable()) {
                checkResult = SignatureChecker.verifyPackageNoCert(packageName, AvailabilityUtil.allowsDebugSignatures(this.appContext), false, false);
            } else {
                PackageInfo packageInfo;
                try {
                    // 64 is PackageManager.GET_SIGNATURES
                    packageInfo = this.appContext.getPackageManager().getPackageInfo(packageName, 64);
                } catch (PackageManager.NameNotFoundException e) {
                    // A package that cannot be found returns a failure carrying the exception,
                    // with the package name appended to the message, and skips the caching step.
                    int next4 = StringTable.next();
                    return CheckResult.failure(StringTable.lookup(87, next4 * 4 % next4 != 0 ? StringDecoder.decode("", 76) : "").concat(packageName), e);
                }
                boolean allowsDebugSignatures = AvailabilityUtil.allowsDebugSignatures(this.appContext);
                if (packageInfo == null) {
                    int next1 = StringTable.next();
                    checkResult = CheckResult.failure(StringTable.lookup(14, next1 * 2 % next1 == 0 ? "" : StringDecoder.decode("", 20)));
                } else {
                    Signature[] signatureArr = packageInfo.signatures;
                    // Only a package with exactly one signer can match; a missing signature array
                    // or several signers fail.
                    if (signatureArr == null || signatureArr.length != 1) {
                        int next2 = StringTable.next();
                        checkResult = CheckResult.failure(StringTable.lookup(-1, next2 * 4 % next2 != 0 ? StringDecoder.decode("", 3) : ""));
                    } else {
                        FixedByteArray candidate = new FixedByteArray(packageInfo.signatures[0].toByteArray());
                        String resolvedPackageName = packageInfo.packageName;
                        // Debug signatures are accepted here only when AvailabilityUtil allows
                        // them for this app.
                        checkResult = SignatureChecker.verifyPackage(resolvedPackageName, candidate, allowsDebugSignatures, false);
                        if (checkResult.valid) {
                            // The value 2 in flags is ApplicationInfo.FLAG_DEBUGGABLE.
                            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                            // a debuggable app that also matches a test key is rejected
                            if (applicationInfo != null && (applicationInfo.flags & 2) != 0
                                    && SignatureChecker.verifyPackage(resolvedPackageName, candidate, false, true).valid) {
                                int next3 = StringTable.next();
                                checkResult = CheckResult.failure(StringTable.lookup(52, next3 * 3 % next3 == 0 ? "" : StringDecoder.decode("", 44)));
                            }
                        }
                    }
                }
            }
            // Only passing results are cached; failures are verified again on every call.
            if (checkResult.valid) {
                this.lastVerifiedPackage = packageName;
            }
            return checkResult;
        }
    }

    /**
     * Returns true for a package matching the first allowed signature. Otherwise, a package that
     * passes the wider isGooglePackage check returns true only when debug signatures are allowed,
     * and logs a warning and returns false when they are not. A null PackageInfo returns false.
     */
    public boolean isGoogleCaller(PackageInfo packageInfo) {
        if (packageInfo == null) {
            return false;
        }
        if (isGooglePackage(packageInfo, false)) {
            return true;
        }
        if (isGooglePackage(packageInfo, true)) {
            if (AvailabilityUtil.allowsDebugSignatures(this.appContext)) {
                return true;
            }
            int next = StringTable.next();
            String tag = StringTable.lookup(160, next * 3 % next == 0 ? "" : StringTable.lookup(68, ""));
            int next2 = StringTable.next();
            Log.w(tag, StringTable.lookup(31, next2 * 5 % next2 == 0 ? "" : StringTable.lookup(7, "")));
        }
        return false;
    }

    /**
     * Verifies each package sharing the uid in order and returns true at the first that passes. If
     * none passes, the last package's failure is logged and false is returned; a uid with no
     * packages logs its own failure and returns false.
     */
    public boolean isUidGoogle(int uid) {
        String[] packagesForUid = this.appContext.getPackageManager().getPackagesForUid(uid);
        CheckResult result = null;
        int length;
        if (packagesForUid == null || (length = packagesForUid.length) == 0) {
            int next = StringTable.next();
            result = CheckResult.failure(StringTable.lookup(4, next * 3 % next != 0 ? StringTable.lookup(64, "") : ""));
        } else {
            for (int i = 0; i < length; i++) {
                result = verifyPackage(packagesForUid[i], false, false);
                if (result.valid) {
                    // logIfFailed does nothing for a valid result, so this branch writes no log.
                    result.logIfFailed();
                    return result.valid;
                }
            }
            // result is non-null here because length is above zero, so the loop ran at least once.
            Preconditions.checkNotNull(result);
        }
        result.logIfFailed();
        return result.valid;
    }

    /**
     * With checkAllSignatures false, only the first entry of KnownSignatures.ALLOWED is accepted.
     * With true, any entry is accepted, except that for the two package names from StringTable the
     * flag stays true only for a system app or an updated system app and otherwise drops back to
     * first-entry-only. A null PackageInfo or a null signature array yields false.
     */
    public static final boolean isGooglePackage(PackageInfo packageInfo, boolean checkAllSignatures) {
        if (checkAllSignatures && packageInfo != null) {
            int next = StringTable.next();
            boolean knownPackage = StringTable.lookup(16, next * 3 % next == 0 ? "" : StringDecoder.decode("", 80)).equals(packageInfo.packageName);
            if (!knownPackage) {
                int next2 = StringTable.next();
                knownPackage = StringTable.lookup(1539, next2 * 5 % next2 == 0 ? "" : StringDecoder.decode("", 98)).equals(packageInfo.packageName);
            }
            if (knownPackage) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                // 0x81: FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP
                checkAllSignatures = applicationInfo != null && (applicationInfo.flags & 0x81) != 0;
            }
        }
        return packageInfo != null && packageInfo.signatures != null
                && (checkAllSignatures ? matchSignature(packageInfo, KnownSignatures.ALLOWED) : matchSignature(packageInfo, KnownSignatures.ALLOWED[0])) != null;
    }
}
