package api;

import app.api2.Callback;
import app.api2.SettingsRepository;

/**
 * Campaign list requests; the list is stored by {@link SettingsRepository} in the content cache.
 */
public class ApiClient {

    private static final ApiClient instance = new ApiClient();

    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * The callback is called without a null check, so it must not be null. It gets the settings
     * fetch result unchanged.
     */
    public void fetchCampaigns(final ApiCallback callback) {
        SettingsRepository.getInstance().fetchSettings(new Callback() {
            @Override
            public void onResult(Object result) {
                callback.onResponse(result);
            }
        });
    }
}
