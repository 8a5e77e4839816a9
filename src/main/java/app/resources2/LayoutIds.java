package app.resources2;

public abstract class LayoutIds {

    public final static int layoutId = R.layout.preference_force_layout;

}
