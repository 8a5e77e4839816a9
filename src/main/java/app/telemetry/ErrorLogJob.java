/*
 * Logs a message string at error level, prefixed with a decoded string, as a suspend lambda that
 * never suspends. invoke runs a fresh copy made by create, which carries the message in p$0.
 */
package app.telemetry;

import android.util.Log;

import codec.KeyedDecoder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import strings.StringDecoder;

final class ErrorLogJob
extends SuspendLambda
implements Function2<Object, Object, Object> {
    int label;
    Object p$0;

    ErrorLogJob(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        ErrorLogJob errorLogJob = new ErrorLogJob(continuation);
        errorLogJob.p$0 = object;
        return errorLogJob;
    }

    @Override
    public Object invoke(Object object, Object object2) {
        return this.invokeWith((String) object, (Continuation) object2);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // The body has one step, so any label other than 0 is an invalid resume and throws.
        if (this.label != 0) {
            int n;
            throw new IllegalStateException(KeyedDecoder.decode(81,
                    (n = KeyedDecoder.seed()) * 5 % n == 0 ? ""
                    : KeyedDecoder.decode(42, "")));
        }
        ResultKt.throwOnFailure(object);
        String message = (String) this.p$0;
        int n = KeyedDecoder.seed();
        String tag = KeyedDecoder.decode(1357, n * 3 % n == 0 ? "" : KeyedDecoder.decode(65, ""));
        StringBuilder builder = new StringBuilder();
        int n2 = KeyedDecoder.seed();
        // The decoded prefix and the message are joined and logged under the decoded tag. A null
        // message is appended as the text "null".
        Log.e(tag, builder.append(KeyedDecoder.decode(38,
                n2 * 5 % n2 != 0 ? StringDecoder.decode("", 116)
                : "")).append(message).toString());
        return Unit.INSTANCE;
    }

    public final Object invokeWith(String message, Continuation continuation) {
        // The receiving instance stays untouched. Only the copy made by create runs, with Unit as
        // its starting result.
        return ((ErrorLogJob) this.create(message, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
