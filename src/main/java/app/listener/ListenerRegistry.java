package app.listener;

import java.util.concurrent.Executor;

public interface ListenerRegistry
{
    // リスナー登録
    void addListener(Class<?> event, Executor executor, ListenerCallback callback);

    // リスナー登録解除
    void removeListener(Class<?> event, ListenerCallback callback);
}
