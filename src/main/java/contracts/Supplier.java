package contracts;

import functions.Provider;

public interface Supplier extends Tag, Provider
{
Object get();
}
