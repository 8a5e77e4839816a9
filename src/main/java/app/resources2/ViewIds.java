package app.resources2;

public abstract class ViewIds {

    public final static int viewId = R.id.configuration;

}
