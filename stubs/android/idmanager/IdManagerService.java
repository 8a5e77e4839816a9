// Stands in for the ID manager app (a host program that can't be had): its V1, V2 and token services over the app's AIDL interfaces.
package idmanager;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import java.util.UUID;

import app.auth.ipc.AuthServiceV2;
import app.auth.ipc.EventCallback;
import app.auth.ipc.RemoteLookup;
import app.auth.ipc.StatusCallback;
import app.auth.ipc.TokenService;

/**
 * One binder answers all three services (bind any of them to it). Answers come later on the main looper,
 * as a remote app's would. The account it holds and the code it answers with are set by the fields below.
 */
public class IdManagerService extends Service {
    /** Version the V1 service reports (major.minor). */
    public static String sVersion = "1.2";
    /** Answer code of the V1 check: 1 = client known, -10 = use V2, -1 = refused at once (the call returns -1), others = error. */
    public static int sCheckAnswer = 1;
    /** Result of the token service calls: 0 = success, negative = error code. */
    public static int sTokenAnswer = 0;
    /** Logged-in account; null = none. */
    public static String sAccountId = "account-0001";
    public static String sOpenId = "openid-0001";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mNextRequest = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    private void post(Runnable answer) {
        mHandler.post(answer);
    }

    private interface Answer {
        void run() throws RemoteException;
    }

    private void answer(Answer answer) {
        post(() -> {
            try {
                answer.run();
            } catch (RemoteException e) {
                // the caller is gone
            }
        });
    }

    private class Binder extends RemoteLookup.RemoteLookupStub implements AuthServiceV2, TokenService {

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return this;
        }

        @Override
        public int fetchRecord(int reqId, String clientId, StatusCallback callback) {
            if (clientId == null || sCheckAnswer == -1) {
                return -1;
            }
            int request = mNextRequest++;
            answer(() -> callback.onPayload(reqId, sCheckAnswer, clientId, sVersion));
            return 0;
        }

        @Override
        public int fetchRange(int reqId, String accountId, String clientId, int type, String userName, StatusCallback callback) {
            int request = mNextRequest++;
            String token = sAccountId == null ? null : UUID.nameUUIDFromBytes((clientId + sAccountId + request).getBytes()).toString();
            answer(() -> callback.onResult(reqId, token == null ? -12 : 0, clientId, token, sAccountId));
            return 0;
        }

        @Override
        public int submitBatch(int reqId, String accountId, String clientId, String token, StatusCallback callback) {
            int request = mNextRequest++;
            boolean exists = sAccountId != null && (accountId == null || accountId.equals(sAccountId));
            String session = exists ? UUID.nameUUIDFromBytes((clientId + sAccountId).getBytes()).toString() : null;
            answer(() -> callback.onStateChanged(reqId, sAccountId == null ? -12 : 3, session, exists, exists, exists));
            return 0;
        }

        @Override
        public void submitData(String token, String clientId) {
        }

        @Override
        public int authorize(int reqId, String clientId, String arg1, String arg2, String arg3, String arg4, StatusCallback callback) {
            int request = mNextRequest++;
            answer(() -> callback.onClose(reqId, clientId == null ? -1 : 0));
            return 0;
        }

        @Override
        public int registerReceiver(int reqId, String clientId, String receiver1, String receiver2, String receiver3, String receiver4,
                StatusCallback callback) {
            int request = mNextRequest++;
            answer(() -> callback.onClose(reqId, receiver1 == null ? -1 : 0));
            return 0;
        }

        private String token(String clientId, String requestId) {
            return sTokenAnswer == 0 ? UUID.nameUUIDFromBytes((clientId + sAccountId + requestId).getBytes()).toString() : "";
        }

        @Override
        public int getAuthToken(String clientId, String requestId, EventCallback callback) {
            answer(() -> callback.onUpdate(sTokenAnswer, token(clientId, requestId), requestId));
            return 0;
        }

        @Override
        public int getOneTimeToken(String clientId, String requestId, EventCallback callback) {
            answer(() -> callback.onCreate(sTokenAnswer, token(clientId, requestId), requestId));
            return 0;
        }

        @Override
        public int checkOpenId(String clientId, String openId, String requestId, EventCallback callback) {
            int code = sTokenAnswer != 0 ? sTokenAnswer : openId.equals(sOpenId) ? 0 : -1;
            answer(() -> callback.onMove(code, code == 0 ? 0 : 1, requestId));
            return 0;
        }

        @Override
        public int checkAccount(String clientId, String accountId, String requestId, EventCallback callback) {
            int code = sTokenAnswer != 0 ? sTokenAnswer : accountId.equals(sAccountId) ? 0 : -1;
            answer(() -> callback.onDelete(code, code == 0 ? 0 : 1, requestId));
            return 0;
        }
    }
}
