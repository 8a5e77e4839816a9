/*
 * Keeps two in-memory key/value caches, one plain and one secure, plus a pending key list and a
 * pending value, and saves them through ConfigStorage under the store's current name. create()
 * loads all four from storage. putSecureValue marks the secure cache dirty and queues a background
 * write, which clears the mark and saves a snapshot. scheduleKeys replaces the pending keys and
 * saves a copy in the background when they change, and rename rewrites the plain entries, pending
 * keys and pending value under the new name.
 */
package app.store;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import app.common.BackgroundWorker;
import app.persistence.AuthorizationRequest;

public class CacheStore {
    private final ConfigStorage storage;
    private final MapCache plainCache;
    private final MapCache secureCache;
    private final PendingKeys pendingKeys;
    /**
     * Holds the pending value string. Its mark is set to false on every write, and nothing in this
     * class reads the mark.
     */
    private final AtomicMarkableReference pendingValue;
    private final BackgroundWorker executor;
    /**
     * Not final, because rename replaces it. Background writes read it when they run, so they use
     * whichever name is current at that moment.
     */
    private String name;

    /**
     * Starts with empty caches and no pending value. Use create() to get a store loaded with saved
     * state.
     */
    public CacheStore(String name, AuthorizationRequest authorizationRequest, BackgroundWorker executor) {
        this.plainCache = new MapCache(false);
        this.secureCache = new MapCache(true);
        this.pendingKeys = new PendingKeys(128);
        this.pendingValue = new AtomicMarkableReference(null, false);
        this.name = name;
        this.storage = new ConfigStorage(authorizationRequest);
        this.executor = executor;
    }

    public static CacheStore create(String name, AuthorizationRequest authorizationRequest, BackgroundWorker executor) {
        ConfigStorage storage = new ConfigStorage(authorizationRequest);
        CacheStore store = new CacheStore(name, authorizationRequest, executor);

        // Load existing cache data from storage
        Map plainValues = storage.readValues(name, false);
        ((ValueMap) store.plainCache.cache.getReference()).setValues(plainValues);

        // The secure values are read with the secure flag set to true, which matches the flag that
        // the secure MapCache passes when it writes them back.
        Map secureValues = storage.readValues(name, true);
        ((ValueMap) store.secureCache.cache.getReference()).setValues(secureValues);

        // Load pending state
        String pendingName = storage.readPendingValue(name);
        // Stored with the mark set to false, the same state the constructor leaves.
        store.pendingValue.set(pendingName, false);
        List pendingKeysList = storage.readPendingKeys(name);
        // The boolean result of replaceKeys is ignored, so loading keys never queues a write-back
        // the way scheduleKeys does.
        store.pendingKeys.replaceKeys(pendingKeysList);

        return store;
    }

    /**
     * Reads only the saved pending value for a name. It builds no store and touches no cache.
     */
    public static String readName(String name, AuthorizationRequest authorizationRequest) {
        ConfigStorage storage = new ConfigStorage(authorizationRequest);
        String resolvedName = storage.readPendingValue(name);
        return resolvedName;
    }

    public Map getPlainCache() {
        return plainCache.getEntries();
    }

    public Map getSecureCache() {
        return secureCache.getEntries();
    }

    public List getPendingKeys() {
        return pendingKeys.getKeys();
    }

    public String getPendingValue() {
        return (String) pendingValue.getReference();
    }

    public boolean putSecureValue(String key, String value) {
        return secureCache.putEntry(key, value);
    }

    /**
     * Copies only the plain entries, pending keys and pending value to the new name. Each part is
     * skipped when it is empty or null, e.g. with no pending value, writePendingValue is never
     * called.
     */
    public void rename(String newName) {
        synchronized (this.name) {
            this.name = newName;
            Map entries = plainCache.getEntries();
            // A copy is taken so the write uses a stable list even if the keys are replaced at the
            // same time.
            List pendingKeysSnapshot = pendingKeys.copyKeys();
            String pendingVal = getPendingValue();
            if (pendingVal != null) {
                storage.writePendingValue(newName, pendingVal);
            }
            if (!entries.isEmpty()) {
                storage.writePlainValues(newName, entries);
            }
            if (!pendingKeysSnapshot.isEmpty()) {
                storage.writePendingKeys(newName, pendingKeysSnapshot);
            }
        }
    }

    /**
     * Returns true and queues a write only when replaceKeys reports a change. The copy is taken
     * inside the lock, so the queued write saves exactly the list just set.
     */
    public boolean scheduleKeys(List keys) {
        synchronized (pendingKeys) {
            if (pendingKeys.replaceKeys(keys)) {
                List snapshot = pendingKeys.copyKeys();
                CacheStore store = this;
                executor.submit(() -> store.writeKeys(snapshot));
                return true;
            }
            return false;
        }
    }

    /**
     * Runs on the executor. It returns null only so it can serve as the body of a Callable.
     */
    private Object writeKeys(List keys) {
        storage.writePendingKeys(name, keys);
        return null;
    }

    /**
     * A single cache with its own dirty mark: the ValueMap reference stays the same, and the mark
     * records edits not yet saved. The secure flag chooses the second ValueMap argument (8192
     * rather than 1024) and is passed on to storage writes.
     */
    private class MapCache {
        final AtomicMarkableReference cache;
        private final boolean secure;
        private final AtomicReference pendingTask = new AtomicReference(null);

        MapCache(boolean secure) {
            this.secure = secure;
            ValueMap valueMap = new ValueMap(64, secure ? 8192 : 1024);
            this.cache = new AtomicMarkableReference(valueMap, false);
        }

        private void scheduleWrite() {
            MapCache cache = this;
            Callable task = () -> cache.runWrite();
            // The compareAndSet allows only one queued write task at a time. Puts that arrive
            // while a task is pending only set the mark and rely on that task to save them.
            if (pendingTask.compareAndSet(null, task)) {
                executor.submit(task);
            }
        }

        private Void runWrite() {
            // The slot is cleared before writing, so a put made during the write queues a new task
            // and its change is not lost.
            pendingTask.set(null);
            writeToStorage();
            return null;
        }

        private void writeToStorage() {
            Map snapshot = null;
            // The snapshot and the mark reset happen under the same lock that putEntry takes, so
            // no put can fall between them. The storage write itself runs outside the lock.
            synchronized (this) {
                if (cache.isMarked()) {
                    snapshot = ((ValueMap) cache.getReference()).asMap();
                    AtomicMarkableReference cacheRef = cache;
                    ValueMap innerMap = (ValueMap) cacheRef.getReference();
                    cacheRef.set(innerMap, false);
                }
            }
            // A null snapshot means the mark was already clear, e.g. an earlier task already saved
            // everything, so nothing is written.
            if (snapshot != null) {
                storage.writeValues(name, snapshot, secure);
            }
        }

        Map getEntries() {
            return ((ValueMap) cache.getReference()).asMap();
        }

        /**
         * When putValue returns false, this returns false and schedules no write. Otherwise it
         * marks the cache dirty before leaving the lock.
         */
        boolean putEntry(String key, String value) {
            synchronized (this) {
                ValueMap cacheMap = (ValueMap) cache.getReference();
                if (cacheMap.putValue(key, value)) {
                    AtomicMarkableReference cacheRef = cache;
                    ValueMap innerMap = (ValueMap) cacheRef.getReference();
                    cacheRef.set(innerMap, true);
                } else {
                    return false;
                }
            }
            // Scheduled after the lock is released. The mark set above makes the queued write
            // include this entry.
            scheduleWrite();
            return true;
        }
    }
}
