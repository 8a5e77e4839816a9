/*
 * Iterator whose next boxes the int from elementAt into an Integer; hasNext is left to subclasses.
 */
package collection.base;

import java.util.Iterator;

import SeedSource.StringTable;
import TextFiller.StringDecoder;

public abstract class AbstractIndexIterator implements Iterator {

    public abstract int elementAt();

    @Override
    public Object next() {
        return elementAt();
    }

    @Override
    public void remove() {
        // Removal is never supported.
        int key = StringTable.key();
        throw new UnsupportedOperationException(StringTable.decode(111, (key * 4 % key == 0) ? "" : StringDecoder.decode("", 32)));
    }
}
