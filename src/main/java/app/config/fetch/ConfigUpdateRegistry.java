/*
 * Keeps a concurrent set of ConfigUpdateListener and delivers parsed ConfigUpdate objects to them
 * on the shared executor. notifyUpdate parses one ConfigContainer and sends the result to every
 * listener currently registered. addListener registers the listener and also starts a fetch from
 * the cache client; when that fetch completes, only the new listener gets its parsed content. A
 * ConfigException while parsing is logged as a warning, and nothing is delivered for that attempt.
 */
package app.config.fetch;

import android.util.Log;

import async.PendingTask;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import errors.ConfigException;

import strings.StringDecoder;
import text.TextDecoder;
import update.ConfigUpdate;
import update.ConfigUpdateListener;

public class ConfigUpdateRegistry {
    /**
     * This helper and notifyListenerAsync are only ever called from tasks that were already handed
     * to the executor.
     */
    private static void notifyListener(ConfigUpdateListener listener, ConfigUpdate update) {
        listener.onUpdate(update);
    }

    private static void notifyListenerAsync(ConfigUpdateListener listener, ConfigUpdate update) {
        listener.onUpdate(update);
    }

    /**
     * Backing the set with a ConcurrentHashMap lets addListener run while notifyUpdate is
     * iterating, and adding the same listener twice has no effect.
     */
    private Set<ConfigUpdateListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private ConfigCacheClient fetcher;
    private RemoteConfigParser parser;
    private Executor executor;

    public ConfigUpdateRegistry(ConfigCacheClient fetcher, RemoteConfigParser parser, Executor executor) {
        this.fetcher = fetcher;
        this.parser = parser;
        this.executor = executor;
    }

    private void onFetchComplete(PendingTask fetchTask, ConfigUpdateListener listener, ConfigContainer container) {
        try {
            // The container argument is overwritten with the task's own result.
            container = (ConfigContainer) fetchTask.getResult();
            // A null result means nothing is delivered.
            if (container != null) {
                ConfigUpdate update = this.parser.parseResponse(container);
                this.executor.execute(() -> ConfigUpdateRegistry.notifyListenerAsync(listener, update));
            }
        } catch (ConfigException e) {
            int tagSeed = TextDecoder.seed();
            String tag = TextDecoder.decode(2067, tagSeed * 4 % tagSeed == 0 ? "" : TextDecoder.decode(16, ""));
            int messageSeed = TextDecoder.seed();
            Log.w(tag, TextDecoder.decode(2, messageSeed * 5 % messageSeed == 0 ? "" : StringDecoder.decode("", 25)), e);
        }
    }

    /**
     * The parse runs once, and all listeners share the same ConfigUpdate. The iteration is weakly
     * consistent, so a listener added during the loop may or may not be included.
     */
    public void notifyUpdate(ConfigContainer response) {
        try {
            ConfigUpdate configUpdate = this.parser.parseResponse(response);
            for (ConfigUpdateListener listener : this.listeners) {
                ConfigUpdateListener updateListener = listener;
                this.executor.execute(() -> ConfigUpdateRegistry.notifyListener(updateListener, configUpdate));
            }
        } catch (ConfigException e) {
            int tagSeed = StringDecoder.seed();
            String str = "";
            String tag = StringDecoder.decode(tagSeed * 3 % tagSeed != 0 ? StringDecoder.decode(str, 40) : str, 4);
            int messageSeed = StringDecoder.seed();
            Log.w(tag, StringDecoder.decode(messageSeed * 4 % messageSeed != 0 ? StringDecoder.decode(str, 44) : str, 94), e);
        }
    }

    public void addListener(ConfigUpdateListener configUpdateListener) {
        this.listeners.add(configUpdateListener);
        // The result of the task from fetcher.e() is handled on the executor, and it goes only to
        // the listener just added.
        PendingTask task = this.fetcher.e();
        ConfigUpdateListener updateListener = configUpdateListener;
        task.addResultListener(this.executor, result -> onFetchComplete(task, updateListener, (ConfigContainer) result));
    }
}
