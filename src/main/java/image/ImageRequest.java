package image;

/**
 * Image request kinds of the rotation banner images.
 */
public class ImageRequest {

    public enum Kind {
        PRIMARY,
        SECONDARY
    }
}
