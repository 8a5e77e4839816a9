/*
 * A process-wide lazily created singleton holding the current SettingsParcel. A new config
 * replaces the stored one only when its priority is strictly higher, and null resets it to a
 * default with priority 0.
 */
package app.account;

public final class ConfigManager {
    private static final SettingsParcel DEFAULT_CONFIG = new SettingsParcel(0, false, false, 0, 0);
    private static ConfigManager instance;
    private SettingsParcel config;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    private ConfigManager() {
    }

    /**
     * Returns null until setConfig is first called.
     */
    public SettingsParcel getConfig() {
        return this.config;
    }

    public final synchronized void setConfig(SettingsParcel settingsParcel) {
        if (settingsParcel == null) {
            this.config = DEFAULT_CONFIG;
            return;
        }
        // Example: with priority 3 stored, an incoming priority 3 is ignored and an incoming 4
        // replaces it; after a null reset, any priority above 0 wins.
        if (this.config != null && this.config.getPriority() >= settingsParcel.getPriority()) {
            return;
        }
        this.config = settingsParcel;
    }
}
