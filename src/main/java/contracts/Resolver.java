package contracts;

import functions.Lookup;

public interface Resolver extends Tag, Lookup
{
Object combine(Object existingValue, Object newValue);
Variant getVariant();

public interface Variant extends Composite, Lookup
	{

	}
}
