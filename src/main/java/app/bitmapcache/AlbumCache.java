/*
 * Holds one process-wide LRU map from URL to Bitmap. ImageLoader fills it through the
 * package-private put and reads it through lookup.
 */
package app.bitmapcache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 表示用画像（バナー・アイコンなど）のメモリキャッシュ。
 */
public class AlbumCache {

    private static final AlbumCache INSTANCE = new AlbumCache();
    /**
     * LruCache counts each entry as 1 by default, so this limits the number of bitmaps, not their
     * memory. The 65th put evicts the least recently used entry.
     */
    private static final int MAX_ENTRIES = 64;

    private final LruCache<String, Bitmap> cache = new LruCache<>(MAX_ENTRIES);

    public static AlbumCache getInstance() {
        return INSTANCE;
    }

    public Bitmap lookup(String url) {
        // LruCache throws on a null key, so a null URL is answered with null here.
        return url == null ? null : cache.get(url);
    }

    void put(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }

    public void clear() {
        // This empties every entry at once.
        cache.evictAll();
    }
}
