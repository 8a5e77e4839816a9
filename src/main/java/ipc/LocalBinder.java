/*
 * Carries an arbitrary object through the Listener interface. wrap stores the object in a
 * LocalBinder. unwrap returns it directly from a LocalBinder; for any other Listener it reads, by
 * reflection, the single non-synthetic field declared on the binder's class.
 */
package ipc;

import android.os.IBinder;

import app.account.Preconditions;

import java.lang.reflect.Field;

import TextFiller.StringDecoder;
import SeedSource.StringTable;

public final class LocalBinder extends Listener.ListenerStub {
    /**
     * The wrapped object, returned unchanged by unwrap; it may be null.
     */
    private final Object target;

    private LocalBinder(Object target) {
        this.target = target;
    }

    public static Object unwrap(Listener listener) {
        if (listener instanceof LocalBinder) {
            return ((LocalBinder) listener).target;
        }
        // Only fields declared directly on the binder's runtime class are inspected, not inherited
        // ones.
        IBinder binder = listener.asBinder();
        Field[] fields = binder.getClass().getDeclaredFields();
        Field field = null;
        int j = 0;
        // Counts the non-synthetic fields and keeps the last one seen; synthetic fields, such as a
        // reference to an outer instance, are skipped.
        for (Field field2 : fields) {
            if (!field2.isSynthetic()) {
                j++;
                field = field2;
            }
        }
        // Exactly one non-synthetic field is expected to hold the wrapped object.
        if (j != 1) {
            // The message reports the total number of declared fields, synthetic ones included,
            // not the count that failed the check.
            int length = fields.length;
            StringBuilder sb = new StringBuilder();
            int seed = StringDecoder.seed();
            sb.append(StringDecoder.textArrayValue(seed * 3 % seed == 0
                    ? "" : StringTable.blobOffset(105, ""), -49));
            sb.append(length);
            throw new IllegalArgumentException(sb.toString());
        }
        Preconditions.checkNotNull(field);
        // The read happens only when the field is not yet accessible; if it is already accessible,
        // the else branch throws and nothing is read.
        if (!field.isAccessible()) {
            field.setAccessible(true);
            try {
                return field.get(binder);
            } catch (NullPointerException e) {
                int seed = StringDecoder.seed();
                throw new IllegalArgumentException(StringDecoder.textArrayValue(seed * 4 % seed == 0
                        ? "" : StringDecoder.textArrayValue("", 46), 5), e);
            } catch (IllegalAccessException e2) {
                int seed = StringDecoder.seed();
                throw new IllegalArgumentException(StringDecoder.textArrayValue(seed * 4 % seed == 0
                        ? "" : StringDecoder.textArrayValue("", 73), 91), e2);
            }
        } else {
            int seed = StringDecoder.seed();
            throw new IllegalArgumentException(StringDecoder.textArrayValue(seed * 4 % seed == 0
                    ? "" : StringDecoder.textArrayValue("", 80), 3));
        }
    }

    /**
     * Each call creates a new binder, even for the same target.
     */
    public static Listener wrap(Object target) {
        return new LocalBinder(target);
    }
}
