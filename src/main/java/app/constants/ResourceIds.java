package app.constants;

// Resource id that is referenced directly from code.
public abstract class ResourceIds {

    public static final int stringErrorId = 2131886119;
}
