package signing;

/**
 * Marker interface; NONE is a null constant of the marker type.
 */
public interface Sentinel {
    public static final Sentinel NONE = null;
}
