package contracts;

/**
 * Interface over Kotlin's callable type that exposes a name through getName.
 */
public interface Named extends kotlin.reflect.KCallable
{
String getName();
}
