/*
 * Keeps six in-memory lists (banners, featured, recent, popular, favorites, history) that are
 * filled on demand from a JSON metadata object read through FileStore, and stores downloaded
 * images as files named by their encoded URL. Each list getter parses the stored JSON again
 * whenever its own field is null. The setters and saveMetadata never refresh one another:
 * saveMetadata only writes, and the setters only replace references. prefetchImages works only on
 * lists already held in memory and hands their distinct strings to ImageLoader.
 */
package app.storage;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import app.bitmapcache.BitmapCallback;
import app.bitmapcache.ImageLoadSource;
import app.bitmapcache.ImageLoader;
import app.prefs.UserPrefs;
import app.strings.StringDecoder;
import app.text.StringTable;
import app.util.FileStore;

import com.ixvano.android.dcard.model.http.apiobjects.BannerItem;
import com.ixvano.android.dcard.model.http.apiobjects.ImageMetadata;
import com.ixvano.android.dcard.model.http.apiobjects.PostDetail;
import com.ixvano.android.dcard.model.http.apiobjects.TicketResponse;
import com.ixvano.android.dcard.model.http.apiobjects.UserSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageCache {
    /**
     * Eager singleton; saveFile is the only synchronized method, and the list fields are plain
     * references shared by all callers.
     */
    private static final ImageCache INSTANCE = new ImageCache();
    /**
     * Each list field stays null until it is first read or set, and null means not loaded, so the
     * matching getter reloads it; an empty list is kept as is.
     */
    private ArrayList banners;
    private ArrayList favorites;
    private ArrayList featured;
    private ArrayList history;
    private ArrayList popular;
    private ArrayList recent;

    private ImageCache() {
    }

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    /**
     * Never returns null: it starts from a new ImageMetadata and fills it only when FileStore
     * returns a string, so a missing entry yields empty metadata.
     */
    private ImageMetadata loadMetadata() {
        ImageMetadata imageMetadata = new ImageMetadata();
        try {
            FileStore fileStore = FileStore.getInstance();
            int seed = StringTable.a();
            String key = StringTable.b(-15, seed * 4 % seed == 0 ? "" : StringTable.b(19, ""));
            int seed2 = StringTable.a();
            String str = (String) fileStore.readObjectFile(key, StringTable.b(215, seed2 * 3 % seed2 == 0 ? "" : StringDecoder.b("", 27)));
            if (str != null) {
                imageMetadata.toObject(new JSONObject(str));
            }
        } catch (JSONException e) {
        }
        return imageMetadata;
    }

    /**
     * All six fields are reset before the delete, so later getters reload even when deleteFile
     * reports false; the method returns that deleteFile result.
     */
    public boolean clearAll() {
        this.recent = null;
        this.history = null;
        this.popular = null;
        this.banners = null;
        this.featured = null;
        this.favorites = null;
        FileStore fileStore = FileStore.getInstance();
        int seed = StringDecoder.a();
        String key = StringDecoder.b(seed * 3 % seed == 0 ? "" : StringDecoder.b("", 98), -7);
        int seed2 = StringDecoder.a();
        return fileStore.deleteFile(key, StringDecoder.b(seed2 * 5 % seed2 == 0 ? "" : StringTable.b(60, ""), 637));
    }

    public synchronized boolean saveFile(String str) {
        StringBuilder sb = new StringBuilder();
        int seed = StringTable.a();
        StringBuilder path = sb.append(StringTable.b(-9, seed * 2 % seed == 0 ? "" : StringDecoder.b("", 125))).append(File.separator).append(Uri.encode(str));
        FileStore fileStore = FileStore.getInstance();
        int seed2 = StringTable.a();
        File dirFile = fileStore.getDirFile(StringTable.b(2709, seed2 * 2 % seed2 != 0 ? StringTable.b(122, "") : ""), path.toString());
        File parentFile = dirFile.getParentFile();
        boolean exists = parentFile.exists();
        boolean saved = false;
        // The parent directory is created on demand; if it is missing and mkdirs fails, nothing is
        // downloaded and false is returned.
        if (!exists && !parentFile.mkdirs()) {
            return false;
        }
        // try-with-resources closes the stream before the delete step below; any exception,
        // including one from opening the file, leaves saved false.
        try (FileOutputStream fileOutputStream = new FileOutputStream(dirFile)) {
            saved = FileStore.getInstance().copyUrlToStream(str, fileOutputStream);
        } catch (Exception e) {
        }
        // A failed or partial copy is deleted so no incomplete file stays at this path.
        if (!saved) {
            dirFile.delete();
        }
        return saved;
    }

    public ArrayList getBanners() {
        // Only this field is filled, although loadMetadata parses the whole object; each getter
        // can therefore parse the same stored JSON separately.
        if (this.banners == null) {
            this.banners = loadMetadata().getBanners();
        }
        return this.banners;
    }

    public ArrayList getFeatured() {
        if (this.featured == null) {
            this.featured = loadMetadata().getFeatured();
        }
        return this.featured;
    }

    public ArrayList getRecent() {
        if (this.recent == null) {
            this.recent = loadMetadata().getRecent();
        }
        return this.recent;
    }

    /**
     * Only checks for an existing file and never downloads; it returns the absolute path or null,
     * with the name built from Uri.encode(str) as in saveFile.
     */
    public String getFilePath(String str) {
        StringBuilder sb = new StringBuilder();
        int seed = StringDecoder.a();
        StringBuilder path = sb.append(StringDecoder.b(seed * 2 % seed == 0 ? "" : StringDecoder.b("", 4), 6)).append(File.separator).append(Uri.encode(str));
        FileStore fileStore = FileStore.getInstance();
        int seed2 = StringDecoder.a();
        File dirFile = fileStore.getDirFile(StringDecoder.b(seed2 * 5 % seed2 == 0 ? "" : StringTable.b(28, ""), 6), path.toString());
        if (dirFile.exists()) {
            return dirFile.getAbsolutePath();
        }
        return null;
    }

    public ArrayList getPopular() {
        if (this.popular == null) {
            this.popular = loadMetadata().getPopular();
        }
        return this.popular;
    }

    public ArrayList getFavorites() {
        if (this.favorites == null) {
            this.favorites = loadMetadata().getFavorites();
        }
        return this.favorites;
    }

    public ArrayList getHistory() {
        if (this.history == null) {
            this.history = loadMetadata().getHistory();
        }
        return this.history;
    }

    // Collects the distinct image URLs of the cached lists and queues them for loading.
    public void prefetchImages() {
        // URLs are kept in first-seen order: history getCode values, then popular getUrl, then
        // banner and featured getSubtitle. contains() makes each check linear, so the total cost
        // grows with the square of the item count.
        ArrayList arrayList = new ArrayList();
        // The fields are read directly rather than through the getters, so a list never loaded or
        // set contributes nothing and no disk read happens here.
        if (this.history != null) {
            Iterator it = this.history.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String code = ((PostDetail) it.next()).getCode();
                // TextUtils.isEmpty skips both null and "". A value already collected from any
                // earlier list is skipped, e.g. the same string in history and in a banner is
                // submitted once.
                if (!TextUtils.isEmpty(code) && !arrayList.contains(code)) {
                    arrayList.add(code);
                }
            }
        }
        if (this.popular != null) {
            Iterator popularIt = this.popular.iterator();
            while (true) {
                if (!popularIt.hasNext()) {
                    break;
                }
                String url = ((TicketResponse) popularIt.next()).getUrl();
                if (!TextUtils.isEmpty(url) && !arrayList.contains(url)) {
                    arrayList.add(url);
                }
            }
        }
        if (this.banners != null) {
            Iterator bannersIt = this.banners.iterator();
            while (true) {
                if (!bannersIt.hasNext()) {
                    break;
                }
                String bannerUrl = ((BannerItem) bannersIt.next()).getSubtitle();
                if (!TextUtils.isEmpty(bannerUrl) && !arrayList.contains(bannerUrl)) {
                    arrayList.add(bannerUrl);
                }
            }
        }
        if (this.featured != null) {
            Iterator featuredIt = this.featured.iterator();
            while (true) {
                if (!featuredIt.hasNext()) {
                    break;
                }
                String featuredUrl = ((BannerItem) featuredIt.next()).getSubtitle();
                if (!TextUtils.isEmpty(featuredUrl) && !arrayList.contains(featuredUrl)) {
                    arrayList.add(featuredUrl);
                }
            }
        }
        Iterator urlIt = arrayList.iterator();
        while (urlIt.hasNext()) {
            // Each URL is submitted with type PREFETCH. onResult casts the result to Bitmap and
            // passes it to an empty onBitmap, so nothing is done with the loaded image here.
            ImageLoader.getInstance().submit((String) urlIt.next(), ImageLoadSource.Type.PREFETCH, new BitmapCallback() {

                public void onBitmap(Bitmap bitmap) {
                }

                @Override
                public void onResult(Object obj) {
                    onBitmap((Bitmap) obj);
                }
            });
        }
    }

    /**
     * Submits every URL from UserPrefs.getCampaignUrl2 with the same empty callback; unlike
     * prefetchImages, it neither removes duplicates nor skips empty strings.
     */
    public void prefetchCachedImages() {
        Iterator it = UserPrefs.getInstance().getCampaignUrl2().iterator();
        while (it.hasNext()) {
            ImageLoader.getInstance().submit((String) it.next(), ImageLoadSource.Type.PREFETCH, new BitmapCallback() {

                public void onBitmap(Bitmap bitmap) {
                }

                @Override
                public void onResult(Object obj) {
                    onBitmap((Bitmap) obj);
                }
            });
        }
    }

    public void clearImages() {
        StringBuilder sb = new StringBuilder();
        int seed = StringDecoder.a();
        // The path ends with File.separator, so the deleteFile call targets a directory-style
        // path. Its boolean result is ignored, and the in-memory lists are left untouched.
        StringBuilder path = sb.append(StringDecoder.b(seed * 5 % seed == 0 ? "" : StringTable.b(56, ""), 107)).append(File.separator);
        FileStore fileStore = FileStore.getInstance();
        int seed2 = StringDecoder.a();
        fileStore.deleteFile(StringDecoder.b(seed2 * 3 % seed2 == 0 ? "" : StringDecoder.b("", 29), 126), path.toString());
    }

    /**
     * Only writes jSONObject.toString() through writeObjectFile; lists already loaded keep their
     * old contents until they are set again or reset by clearAll.
     */
    public void saveMetadata(JSONObject jSONObject) {
        FileStore fileStore = FileStore.getInstance();
        int seed = StringTable.a();
        String key = StringTable.b(31, seed * 3 % seed != 0 ? StringDecoder.b("", 78) : "");
        int seed2 = StringTable.a();
        fileStore.writeObjectFile(key, StringTable.b(65, seed2 * 2 % seed2 != 0 ? StringDecoder.b("", 121) : ""), jSONObject.toString());
    }

    /**
     * Setters only swap the in-memory reference and write nothing to disk; passing null makes the
     * next getter reload from stored metadata.
     */
    public void setBanners(ArrayList arrayList) {
        this.banners = arrayList;
    }

    public void setFeatured(ArrayList arrayList) {
        this.featured = arrayList;
    }

    public void setRecent(ArrayList arrayList) {
        this.recent = arrayList;
    }

    public void setPopular(ArrayList arrayList) {
        this.popular = arrayList;
    }

    public void setFavorites(ArrayList arrayList) {
        this.favorites = arrayList;
    }

    public void setHistory(ArrayList arrayList) {
        this.history = arrayList;
    }

    /**
     * Goes through getFavorites, so favorites may be loaded from disk first; a null or empty list
     * returns early and leaves the UserSettings items unchanged.
     */
    public void updateFavorites() {
        ArrayList favoriteList = getFavorites();
        if (favoriteList != null && !favoriteList.isEmpty()) {
            ArrayList arrayList = new ArrayList();
            Iterator it = favoriteList.iterator();
            while (it.hasNext()) {
                UserSettings userSettings = (UserSettings) it.next();
                if (userSettings.isValid()) {
                    // Enabled only when the entry has no default title and is not listed:
                    // hasDefaultTitle false with isListed false gives true, and any other pair
                    // gives false. Invalid entries are dropped entirely.
                    userSettings.setEnabled(userSettings.hasDefaultTitle() ? false : !userSettings.isListed());
                    arrayList.add(userSettings);
                }
            }
            // The new list holds the same objects as favorites, so the setEnabled calls above also
            // change the cached list.
            UserSettings.getInstance().setItems(arrayList);
        }
    }
}
