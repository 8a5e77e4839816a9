/*
 * Abstract base that holds the shared dependencies, a listener list and a cancellable fetcher for
 * managers that load token lists. Subclasses own how listeners are added and notified and how a
 * loaded record is saved. checkAndInit splits a loaded record into one of two paths: a null or
 * empty record goes to onDataLoaded and is reported as a failure, and any other record goes to
 * onSuccess.
 */
package app.card.flow;

import app.api2.EventReportApiClient;
import app.bitmapcache.ImageLoadSource;
import app.bitmapcache.ImageLoader;
import app.network.RequestManager;
import app.prefs.UserPrefs;
import app.records.BaseRecord;
import app.storage.AccessTokenStore;

import java.util.ArrayList;
import java.util.List;

/**
 * トークン一覧を受け取って保存し、待っている通知先へ結果を返す。
 */
public abstract class CardManagerBase {

    /**
     * An empty holder type that is passed in and kept in config.
     */
    static class Config {
    }

    public interface Listener {
        void onComplete(boolean success);
    }

    /** 実行中の取得（取り消し用） */
    static class Fetcher {
        /**
         * The running request is kept here so cancel can stop it.
         */
        RequestManager.RequestTask task;

        void cancel() {
            if (task != null) {
                // Clearing the field after cancelling makes a second cancel call do nothing.
                task.cancel(true);
                task = null;
            }
        }
    }

    protected final Config config;
    protected final AccessTokenStore tokenStore;
    protected final EventReportApiClient apiClient;
    protected final UserPrefs userPrefs;
    protected final ImageLoader imageLoader;
    /**
     * This raw list is filled and cleared by subclasses through addListener and clearListeners.
     */
    protected final List listeners = new ArrayList();
    protected final Fetcher fetcher = new Fetcher();

    CardManagerBase(Config config, AccessTokenStore tokenStore, EventReportApiClient apiClient, UserPrefs userPrefs, ImageLoader imageLoader) {
        this.config = config;
        this.tokenStore = tokenStore;
        this.apiClient = apiClient;
        this.userPrefs = userPrefs;
        this.imageLoader = imageLoader;
    }

    abstract void addListener(Listener listener);

    abstract void clearListeners();

    abstract void onDataLoaded(BaseRecord record);

    abstract int getPriority(BaseRecord record);

    abstract ImageLoadSource.Kind getState();

    abstract TextProvider createFetchCallback();

    abstract void notifyListeners(boolean success);

    abstract void onSuccess(BaseRecord record);

    /** 受け取った一覧が空なら失敗として通知し、そうでなければ保存する */
    protected void checkAndInit(BaseRecord record) {
        // The null check comes first, so getCount is never called on null. onDataLoaded may
        // therefore receive null.
        if (record == null || record.getCount() == 0) {
            onDataLoaded(record);
            notifyListeners(false);
        } else {
            onSuccess(record);
        }
    }
}
