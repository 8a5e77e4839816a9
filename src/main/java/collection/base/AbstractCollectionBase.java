/*
 * Base for read-only collections. A subclass supplies count and iterator. size always delegates to
 * count, and isEmpty and contains are built on top of them. Every mutating method throws
 * UnsupportedOperationException. contains scans linearly and compares with Intrinsics.areEqual,
 * which handles null on either side. containsAll calls contains once per element, so it costs up
 * to n times m comparisons. toString joins the elements with a decoded separator and no limit, and
 * prints fixed text in place of the collection itself so that a collection containing itself does
 * not recurse forever.
 */
package collection.base;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.CollectionToArray;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Collection;
import java.util.Iterator;

import SeedSource.StringTable;
import TextFiller.StringDecoder;

public abstract class AbstractCollectionBase implements Collection {

    @Override
    public boolean add(Object element) {
        int key = StringDecoder.key();
        throw new UnsupportedOperationException(StringDecoder.decode((key * 5 % key == 0) ? "" : StringTable.decode(35, ""), -2));
    }

    @Override
    public boolean addAll(Collection elements) {
        int key = StringDecoder.key();
        throw new UnsupportedOperationException(StringDecoder.decode((key * 5 % key == 0) ? "" : StringTable.decode(95, ""), -52));
    }

    @Override
    public void clear() {
        int key = StringDecoder.key();
        throw new UnsupportedOperationException(StringDecoder.decode((key * 2 % key == 0) ? "" : StringTable.decode(26, ""), -49));
    }

    @Override
    @SuppressWarnings("NullableProblems")
    public boolean contains(Object o) {
        // The size check avoids creating an iterator for an empty collection.
        if (isEmpty()) {
            return false;
        }
        Iterator e = iterator();
        // Stops at the first equal element. For elements [1, null] and o = null, the first
        // comparison fails, the second succeeds, and the method returns true.
        do {
            if (!e.hasNext()) {
                return false;
            }
        } while (!Intrinsics.areEqual(e.next(), o));
        return true;
    }

    @Override
    public boolean containsAll(Collection elements) {
        int key = StringDecoder.key();
        Intrinsics.checkNotNullParameter(elements, StringDecoder.decode((key * 4 % key == 0) ? "" : StringDecoder.decode("", 99), 31));
        // An empty argument is contained trivially, even when this collection is empty.
        if (elements.isEmpty()) {
            return true;
        }
        Iterator it = elements.iterator();
        do {
            if (!it.hasNext()) {
                return true;
            }
        } while (contains(it.next()));
        return false;
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public boolean remove(Object element) {
        int key = StringTable.key();
        throw new UnsupportedOperationException(StringTable.decode(38, (key * 4 % key != 0) ? StringTable.decode(103, "") : ""));
    }

    @Override
    public boolean removeAll(Collection elements) {
        int key = StringTable.key();
        throw new UnsupportedOperationException(StringTable.decode(4, (key * 2 % key != 0) ? StringDecoder.decode("", 84) : ""));
    }

    @Override
    public boolean retainAll(Collection elements) {
        int key = StringDecoder.key();
        throw new UnsupportedOperationException(StringDecoder.decode((key * 2 % key != 0) ? StringDecoder.decode("", 18) : "", 2009));
    }

    @Override
    public final int size() {
        return count();
    }

    public abstract int count();

    @Override
    public Object[] toArray() {
        // Both toArray overloads delegate to Kotlin's CollectionToArray, which builds the array by
        // iterating this collection.
        return CollectionToArray.toArray(this);
    }

    @Override
    public Object[] toArray(final Object[] a) {
        int key = StringTable.key();
        Intrinsics.checkNotNullParameter(a, StringTable.decode(89, (key * 5 % key != 0) ? StringTable.decode(99, "") : ""));
        return CollectionToArray.toArray(this, a);
    }

    @Override
    public String toString() {
        int key = StringTable.key();
        final class AnonymousClass extends Lambda implements Function1 {
            AnonymousClass() {
                super(1);
            }

            @Override
            public final CharSequence invoke(final Object t) {
                String text;
                // Compares by identity, so only this exact instance is replaced; an equal but
                // different collection is printed normally.
                if (t == AbstractCollectionBase.this) {
                    int innerKey = StringDecoder.key();
                    text = StringDecoder.decode((innerKey * 2 % innerKey == 0) ? "" : StringDecoder.decode("", 22), 287);
                } else {
                    text = String.valueOf(t);
                }
                return text;
            }
        }
        // The arguments are separator, empty prefix, empty postfix, a limit of -1 meaning no
        // truncation (so "..." never appears), and the transform above.
        return CollectionsKt.joinToString(this, StringTable.decode(5, (key * 5 % key == 0) ? "" : StringTable.decode(42, "")), "", "", -1, "...", new AnonymousClass());
    }

    protected AbstractCollectionBase() {
    }
}
