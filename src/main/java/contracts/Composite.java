/*
 * Marker interface joining Kotlin's annotated-element and function types, adding no members.
 */
package contracts;


public interface Composite extends kotlin.reflect.KAnnotatedElement, kotlin.Function
{

}
