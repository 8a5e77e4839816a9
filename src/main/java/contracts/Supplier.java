package contracts;


/**
 * Zero-argument function tag whose get returns a value.
 */
public interface Supplier extends Tag, kotlin.jvm.functions.Function0
{
Object get();
}
