/*
 * Fetches Firebase Remote Config and copies four values into DialogSettings. Non-production builds
 * use settings with a fetch timeout of 900; production builds use the builder's defaults, and
 * local defaults come from R.xml.remote_config_defaults. Only a successful fetchAndActivate reads
 * three strings, each passed through normalizeNewlines, and one boolean for the enabled flag. An
 * IllegalStateException during setup is swallowed, so the call then does nothing.
 */
package app.card.flow;

import app.codec.StringDecoder;
import app.config.RemoteConfigSettings;
import app.storage.DialogSettings;
import app.tasks.OnCompleteListener;
import app.tasks.Task;
import app.text.StringTable;
import app.util.AppPackageUtils;
import app.util.NumberUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvano.dcard.R;

public abstract class RemoteConfigLoader {
    public static void loadRemoteConfig() {
        try {
            final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
            if (config != null) {
                config.setConfigSettingsAsync((AppPackageUtils.isProduction() ? new RemoteConfigSettings.Builder() : new RemoteConfigSettings.Builder().setFetchTimeout(900L)).build());
                config.setDefaultsAsync(R.xml.remote_config_defaults);
                config.fetchAndActivate().addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        // A failed fetch leaves DialogSettings unchanged.
                        if (task.isSuccessful()) {
                            applyRemoteConfig(config);
                        }
                    }
                });
            }
        } catch (IllegalStateException e) {
        }
    }

    // Config keys are decoded from the string table.
    private static void applyRemoteConfig(FirebaseRemoteConfig remoteConfig) {
        int seed1 = StringTable.seed();
        String title = NumberUtils.normalizeNewlines(remoteConfig.getString(StringTable.decode(102,
                seed1 * 2 % seed1 != 0 ? StringDecoder.decode("", 28) : "")));
        int seed2 = StringTable.seed();
        String message = NumberUtils.normalizeNewlines(remoteConfig.getString(StringTable.decode(5,
                seed2 * 3 % seed2 == 0 ? "" : StringTable.decode(70, ""))));
        int seed3 = StringTable.seed();
        String buttonLabel = NumberUtils.normalizeNewlines(remoteConfig.getString(StringTable.decode(110,
                seed3 * 4 % seed3 != 0 ? StringDecoder.decode("", 69) : "")));
        int seed4 = StringTable.seed();
        boolean enabled = remoteConfig.getBoolean(StringTable.decode(57,
                seed4 * 2 % seed4 == 0 ? "" : StringTable.decode(125, "")));
        // DialogSettings is written only after all four values have been read.
        DialogSettings settings = DialogSettings.getInstance();
        settings.setTitle(title);
        settings.setMessage(message);
        settings.setOkLabel(buttonLabel);
        settings.setEnabled(enabled);
    }
}
