package app.resources2;

public abstract class StringIds {

    public final static int stringId = R.string.force_landscape;

}
