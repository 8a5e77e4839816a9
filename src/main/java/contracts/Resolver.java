package contracts;


/**
 * Two-argument function tag that merges an existing value with a new one and exposes a nested
 * Variant type.
 */
public interface Resolver extends Tag, kotlin.jvm.functions.Function2
{
Object combine(Object existingValue, Object newValue);
Variant getVariant();

public interface Variant extends Composite, kotlin.jvm.functions.Function2
	{

	}
}
