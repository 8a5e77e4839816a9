/*
 * Single-value box that starts at null. Both accessors are synchronized on the holder, so a value
 * set on one thread is seen by getValue on another.
 */
package jp.weldatec.android;

class SyncHolder<T>
{
    private T value = null;

    public synchronized T getValue()
    {
        return value;
    }

    public synchronized void setValue(T newValue)
    {
        try {
            value = newValue;
        } catch (ValueStoreException exception) {
        }
    }

}
