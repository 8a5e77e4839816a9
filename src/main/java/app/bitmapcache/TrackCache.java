/*
 * Holds one process-wide LRU map from URL to Bitmap for ImageLoader's Kind requests. Entries come
 * in through the package-private put.
 */
package app.bitmapcache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * サーバー指定の画像（カード券面など）のメモリキャッシュ。
 */
public class TrackCache {

    private static final TrackCache INSTANCE = new TrackCache();
    /**
     * The limit counts entries, not bytes, so a 17th put evicts the least recently used bitmap.
     */
    private static final int MAX_ENTRIES = 16;

    private final LruCache<String, Bitmap> cache = new LruCache<>(MAX_ENTRIES);

    public static TrackCache getInstance() {
        return INSTANCE;
    }

    public Bitmap lookup(String url) {
        // LruCache rejects null keys, so a null URL short-circuits to null.
        return url == null ? null : cache.get(url);
    }

    void put(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
