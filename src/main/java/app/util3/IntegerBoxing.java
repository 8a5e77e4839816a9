/*
 * Boxes an int via Integer.valueOf, which caches values -128 to 127.
 */
package app.util3;

public abstract class IntegerBoxing
{
    public static Integer boxInteger(int value)
    {
        return Integer.valueOf(value);
    }
}
