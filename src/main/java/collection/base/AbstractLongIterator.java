/*
 * Iterator whose next boxes the long from elementAt into a Long; hasNext is left to subclasses.
 */
package collection.base;

import java.util.Iterator;

import SeedSource.StringTable;

public abstract class AbstractLongIterator implements Iterator {

    public abstract long elementAt();

    @Override
    public Object next() {
        return elementAt();
    }

    @Override
    public void remove() {
        // Removal is never supported.
        int key = StringTable.key();
        throw new UnsupportedOperationException(StringTable.decode(81, (key * 3 % key == 0) ? "" : StringTable.decode(72, "")));
    }
}
