/*
 * A Function that casts its argument to pa and returns that object's b field. It is shared through
 * one singleton instance with a private constructor, and an argument of any other type fails with
 * ClassCastException.
 */
package app.measurement.ipc;

import com.google.android.gms.measurement.internal.pa;

import java.util.function.Function;

public final class MeasurementValueMapper
        implements Function {
    public static final MeasurementValueMapper INSTANCE = new MeasurementValueMapper();

    private MeasurementValueMapper() {
    }

    @Override
    public final Object apply(Object object) {
        return ((pa) object).b;
    }
}
