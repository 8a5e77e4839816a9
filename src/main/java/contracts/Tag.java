package contracts;

public interface Tag extends Identifiable
{
    
}
