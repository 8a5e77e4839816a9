package api;

import app.api2.ConfigCallback;
import app.api2.ConfigFetcher;

/**
 * Terms (user policy) of the app: fetched by {@link ConfigFetcher} into the settings cache files.
 */
public class PolicyRepository {

    private static final PolicyRepository instance = new PolicyRepository();

    public static PolicyRepository getInstance() {
        return instance;
    }

    /**
     * A null callback is allowed: the fetch still runs, and its end is ignored.
     */
    public void fetchPolicy(final PolicyCallback callback) {
        ConfigFetcher.getInstance().fetchConfig(new ConfigCallback() {
            @Override
            public void onFinished() {
                if (callback != null) {
                    // This is called on every onFinished, so it signals that the fetch completed,
                    // not that the terms arrived.
                    callback.onSuccess();
                }
            }
        });
    }
}
