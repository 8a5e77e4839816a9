/*
 * Callback that ImageLoader runs on the main thread with the loaded Bitmap, or with null when
 * loading fails.
 */
package app.bitmapcache;

/**
 * 画像読み込みの結果（Bitmap、失敗時は null）を受け取る。
 */
public interface BitmapCallback {
    void onResult(Object result);
}
