/*
 * Checks package signatures through a remote checker service loaded with DynamiteModule and held
 * as a lazily created RequestService in a volatile static. init must record an application Context
 * first, because the check paths require it. verifyPackage sends a CertificateData with the app's
 * PackageManager and yields either success or a VerificationTask holding a deferred message.
 * verifyPackageNoCert sends a CertificateRequest and maps the returned VerificationResult to a
 * CheckResult. The entry points relax StrictMode disk reads for the call and restore the previous
 * policy in finally.
 */
package app.codec;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;

import com.google.android.gms.dynamite.DynamiteModule;

import java.security.MessageDigest;
import java.util.concurrent.Callable;

import app.account.Preconditions;
import app.account.RequestService;
import app.account.ServiceStub;
import strings.StringDecoder;
import texts.StringTable;
import util.DigestFactory;
import util.HexEncoder;
import wrapper.ObjectWrapper;

abstract class SignatureChecker {
    /**
     * Built once by the static initializer at the bottom of the class.
     */
    static final LazyByteArray googleReleaseKeys;
    static final LazyByteArray googleDebugKeys;
    static final LazyByteArray googleTestKeys;
    static final LazyByteArray googlePlayKeys;
    /**
     * Monitor for the double-checked load in ensureRemoteChecker, separate from the class lock
     * that init holds.
     */
    private static final Object lock = new Object();
    /**
     * Set only by the first init call that passes a non-null Context.
     */
    private static Context appContext;
    /**
     * Volatile so that a thread seeing it non-null outside the lock also sees the fully built
     * service from ensureRemoteChecker.
     */
    private static volatile RequestService remoteChecker;


    /**
     * Allows disk reads on this thread while verifyInternal loads the module and makes its remote
     * call, then restores the previous policy in finally even if verifyInternal throws.
     */
    static CheckResult verifyPackage(String packageName, HashedByteArray certificate, boolean allowTestKeys, boolean allowAllSigners) {
        StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskReads();
        
        CheckResult result;
        try {
            result = verifyInternal(packageName, certificate, allowTestKeys, allowAllSigners);
        } finally {
            StrictMode.setThreadPolicy(old);
        }

        return result;
    }

    static CheckResult verifyPackageNoCert(String packageName, boolean allowTestKeys, boolean allowAllSigners, boolean caching) {
        // Forwards to queryVerification with getLastStatus true, so the request goes through
        // requestLocation.
        return queryVerification(packageName, allowTestKeys, false, false, true);
    }

    /**
     * Synchronized on the class so two concurrent first calls cannot both see appContext null; it
     * stores the application context of the given Context.
     */
    static synchronized void init(Context context) {
        if (appContext == null) {
            // A null context on the first call leaves appContext unset, so a later call can still
            // initialize it.
            if (context != null) {
                appContext = context.getApplicationContext();
            }

        } else {
            // Later calls only log a warning, and the first context stays in place.
            int seed = StringDecoder.nextSeed();
            String tag = StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.lookup(7, ""), 25);
            int messageSeed = StringDecoder.nextSeed();
            Log.w(tag, StringDecoder.decode(messageSeed * 4 % messageSeed == 0 ? "" : StringTable.lookup(71, ""), 106));
        }
    }

    /**
     * Reports whether the remote checker says it is enabled; a failed module load or remote call
     * is logged and reported as false instead of thrown.
     */
    static boolean isServiceAvailable() {
        StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskReads();
        boolean enabled;
        try {
            ensureRemoteChecker();
            enabled = remoteChecker.isEnabled();
        } catch (DynamiteModule.a_2 | RemoteException e) {
            int seed = StringTable.nextSeed();
            String tag = StringTable.lookup(5, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 102));
            int messageSeed = StringTable.nextSeed();
            Log.e(tag, StringTable.lookup(169, messageSeed * 2 % messageSeed != 0 ? StringTable.lookup(106, "") : ""), e);
            return false;
        } finally {
            StrictMode.setThreadPolicy(old);
        }

        return enabled;
    }

    /**
     * Loads the checker, sends the certificate and flags along with the app's PackageManager, and
     * turns the boolean reply into success or a VerificationTask; load and remote-call failures
     * become CheckResult.failure with the exception attached.
     */
    private static CheckResult verifyInternal(String packageName, HashedByteArray certificate, boolean allowTestKeys, boolean allowAllSigners) {
        try {
            ensureRemoteChecker();
        } catch (DynamiteModule.a_2 e) {
            int seed = StringDecoder.nextSeed();
            String tag = StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.lookup(99, ""), 6);
            int messageSeed = StringDecoder.nextSeed();
            Log.e(tag, StringDecoder.decode(messageSeed * 4 % messageSeed != 0 ? StringDecoder.decode("", 7) : "", 6), e);
            int failureSeed = StringDecoder.nextSeed();
            // String.valueOf turns a null exception message into the text null.
            return CheckResult.failure(StringDecoder.decode(failureSeed * 4 % failureSeed == 0 ? "" : StringTable.lookup(56, ""), 183) + String.valueOf(e.getMessage()), e);
        }

        // Requires init to have set appContext, which the next steps dereference.
        Preconditions.checkNotNull(appContext);
        CertificateData certDataParcel = new CertificateData(packageName, certificate, allowTestKeys, allowAllSigners);

        boolean registered;
        try {
            // The app's PackageManager travels as a wrapped object next to the parcel, and a true
            // reply is treated as a verified certificate.
            registered = remoteChecker.registerListener(certDataParcel, ObjectWrapper.wrap(appContext.getPackageManager()));
        } catch (RemoteException e) {
            int seed = StringDecoder.nextSeed();
            String tag = StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 48) : "", 4);
            int messageSeed = StringDecoder.nextSeed();
            Log.e(tag, StringDecoder.decode(messageSeed * 2 % messageSeed != 0 ? StringDecoder.decode("", 50) : "", 4), e);
            int failureSeed = StringDecoder.nextSeed();
            return CheckResult.failure(StringDecoder.decode(failureSeed * 4 % failureSeed == 0 ? "" : StringDecoder.decode("", 34), 60), e);
        }

        if (registered) {
            return CheckResult.success();
        } else {
            // The failure message is only built when it is asked for.
            Callable failureMessage = () -> {
                String encoded;
                int index;
                // When test keys were not allowed, a second check with test keys allowed decides
                // which of two status texts the message uses; this repeats the module check and
                // remote call each time the message is built.
                if (!allowTestKeys && verifyInternal(packageName, certificate, true, false).valid) {
                    int seed = StringTable.nextSeed();
                    encoded = seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 87);
                    index = -48;
                } else {
                    int seed = StringTable.nextSeed();
                    encoded = seed * 4 % seed != 0 ? StringTable.lookup(47, "") : "";
                    index = 2989;
                }
                // Both branches feed the same table lookup and differ only in index and fallback
                // text.
                String status = StringTable.lookup(index, encoded);
                Object[] args = new Object[5];
                args[0] = status;
                args[1] = packageName;
                int digestSeed = StringTable.nextSeed();
                // The certificate bytes are hashed and hex-encoded, so the message shows a
                // fingerprint rather than the raw bytes.
                MessageDigest digest = DigestFactory.getInstance(StringTable.lookup(6, digestSeed * 3 % digestSeed != 0 ? StringDecoder.decode("", 3) : ""));
                Preconditions.checkNotNull(digest);
                args[2] = HexEncoder.encode(digest.digest(certificate.getBytes()));
                args[3] = allowTestKeys;
                int suffixSeed = StringTable.nextSeed();
                args[4] = StringTable.lookup(1, suffixSeed * 2 % suffixSeed == 0 ? "" : StringDecoder.decode("", 18));
                int formatSeed = StringTable.nextSeed();
                // The five arguments fill the format in order: status text, package name,
                // certificate hash, test-key flag, suffix text.
                return String.format(StringTable.lookup(315, formatSeed * 2 % formatSeed == 0 ? "" : StringTable.lookup(66, "")), args);
            };

            return new VerificationTask(failureMessage, null);
        }
    }

    /**
     * Sends a CertificateRequest that carries the app context and maps the returned
     * VerificationResult to a CheckResult; every early return still passes through the finally
     * that restores the StrictMode policy.
     */
    private static CheckResult queryVerification(String packageName, boolean allowTestKeys, boolean allowAllSigners, boolean includeDebug, boolean getLastStatus) {
        CheckResult checkResult;
        StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskReads();
        
        try {
            // The context is needed both for loading the module and as field 4 of the request.
            Preconditions.checkNotNull(appContext);

            try {
                ensureRemoteChecker();
            } catch (DynamiteModule.a_2 e) {
                int seed = StringTable.nextSeed();
                String tag = StringTable.lookup(39, seed * 4 % seed == 0 ? "" : StringTable.lookup(46, ""));
                int messageSeed = StringTable.nextSeed();
                Log.e(tag, StringTable.lookup(265, messageSeed * 3 % messageSeed != 0 ? StringDecoder.decode("", 9) : ""), e);
                int failureSeed = StringTable.nextSeed();
                return CheckResult.failure(StringTable.lookup(133, failureSeed * 4 % failureSeed == 0 ? "" : StringDecoder.decode("", 82)) + e.getMessage(), e);
            }

            CertificateRequest certRequest = new CertificateRequest(packageName, allowTestKeys, false, (IBinder) ObjectWrapper.wrap(appContext), false);

            VerificationResult result;
            try {
                if (getLastStatus) {
                    result = remoteChecker.requestLocation(certRequest);
                } else {
                    result = remoteChecker.requestLastLocation(certRequest);
                }
            } catch (RemoteException e) {
                int seed = StringTable.nextSeed();
                String tag = StringTable.lookup(161, seed * 3 % seed != 0 ? StringTable.lookup(101, "") : "");
                int messageSeed = StringTable.nextSeed();
                Log.e(tag, StringTable.lookup(-12, messageSeed * 4 % messageSeed != 0 ? StringTable.lookup(98, "") : ""), e);
                int failureSeed = StringTable.nextSeed();
                return CheckResult.failure(StringTable.lookup(-11, failureSeed * 4 % failureSeed != 0 ? StringDecoder.decode("", 6) : ""), e);
            }

            // On success only the error code is carried over, and the status code and message are
            // not used.
            if (result.isSuccess()) {
                checkResult = CheckResult.createSuccess(result.getErrorCode());
                return checkResult;
            }

            String msgError = result.getErrorMessage();
            PackageManager.NameNotFoundException exceptionError;
            // Status code 4 is the only one that attaches a PackageManager.NameNotFoundException
            // to the error result.
            if (result.getStatusCode() == 4) {
                exceptionError = new PackageManager.NameNotFoundException();
            } else {
                exceptionError = null;
            }

            int seed = StringTable.nextSeed();
            String errorMessage = StringTable.lookup(3, seed * 5 % seed != 0 ? StringDecoder.decode("", 71) : "");
            // A null message from the service is replaced by a table string.
            if (msgError == null) {
                msgError = errorMessage;
            }

            checkResult = CheckResult.createError(result.getErrorCode(), result.getStatusCode(), msgError, exceptionError);
        } finally {
            StrictMode.setThreadPolicy(old);
        }

        return checkResult;
    }

    /**
     * Double-checked lazy load: the unlocked test skips the lock once the service exists, and the
     * second test inside the lock stops two racing threads from both loading the module. A load
     * failure propagates as DynamiteModule.a_2 and leaves remoteChecker null, so the next call
     * tries again.
     */
    private static void ensureRemoteChecker() throws DynamiteModule.a_2 {
        if (remoteChecker == null) {
            Preconditions.checkNotNull(appContext);
            synchronized (lock) {
                if (remoteChecker == null) {
                    int seed = StringTable.nextSeed();
                    // The module name and the class name both come from the string table, and
                    // ServiceStub.asInterface adapts the loaded result to RequestService.
                    DynamiteModule module = DynamiteModule.e(appContext, DynamiteModule.f, StringTable.lookup(3, seed * 4 % seed != 0 ? StringDecoder.decode("", 27) : ""));
                    int classSeed = StringTable.nextSeed();
                    remoteChecker = ServiceStub.asInterface(module.d(StringTable.lookup(-17, classSeed * 5 % classSeed != 0 ? StringDecoder.decode("", 19) : "")));
                }
            }

        }
    }

    static {
        // Each key set is built from a table string converted by HashedByteArray.stringToBytes and
        // held in its own LazyByteArray subclass; an exception here makes class initialization
        // fail with ExceptionInInitializerError.
        int seed = StringDecoder.nextSeed();
        byte[] decoded = HashedByteArray.stringToBytes(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.lookup(104, "") : "", 3));
        googleReleaseKeys = new EncodedBytesReaderA(decoded);
        seed = StringDecoder.nextSeed();
        googleDebugKeys = new DecodedBytesA(HashedByteArray.stringToBytes(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.lookup(8, "") : "", 16)));
        seed = StringDecoder.nextSeed();
        googleTestKeys = new DecodedBytesB(HashedByteArray.stringToBytes(StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.lookup(16, "") : "", 2835)));
        seed = StringDecoder.nextSeed();
        googlePlayKeys = new EncodedBytesReaderB(HashedByteArray.stringToBytes(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 23) : "", 9)));
    }

}
