/*
 * Null-aware equality, copy and hash helpers for byte and char arrays, plus a read-only iterator
 * over an Object array; the static methods share no state and can be called in any order.
 */
package app.util3;

import java.util.Iterator;
import java.util.NoSuchElementException;

import app.text.TextDecoder;

/**
 * Utility functions for arrays of bytes or chars, uses own iterator.
 */
public abstract class ArrayUtils
{
    /**
     * Iterator class for arrays.
     */
    public static class ArrayIterator implements Iterator
    {
        /**
         * Held by reference, so later writes to the caller's array show through the iterator.
         */
        private final Object[] items;
        private int next = 0;

        public ArrayIterator(Object[] items)
        {
            this.items = items;
        }

        public boolean hasNext()
        {
            return next < items.length;
        }

        public Object next()
        {
            // Once next reaches the length, the exception message ends with that index.
            if (next == items.length) {
                int seed = TextDecoder.seed();
                throw new NoSuchElementException(TextDecoder.decode(49,
                        seed * 5 % seed != 0 ? TextDecoder.decode(76, "") : "") + next);
            }
            return items[next++];
        }

        /**
         * Removal is not supported; every call throws.
         */
        public void remove()
        {
            int seed = TextDecoder.seed();
            throw new UnsupportedOperationException(TextDecoder.decode(29,
                    seed * 5 % seed == 0 ? "" : TextDecoder.decode(88, "")));
        }
    }
    public static boolean equalsBytes(byte[] a, byte[] b)
    {

        // The same reference, including both null, is equal; exactly one null is unequal;
        // otherwise lengths and then each element are compared.
        if (a == b)
            return true;

        if (a == null || b == null)
            return false;

        if (a.length != b.length)
            return false;

        for (int i = 0; i != a.length; i++)
            if (a[i] != b[i])
                return false;

        return true;
    }

    public static boolean equalsChars(char[] a, char[] b)
    {

        if (a == b)
            return true;

        if (a == null || b == null)
            return false;

        if (a.length != b.length)
            return false;

        for (int i = 0; i != a.length; i++)
            if (a[i] != b[i])
                return false;

        return true;
    }

    public static byte[] cloneBytes(byte[] a)
    {
        // Null in gives null out; otherwise a new array holding the same bytes.
        if (a == null)
            return null;
        byte[] b = new byte[a.length];
        System.arraycopy(a, 0, b, 0, a.length);
        return b;
    }

    public static int hashBytes(byte[] a)
    {
        if (a == null) {
            return 0;
        }
        // Starting at length + 1 makes an empty array hash to 1, unlike null's 0. Walking from the
        // last element, each step multiplies by 257 and XORs in the element with int overflow
        // wrapping; for {1} the result is (2 * 257) ^ 1 = 515. Bytes are sign-extended, so a
        // negative byte flips the high bits.
        int h = a.length + 1;
        for (int i = a.length - 1; i >= 0; --i) {
            h *= 257;
            h ^= a[i];
        }
        return h;
    }

    public static int hashChars(char[] a)
    {
        if (a == null) {
            return 0;
        }
        int h = a.length + 1;
        for (int i = a.length - 1; i >= 0; --i) {
            h *= 257;
            // A char is zero-extended, so hashChars and hashBytes agree only when every value lies
            // in 0 to 127.
            h ^= a[i];
        }
        return h;
    }
}
