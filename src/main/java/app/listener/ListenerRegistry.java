/*
 * Contract for adding and removing event callbacks keyed by event class, where each registration
 * names the Executor used to deliver it.
 */
package app.listener;

import com.google.firebase.events.EventHandler;

import java.util.concurrent.Executor;

public interface ListenerRegistry
{
    // リスナー登録
    void addListener(Class<?> event, Executor executor, EventHandler callback);

    // リスナー登録解除
    void removeListener(Class<?> event, EventHandler callback);
}
