package contracts;

public interface Named extends Labeled
{
String getName();
}
