package contracts;

/**
 * Marker interface over Kotlin's annotated-element type, extended by Resolver and Supplier.
 */
public interface Tag extends kotlin.reflect.KAnnotatedElement
{
    
}
