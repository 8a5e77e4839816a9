// Stands in for the device's push service (Google Play services' instance-ID / FCM token service, not here): hands FirebaseMessaging a token for this app instance.
package pushservice;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** Registered through the manifest's ComponentDiscoveryService, as the push service's own registrar would be. */
public final class PushTokenService implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                .add(com.google.firebase.components.Dependency.required(FirebaseApp.class))
                .factory(container -> new InstanceId(container.get(FirebaseApp.class)))
                .build());
    }

    /** One app instance: its id and the token issued to it for the app's sender, until deleted. */
    static final class InstanceId implements FirebaseInstanceIdInternal {
        private final String mSenderId;
        private final String mId = UUID.randomUUID().toString();
        private final List<NewTokenListener> mListeners = new ArrayList<>();
        private String mToken;

        InstanceId(FirebaseApp app) {
            mSenderId = app.getOptions().getGcmSenderId();
        }

        @Override
        public String getId() {
            return mId;
        }

        @Override
        public synchronized String getToken() {
            if (mToken == null) {
                mToken = mSenderId + ":" + mId + ":" + UUID.randomUUID();
                for (NewTokenListener listener : mListeners) {
                    listener.onNewToken(mToken);
                }
            }
            return mToken;
        }

        @Override
        public Task<String> getTokenTask() {
            return Tasks.forResult(getToken());
        }

        @Override
        public synchronized void deleteToken(String senderId, String scope) {
            mToken = null;
        }

        @Override
        public synchronized void addNewTokenListener(NewTokenListener listener) {
            mListeners.add(listener);
        }
    }
}
