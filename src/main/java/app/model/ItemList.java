/*
 * Wraps a single list of items as a value object built only through its nested builder, whose
 * build fails if the list was never supplied. The builder stores the list reference it receives
 * without copying it, so later changes to that list show through items. equals and hashCode defer
 * to the list, so two instances holding equal lists in the same order are equal.
 */
package app.model;

import codec.StringDecoder;
import data.Value;
import java.util.List;
import strings.StringTable;

final class ItemList
extends Value.Kind.Items {
    /**
     * A raw List, so the element type is not checked here.
     */
    private final List items;

    private ItemList(List items) {
        this.items = items;
    }

    @Override
    public List items() {
        return this.items;
    }

    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Accepts any Value.Kind.Items and relies on List.equals, which compares element by
        // element in order.
        if (object instanceof Value.Kind.Items) {
            Value.Kind.Items items = (Value.Kind.Items) object;
            return this.items.equals(items.items());
        }
        return false;
    }

    public int hashCode() {
        // An empty list has hashCode 1, giving 1000003 ^ 1 = 1000002.
        int n = 1;
        n = n * 1000003 ^ this.items.hashCode();
        return n;
    }

    public String toString() {
        int n = StringTable.seed();
        return "" + StringTable.decode(493, n * 5 % n == 0 ? "" : StringDecoder.decode("", 53)) + this.items + "";
    }

    static final class ItemListBuilder
    extends Value.Kind.Items.Builder {
        private List items;

        ItemListBuilder() {
        }

        @Override
        public Value.Kind.Items build() {
            String missing = "";
            // The only required field, so missing is either empty or holds this single piece.
            if (this.items == null) {
                int n = StringTable.seed();
                missing = missing + "" + StringTable.decode(621, n * 3 % n == 0 ? "" : StringDecoder.decode("", 75));
            }
            if (!missing.isEmpty()) {
                int n = StringTable.seed();
                throw new IllegalStateException(StringTable.decode(127, n * 5 % n == 0 ? "" : StringTable.decode(96, "")) + missing);
            }
            return new ItemList(this.items);
        }

        @Override
        public Value.Kind.Items.Builder items(List items) {
            // Null is rejected here, so build's check only catches a builder on which items was
            // never called.
            if (items == null) {
                int n = StringTable.seed();
                throw new NullPointerException(StringTable.decode(136, n * 5 % n == 0 ? "" : StringDecoder.decode("", 72)));
            }
            this.items = items;
            return this;
        }
    }
}
