/*
 * Holds two enums that select the cache ImageLoader uses: the Type overloads use AlbumCache and
 * the Kind overload uses TrackCache.
 */
package app.bitmapcache;

/**
 * 読み込む画像の種類。
 */
public abstract class ImageLoadSource {

    /** 保存データの種類 */
    public enum Kind {
        ACCESS_TOKEN,
        CARD,
        CHAT,
        FAVORITE,
        NOTICE,
        REMOTE
    }

    /** 表示する画像の種類 */
    public enum Type {
        BANNER,
        CHAT,
        FAVORITE,
        ICON,
        NOTICE,
        PREFETCH
    }
}
