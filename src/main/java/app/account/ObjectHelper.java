/*
 * Helpers for writing equals, hashCode and toString. equal does a null-aware comparison, and hash
 * passes its varargs to Arrays.hashCode. ToStringHelper collects name=value entries and renders
 * them inside braces after the instance's simple class name.
 */
package app.account;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import strings.StringTable;

public abstract class ObjectHelper {
    public static boolean equal(Object first, Object second) {
        boolean result = true;
        if (first != second) {
            // A non-null first argument defers to its equals; a null first argument against a
            // non-null second gives false. Example: equal(null, null) is true through the identity
            // check above.
            result = first != null ? first.equals(second) : false;
        }
        return result;
    }

    public static int hash(Object ... values) {
        return Arrays.hashCode(values);
    }

    public static ToStringHelper toStringHelper(Object instance) {
        return new ToStringHelper(instance, null);
    }

    public static final class ToStringHelper {
        private final Object instance;
        private final List fields;

        ToStringHelper(Object instance, ResultHandler handler) {
            // The instance must be non-null because toString later calls getClass on it.
            this.instance = Preconditions.checkNotNull(instance);
            this.fields = new ArrayList();
        }

        public ToStringHelper add(String name, Object value) {
            // value goes through string concatenation, so a null value prints as "null"; only the
            // name is null-checked.
            this.fields.add(Preconditions.checkNotNull(name) + "=" + value);
            return this;
        }

        @Override
        public String toString() {
            // 100 is only an initial capacity; StringBuilder grows past it as needed.
            StringBuilder stringBuilder = new StringBuilder(100);
            stringBuilder.append(this.instance.getClass().getSimpleName());
            stringBuilder.append('{');
            int size = this.fields.size();
            for (int i = 0; i < size; ++i) {
                stringBuilder.append((String)this.fields.get(i));
                // The separator is skipped after the last entry, so three fields produce two
                // separators.
                if (i >= size - 1) continue;
                int seed = StringTable.seed();
                stringBuilder.append(StringTable.decode(-96, seed * 5 % seed != 0 ? StringTable.decode(7, "") : ",!"));
            }
            stringBuilder.append('}');
            return stringBuilder.toString();
        }
    }

}
