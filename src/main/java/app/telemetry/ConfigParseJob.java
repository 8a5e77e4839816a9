/*
 * Reads a JSON config object, takes an enabled flag, a rate, a count and an interval from one
 * nested object, and writes each value that is present into the repository's store. It then
 * records the current time as the last sync. Each store write is a suspending call, so
 * invokeSuspend is a resumable state machine. The label field picks the write to resume after, and
 * the three Ref holders are parked in p$0, L$0 and L$1 across suspensions. invoke never runs the
 * receiving instance itself: create makes a fresh copy that carries the JSON in p$0, and that copy
 * runs.
 */
package app.telemetry;

import android.util.Log;

import codec.KeyedDecoder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

final class ConfigParseJob
extends SuspendLambda
implements Function2 {
    /**
     * Parks Ref holders across a suspension. Which holder sits in which of L$0 and L$1 changes
     * with the label, as cases 1 to 3 show.
     */
    Object L$0;
    Object L$1;
    /**
     * Resume point. 0 is the first run, and 1 to 6 follow setEnabled, setCount, setRate,
     * setInterval, the default setInterval and setLastSyncTime, in that order. Any other value is
     * rejected by the default case.
     */
    int label;
    /**
     * Holds the input JSONObject until the first run reads it. After that it is reused to park a
     * Ref holder, or cleared.
     */
    Object p$0;
    /**
     * Repository whose store receives every write. Set by the constructor and passed on to each
     * instance that create makes.
     */
    final TelemetryRepository this$0;

    ConfigParseJob(TelemetryRepository telemetryRepository, Continuation continuation) {
        // Arity 2 matches invoke(json, continuation). The repository builds this with a null
        // continuation and uses it only as a template for create.
        super(2, continuation);
        this.this$0 = telemetryRepository;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // A new instance per call keeps label and the parked fields separate, so one template can
        // be invoked many times.
        ConfigParseJob configParseJob = new ConfigParseJob(this.this$0, continuation);
        configParseJob.p$0 = object;
        return configParseJob;
    }

    @Override
    public Object invoke(Object object, Object object2) {
        // A first argument that is not a JSONObject fails this cast with ClassCastException before
        // any parsing.
        return this.invokeWith((JSONObject) object, (Continuation) object2);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // Compared against each store call's return value to tell a real suspension from an
            // immediate result.
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            // Stores the parsed values one after another; each label resumes after one store update.
            saveSyncTime: {
                Unit intervalResult;
                intervalChecked: {
                    intervalStored: {
                        Ref.ObjectRef intervalRef;
                        rateDone: {
                            Ref.ObjectRef rateRef;
                            countDone: {
                                Ref.ObjectRef countRef;
                                // Each later case restores the holders its store call left behind.
                                // It then breaks out of the labeled block that ends just before
                                // the next write, so execution continues with the following field.
                                switch (this.label) {
                                    case 0:
                                        {
                                            // Rethrows a failure delivered on resume. On the first
                                            // run, result is the Unit passed by invokeWith.
                                            ResultKt.throwOnFailure(result);
                                            JSONObject json = (JSONObject) this.p$0;
                                            int seed = KeyedDecoder.seed();
                                            String tag = KeyedDecoder.decode(6,
                                                    seed * 5 % seed != 0 ? KeyedDecoder.decode(40, "")
                                                    : "");
                                            StringBuilder builder = new StringBuilder();
                                            int seed2 = KeyedDecoder.seed();
                                            // Logs the whole incoming JSON at debug level before
                                            // anything is parsed.
                                            Log.d(tag, builder.append(KeyedDecoder.decode(2583,
                                                    seed2 * 3 % seed2 != 0
                                                    ? StringDecoder.decode("", 95)
                                                    : "")).append(json).toString());
                                            // Each Ref starts with a null element, and null later
                                            // means "not provided": that write is skipped, or for
                                            // the interval replaced by a default.
                                            rateRef = new Ref.ObjectRef();
                                            countRef = new Ref.ObjectRef();
                                            intervalRef = new Ref.ObjectRef();
                                            int seed3 = KeyedDecoder.seed();
                                            Boolean enabled;
                                            // Without the outer key nothing is read and all four
                                            // values stay null. The run still writes the default
                                            // interval and the sync time.
                                            if (json.has(KeyedDecoder.decode(73,
                                                    seed3 * 4 % seed3 != 0
                                                    ? KeyedDecoder.decode(65, "")
                                                    : ""))) {
                                                int seed4 = KeyedDecoder.seed();
                                                Object value = json.get(KeyedDecoder.decode(126,
                                                        seed4 * 2 % seed4 == 0 ? ""
                                                        : StringDecoder.decode("", 118)));
                                                int seed5 = KeyedDecoder.seed();
                                                Intrinsics.checkNotNull(value,
                                                        KeyedDecoder.decode(2583,
                                                        seed5 * 4 % seed5 != 0 ? KeyedDecoder.decode(17, "")
                                                        : ""));
                                                // A value that is not a JSONObject fails this cast
                                                // with ClassCastException, which lies outside the
                                                // JSONException handler below.
                                                JSONObject settings = (JSONObject) value;
                                                enabled = null;
                                                // Fields are read in the order enabled, rate, count,
                                                // interval. If one read throws JSONException, the
                                                // ones read before it keep their values and the rest
                                                // stay null.
                                                try {
                                                    int seed6 = KeyedDecoder.seed();
                                                    if (settings.has(KeyedDecoder.decode(3,
                                                            seed6 * 2 % seed6 != 0 ? StringDecoder.decode("", 14)
                                                            : ""))) {
                                                        int seed7 = KeyedDecoder.seed();
                                                        enabled = (Boolean) settings.get(KeyedDecoder.decode(4,
                                                                seed7 * 5 % seed7 != 0
                                                                ? KeyedDecoder.decode(92, "")
                                                                : ""));
                                                    } else {
                                                        enabled = null;
                                                    }
                                                    int seed8 = KeyedDecoder.seed();
                                                    if (settings.has(KeyedDecoder.decode(107,
                                                            seed8 * 4 % seed8 == 0 ? ""
                                                            : StringDecoder.decode("", 40)))) {
                                                        int seed9 = KeyedDecoder.seed();
                                                        // getDouble also converts numeric strings and throws
                                                        // JSONException when it can't. Count and interval
                                                        // use plain casts instead, so their JSON values must
                                                        // already be Integer.
                                                        rateRef.element = settings.getDouble(KeyedDecoder.decode(279,
                                                                seed9 * 5 % seed9 != 0 ? KeyedDecoder.decode(40, "")
                                                                : ""));
                                                    }
                                                    int seed10 = KeyedDecoder.seed();
                                                    if (settings.has(KeyedDecoder.decode(2907,
                                                            seed10 * 5 % seed10 == 0 ? ""
                                                            : KeyedDecoder.decode(60, "")))) {
                                                        int seed11 = KeyedDecoder.seed();
                                                        countRef.element = (Integer) settings.get(KeyedDecoder.decode(6,
                                                                seed11 * 4 % seed11 == 0 ? ""
                                                                : KeyedDecoder.decode(1, "")));
                                                    }
                                                    int seed12 = KeyedDecoder.seed();
                                                    if (settings.has(KeyedDecoder.decode(1683,
                                                            seed12 * 4 % seed12 != 0
                                                            ? StringDecoder.decode("",
                                                            39) : ""))) {
                                                        int seed13 = KeyedDecoder.seed();
                                                        intervalRef.element = (Integer) settings.get(KeyedDecoder.decode(100,
                                                                seed13 * 5 % seed13 != 0
                                                                ? StringDecoder.decode("",
                                                                103) : ""));
                                                    }
                                                } catch (JSONException e) {
                                                    // Logs the parse error with its stack trace.
                                                    // Execution then goes on to the store writes with
                                                    // whatever was read.
                                                    int seed6 = KeyedDecoder.seed();
                                                    String errorTag = KeyedDecoder.decode(3,
                                                            seed6 * 4 % seed6 != 0 ? KeyedDecoder.decode(78, "")
                                                            : "");
                                                    int seed7 = KeyedDecoder.seed();
                                                    Log.e(errorTag,
                                                            KeyedDecoder.decode(1425,
                                                            seed7 * 4 % seed7 == 0
                                                            ? ""
                                                            : KeyedDecoder.decode(69, "")),
                                                            e);
                                                }
                                            } else {
                                                enabled = null;
                                            }
                                            // Example: settings holding only a rate of 0.5 leave
                                            // enabled, count and interval null. The run then does
                                            // setRate(0.5), setInterval(86400) and
                                            // setLastSyncTime(now), and ends after label 6.
                                            if (enabled != null) {
                                                TelemetryRepository repository = this$0;
                                                enabled.booleanValue();
                                                AuthorizationResponse store = TelemetryRepository.access$getStore$p(repository);
                                                // Locals don't survive returning
                                                // COROUTINE_SUSPENDED, so all three holders are
                                                // parked first. p$0 can be overwritten because the
                                                // JSON is no longer needed.
                                                this.p$0 = rateRef;
                                                this.L$0 = countRef;
                                                L$1 = intervalRef;
                                                label = 1;
                                                // If setEnabled completes without suspending, the
                                                // break below goes straight on to the count write
                                                // and case 1 is never entered.
                                                if (store.setEnabled(enabled, this) == suspended) {
                                                    return suspended;
                                                }
                                            }
                                            break;
                                        }
                                    case 1:
                                        // Resuming after setEnabled: all three holders are still
                                        // needed, so all three are restored before falling through
                                        // to the count write.
                                        intervalRef = (Ref.ObjectRef) L$1;
                                        countRef = (Ref.ObjectRef) this.L$0;
                                        rateRef = (Ref.ObjectRef) this.p$0;
                                        ResultKt.throwOnFailure(result);
                                        break;
                                    case 2:
                                        // After setCount only the rate and interval holders
                                        // remain, parked in p$0 and L$0.
                                        intervalRef = (Ref.ObjectRef) this.L$0;
                                        rateRef = (Ref.ObjectRef) this.p$0;
                                        ResultKt.throwOnFailure(result);
                                        break countDone;
                                    case 3:
                                        intervalRef = (Ref.ObjectRef) this.p$0;
                                        ResultKt.throwOnFailure(result);
                                        break rateDone;
                                    case 4:
                                        ResultKt.throwOnFailure(result);
                                        break intervalStored;
                                    case 5:
                                        ResultKt.throwOnFailure(result);
                                        break saveSyncTime;
                                    case 6:
                                        ResultKt.throwOnFailure(result);
                                        return Unit.INSTANCE;
                                    // Reached when label holds a value no step sets, such as a
                                    // resume after the run has already returned Unit.
                                    default:
                                        {
                                            int seed;
                                            throw new IllegalStateException(KeyedDecoder.decode(667,
                                                    (seed = KeyedDecoder.seed()) * 2 % seed == 0
                                                    ? ""
                                                    : KeyedDecoder.decode(38, "")));
                                        }
                                }
                                // Count write. It runs after the switch on the first run and after
                                // case 1.
                                Number count = (Integer) countRef.element;
                                if (count != null) {
                                    TelemetryRepository repository = this$0;
                                    count.intValue();
                                    AuthorizationResponse store = TelemetryRepository.access$getStore$p(repository);
                                    Integer value = (Integer) countRef.element;
                                    this.p$0 = rateRef;
                                    this.L$0 = intervalRef;
                                    // Slots a later state doesn't read are nulled, so finished
                                    // holders aren't kept reachable through this object.
                                    L$1 = null;
                                    label = 2;
                                    if (store.setCount(value, this) == suspended) {
                                        return suspended;
                                    }
                                }
                            }
                            Number rate = (Double) rateRef.element;
                            if (rate != null) {
                                TelemetryRepository repository = this$0;
                                rate.doubleValue();
                                AuthorizationResponse store = TelemetryRepository.access$getStore$p(repository);
                                Double value = (Double) rateRef.element;
                                this.p$0 = intervalRef;
                                this.L$0 = null;
                                L$1 = null;
                                label = 3;
                                if (store.setRate(value, this) == suspended) {
                                    return suspended;
                                }
                            }
                        }
                        Number interval = (Integer) intervalRef.element;
                        // A missing interval sets intervalResult to null, which selects the
                        // default write below.
                        if (interval == null) {
                            intervalResult = null;
                            break intervalChecked;
                        }
                        TelemetryRepository repository = this$0;
                        interval.intValue();
                        AuthorizationResponse store = TelemetryRepository.access$getStore$p(repository);
                        Integer value = (Integer) intervalRef.element;
                        this.p$0 = null;
                        this.L$0 = null;
                        L$1 = null;
                        label = 4;
                        if (store.setInterval(value, this) == suspended) {
                            return suspended;
                        }
                    }
                    // Unit marks that a parsed interval was written, either directly or after
                    // resuming in case 4, so the default write is skipped.
                    intervalResult = Unit.INSTANCE;
                }
                if (intervalResult == null) {
                    AuthorizationResponse store = TelemetryRepository.access$getStore$p(this$0);
                    // The fixed value 86400 is written only when the config carried no interval.
                    Integer defaultInterval = Boxing.boxInt(86400);
                    this.p$0 = null;
                    this.L$0 = null;
                    L$1 = null;
                    label = 5;
                    if (store.setInterval(defaultInterval, this) == suspended) {
                        return suspended;
                    }
                }
            }
            // Reached on every completed path, including when nothing at all was parsed, so the
            // last-sync time moves forward even for an empty config.
            AuthorizationResponse store = TelemetryRepository.access$getStore$p(this$0);
            Long now = Boxing.boxLong(System.currentTimeMillis());
            this.p$0 = null;
            this.L$0 = null;
            L$1 = null;
            label = 6;
            if (store.setLastSyncTime(now, this) == suspended) {
                return suspended;
            }
            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            // Passes any Throwable on unchanged without a checked-exception declaration.
            throw rethrow(undeclared);
        }
    }

    public final Object invokeWith(JSONObject jSONObject, Continuation continuation) {
        // Runs the first step of a fresh copy with Unit as the result. The return value is either
        // COROUTINE_SUSPENDED or Unit.
        return ((ConfigParseJob) this.create(jSONObject, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * T is erased, so this throws the original Throwable as is. The RuntimeException return type
     * only lets callers write throw rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
