/*
 * Returns bitmaps for URLs through a callback on the main thread. Each request first checks a
 * memory cache: AlbumCache for the Type overloads and TrackCache for the Kind overload. On a miss,
 * fetch downloads the image on a two-thread pool and stores a successful decode in the same cache
 * it checked. The result, or null on failure, is then posted to the callback.
 */
package app.bitmapcache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * URL の画像をバックグラウンドで読み込み、メモリにキャッシュして結果をメインスレッドで返す。
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();
    /**
     * The same 30-second limit applies to the connection and to each read.
     */
    private static final int TIMEOUT_MS = 30000;

    /**
     * At most two downloads run at once, and further requests wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Callbacks are posted through this handler so they always run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** 表示用画像を読み込む（AlbumCache を使う） */
    public void submit(String url, ImageLoadSource.Type type, BitmapCallback callback) {
        Bitmap cached = AlbumCache.getInstance().lookup(url);
        // Even a cache hit is delivered by posting, so the callback never runs inside submit
        // itself.
        if (cached != null) {
            deliver(callback, cached);
            return;
        }
        // false makes a successful download go into AlbumCache.
        fetch(url, callback, false);
    }

    public void load(String url, ImageLoadSource.Type type, BitmapCallback callback) {
        submit(url, type, callback);
    }

    /** サーバー指定の画像を読み込む（TrackCache を使う） */
    public void load(String url, ImageLoadSource.Kind kind, BitmapCallback callback) {
        Bitmap cached = TrackCache.getInstance().lookup(url);
        if (cached != null) {
            deliver(callback, cached);
            return;
        }
        // true makes a successful download go into TrackCache.
        fetch(url, callback, true);
    }

    private void fetch(final String url, final BitmapCallback callback, final boolean track) {
        // A null or empty URL never reaches the pool and is answered with null.
        if (TextUtils.isEmpty(url)) {
            deliver(callback, null);
            return;
        }
        executor.execute(() -> {
            Bitmap bitmap = download(url);
            // A failed download is not cached, so the same URL is tried again on the next request.
            // Two requests for the same URL that both miss each start their own download.
            if (bitmap != null) {
                if (track) {
                    TrackCache.getInstance().put(url, bitmap);
                } else {
                    AlbumCache.getInstance().put(url, bitmap);
                }
            }
            deliver(callback, bitmap);
        });
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any status other than 200 returns null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                // decodeStream gives null when the bytes are not a decodable image, and that null
                // is then delivered.
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (connection != null) {
                // The connection is released on every path, including the early return on a bad
                // status.
                connection.disconnect();
            }
        }
    }

    private void deliver(final BitmapCallback callback, final Bitmap bitmap) {
        // With a null callback the result is dropped, but a successful download has still been
        // cached by then.
        if (callback != null) {
            mainHandler.post(() -> callback.onResult(bitmap));
        }
    }
}
