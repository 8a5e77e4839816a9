package contracts;

import visitor.Visitor;

public interface Composite extends Identifiable, Visitor
{

}
