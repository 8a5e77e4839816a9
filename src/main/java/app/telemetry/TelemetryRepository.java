/*
 * Runs a guarded config sync. sync checks the store, takes a mutex so runs don't overlap, and
 * fetches a token from the config source. It then builds a five-entry device map and hands it to
 * the uploader, together with ConfigParseJob and ErrorLogJob to handle the reply. The store, built
 * from StoreConfig, is shared with ConfigParseJob through access$getStore$p and also backs
 * isEnabled, getRate and getLimit. sync is a resumable state machine driven by SyncContinuation,
 * and each path that holds the mutex releases it before returning or rethrowing.
 */
package app.telemetry;

import android.os.Build;
import android.util.Log;

import app.auth.IdProvider;

import codec.KeyedDecoder;

import app.tasks.Task;

import config.ConfigSource;

import java.util.Arrays;
import java.util.Map;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.Regex;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;
import kotlinx.coroutines.tasks.TasksKt;

import storage.StoreConfig;

import strings.StringDecoder;

public final class TelemetryRepository
implements UpdateEvent {
    private static final Sentinel sentinel = new Sentinel(null);
    private final CoroutineContext context;
    private final ConfigSource configSource;
    private final IdProvider idProvider;
    private final Uploader uploader;
    private final AuthorizationResponse store;
    /**
     * Created unlocked. It serializes sync runs, and its locked state also feeds the early-exit
     * check at the start of sync.
     */
    private final Mutex mutex;

    /**
     * Each argument goes through checkNotNullParameter, which throws on null before any field is
     * set. The store is built here, so each repository has its own store instance.
     */
    public TelemetryRepository(CoroutineContext context, ConfigSource configSource, IdProvider idProvider, Uploader uploader, StoreConfig storeConfig) {
        int n = StringDecoder.seed();
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(n * 5 % n == 0 ? "" : KeyedDecoder.decode(20, ""), 186));
        n = StringDecoder.seed();
        Intrinsics.checkNotNullParameter(configSource, StringDecoder.decode(n * 5 % n != 0 ? StringDecoder.decode("", 36) : "", 4));
        n = StringDecoder.seed();
        Intrinsics.checkNotNullParameter(idProvider, StringDecoder.decode(n * 2 % n != 0 ? KeyedDecoder.decode(66, "") : "", 495));
        n = StringDecoder.seed();
        Intrinsics.checkNotNullParameter(uploader, StringDecoder.decode(n * 5 % n != 0 ? KeyedDecoder.decode(81, "") : "", 4));
        n = StringDecoder.seed();
        Intrinsics.checkNotNullParameter(storeConfig, StringDecoder.decode(n * 4 % n != 0 ? KeyedDecoder.decode(119, "") : "", 589));
        this.context = context;
        this.configSource = configSource;
        this.idProvider = idProvider;
        this.uploader = uploader;
        this.store = new AuthorizationResponse(storeConfig);
        this.mutex = MutexKt.Mutex$default(false, 1, null);
    }

    /**
     * Static accessor that lets ConfigParseJob, a separate class, reach the private store.
     */
    public static final AuthorizationResponse access$getStore$p(TelemetryRepository $this) {
        return $this.store;
    }

    private final String sanitize(String input) {
        // Applied to each Build value before it enters the upload map. The Regex is compiled anew
        // on every call.
        return new Regex("").replace(input, "");
    }

    @Override
    public Boolean isEnabled() {
        return this.store.getEnabled();
    }

    @Override
    public Object sync(Continuation<? super Unit> continuation) {
        try {
            SyncContinuation syncContinuation;
            // Reuses the caller's continuation when resuming, otherwise starts a new one.
            resolve: {
                if (continuation instanceof SyncContinuation) {
                    syncContinuation = (SyncContinuation) continuation;
                    int label = syncContinuation.label;
                    // invokeSuspend sets the sign bit when resuming, and clearing it restores the
                    // real state. For example, label 2 arrives as -2147483646 and becomes 2. A
                    // SyncContinuation without the bit set is treated as a fresh call.
                    if ((label & Integer.MIN_VALUE) != 0) {
                        syncContinuation.label = label - Integer.MIN_VALUE;
                        break resolve;
                    }
                }
                // Fresh call: the caller's continuation is wrapped so that resumed results come
                // back into this method.
                syncContinuation = new SyncContinuation(this, continuation);
            }
            Object result = syncContinuation.result;
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            int label = syncContinuation.label;
            Mutex lock;
            Throwable failure;
            failed: {
                uploaded: {
                    TelemetryRepository owner;
                    fetched: {
                        if (label != 0) {
                            if (label != 1) {
                                if (label != 2) {
                                    if (label != 3) {
                                        int n;
                                        throw new IllegalStateException(StringDecoder.decode((n = StringDecoder.seed()) * 4 % n != 0
                                                ? StringDecoder.decode("", 98)
                                                : "", 275));
                                    }
                                    // After upload: at step 3 the mutex was parked in owner, not
                                    // in mutex. A failed upload still reaches the unlock under
                                    // failed.
                                    lock = (Mutex) syncContinuation.owner;
                                    try {
                                        ResultKt.throwOnFailure(result);
                                        break uploaded;
                                    } catch (Throwable error) {
                                        failure = error;
                                        break failed;
                                    }
                                }
                                // After the token fetch: result carries the token, and execution
                                // continues in the map-building block.
                                lock = (Mutex) syncContinuation.mutex;
                                owner = (TelemetryRepository) syncContinuation.owner;
                                try {
                                    ResultKt.throwOnFailure(result);
                                    break fetched;
                                } catch (Throwable error) {
                                    failure = error;
                                    break failed;
                                }
                            }
                            // After acquiring the lock on resume. If the lock call failed,
                            // throwOnFailure rethrows here while the mutex is not held, so no
                            // unlock is attempted.
                            lock = (Mutex) syncContinuation.mutex;
                            owner = (TelemetryRepository) syncContinuation.owner;
                            ResultKt.throwOnFailure(result);
                        } else {
                            ResultKt.throwOnFailure(result);
                            // Returns without locking when no sync is due and no run holds the
                            // mutex. While another run holds it, this call waits even if no sync
                            // is due.
                            if (!this.mutex.isLocked() && !this.store.shouldSync()) {
                                return Unit.INSTANCE;
                            }
                            lock = this.mutex;
                            syncContinuation.owner = this;
                            syncContinuation.mutex = lock;
                            syncContinuation.label = 1;
                            if (lock.lock(null, syncContinuation) == suspended) {
                                return suspended;
                            }
                            owner = this;
                        }
                        Unit unit;
                        try {
                            // Checked again under the lock, because the store can change while
                            // this call waits for the mutex.
                            if (owner.store.shouldSync()) {
                                Task task = owner.configSource.requestId();
                                int n = StringDecoder.seed();
                                Intrinsics.checkNotNullExpressionValue(task, StringDecoder.decode(n * 2 % n != 0
                                        ? StringDecoder.decode("", 49) : "", 5));
                                syncContinuation.owner = owner;
                                syncContinuation.mutex = lock;
                                syncContinuation.label = 2;
                                // await suspends until the Task completes. The token then arrives
                                // as result, either here or through the label 2 case.
                                result = TasksKt.await(task, syncContinuation);
                                if (result == suspended) {
                                    return suspended;
                                }
                                break fetched;
                            }
                            int n = StringDecoder.seed();
                            String tag = StringDecoder.decode(n * 3 % n != 0 ? KeyedDecoder.decode(45, "") : "", 3);
                            int n2 = StringDecoder.seed();
                            Log.d(tag, StringDecoder.decode(n2 * 4 % n2 != 0 ? KeyedDecoder.decode(73, "") : "", 6));
                            unit = Unit.INSTANCE;
                        } catch (Throwable error) {
                            failure = error;
                            break failed;
                        }
                        // No sync due after locking: only a debug log is written, then the lock is
                        // released.
                        lock.unlock(null);
                        return unit;
                    }
                    Unit unit;
                    try {
                        String token = (String) result;
                        // A null token skips the upload with a warning log, and the lock is
                        // released.
                        if (token != null) {
                            // Entries, in order: the token, manufacturer and model formatted
                            // together, the incremental build, the release version, and the
                            // provider's id. The three Build-derived values pass through sanitize.
                            Pair[] pairs = new Pair[5];
                            int n = StringDecoder.seed();
                            pairs[0] = TuplesKt.to(StringDecoder.decode(n * 4 % n != 0 ? KeyedDecoder.decode(95, "") : "", -31), token);
                            int n2 = StringDecoder.seed();
                            String deviceKey = StringDecoder.decode(n2 * 4 % n2 != 0 ? KeyedDecoder.decode(18, "") : "", 779);
                            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                            int n3 = StringDecoder.seed();
                            String device = String.format(StringDecoder.decode(n3 * 5 % n3 == 0 ? "" : KeyedDecoder.decode(16, ""), 3),
                                    Arrays.copyOf(new Object[]{Build.MANUFACTURER, Build.MODEL}, 2));
                            int n4 = StringDecoder.seed();
                            Intrinsics.checkNotNullExpressionValue(device, StringDecoder.decode(n4 * 2 % n4 == 0 ? "" : KeyedDecoder.decode(30, ""), 3));
                            pairs[1] = TuplesKt.to(deviceKey, owner.sanitize(device));
                            int n5 = StringDecoder.seed();
                            String incrementalKey = StringDecoder.decode(n5 * 2 % n5 != 0 ? KeyedDecoder.decode(14, "") : "", -65);
                            String incremental = Build.VERSION.INCREMENTAL;
                            int n6 = StringDecoder.seed();
                            Intrinsics.checkNotNullExpressionValue(incremental, StringDecoder.decode(n6 * 3 % n6 == 0 ? "" : StringDecoder.decode("", 81), 689));
                            pairs[2] = TuplesKt.to(incrementalKey, owner.sanitize(incremental));
                            int n7 = StringDecoder.seed();
                            String releaseKey = StringDecoder.decode(n7 * 4 % n7 != 0 ? KeyedDecoder.decode(80, "") : "", 68);
                            String release = Build.VERSION.RELEASE;
                            int n8 = StringDecoder.seed();
                            Intrinsics.checkNotNullExpressionValue(release, StringDecoder.decode(n8 * 4 % n8 != 0 ? StringDecoder.decode("", 10) : "", 1845));
                            pairs[3] = TuplesKt.to(releaseKey, owner.sanitize(release));
                            int n9 = StringDecoder.seed();
                            pairs[4] = TuplesKt.to(StringDecoder.decode(n9 * 2 % n9 == 0 ? "" : StringDecoder.decode("", 56), 4), owner.idProvider.getId());
                            Map map = MapsKt.mapOf(pairs);
                            int n10 = StringDecoder.seed();
                            String tag = StringDecoder.decode(n10 * 3 % n10 == 0 ? "" : KeyedDecoder.decode(90, ""), 255);
                            int n11 = StringDecoder.seed();
                            Log.d(tag, StringDecoder.decode(n11 * 4 % n11 != 0 ? KeyedDecoder.decode(52, "") : "", 56));
                            Uploader target = owner.uploader;
                            // Both callbacks get a null continuation. invoke runs a fresh copy
                            // made by create, so these instances act as templates and hold no run
                            // state.
                            ConfigParseJob onConfig = new ConfigParseJob(owner, null);
                            ErrorLogJob onError = new ErrorLogJob(null);
                            // Only the mutex is needed after upload, so it is parked in owner and
                            // mutex is cleared. The label 3 case reads it back from owner.
                            syncContinuation.owner = lock;
                            syncContinuation.mutex = null;
                            syncContinuation.label = 3;
                            if (target.upload(map, onConfig, onError, syncContinuation) == suspended) {
                                return suspended;
                            }
                            break uploaded;
                        }
                        int n = StringDecoder.seed();
                        String tag = StringDecoder.decode(n * 2 % n == 0 ? "" : StringDecoder.decode("", 117), 140);
                        int n2 = StringDecoder.seed();
                        Log.w(tag, StringDecoder.decode(n2 * 5 % n2 == 0 ? "" : KeyedDecoder.decode(33, ""), 549));
                        unit = Unit.INSTANCE;
                    } catch (Throwable error) {
                        failure = error;
                        break failed;
                    }
                    lock.unlock(null);
                    return unit;
                }
                try {
                    // Upload finished: release the lock and complete with Unit.
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable error) {
                    failure = error;
                    break failed;
                }
                lock.unlock(null);
                return Unit.INSTANCE;
            }
            // A failure after locking releases the mutex first, then propagates unchanged through
            // rethrow.
            lock.unlock(null);
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public Double getRate() {
        return this.store.getRate();
    }

    @Override
    public r8.a_2 getLimit() {
        // Returns null when the store has no interval. Otherwise the stored Integer goes through
        // r8.c_2.h with r8.d_2.e, and the result through r8.a_2.b.
        Integer integer = this.store.getInterval();
        r8.a_2 limit;
        if (integer != null) {
            r8.a_2.a_3 companion = r8.a_2.b;
            limit = r8.a_2.b(r8.c_2.h(integer, r8.d_2.e));
        } else {
            limit = null;
        }
        return limit;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds no state. The public constructor taking a DefaultConstructorMarker only delegates to
     * the private one.
     */
    private static final class Sentinel {
        public Sentinel(DefaultConstructorMarker marker) {
            this();
        }

        private Sentinel() {
        }
    }

    /**
     * Keeps sync's state between suspensions. label is the resume point, owner and mutex hold
     * parked values whose meaning depends on label, and result receives the value sync resumes
     * with.
     */
    static final class SyncContinuation
    extends ContinuationImpl {
        int label;
        Object mutex;
        Object owner;
        Object result;
        final TelemetryRepository this$0;

        SyncContinuation(TelemetryRepository telemetryRepository, Continuation continuation) {
            super(continuation);
            this.this$0 = telemetryRepository;
        }

        @Override
        public final Object invokeSuspend(Object object) {
            this.result = object;
            // The sign bit marks this call as a resume, so sync reuses this object instead of
            // wrapping it again.
            this.label |= Integer.MIN_VALUE;
            return this.this$0.sync(this);
        }
    }
}
