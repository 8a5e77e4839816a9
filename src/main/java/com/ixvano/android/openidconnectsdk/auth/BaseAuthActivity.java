package com.ixvano.android.openidconnectsdk.auth;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.UUID;

import app.auth.ipc.TokenService;
import codec.StringCodec;

import com.ixvano.dcard.R;

/**
 * Base of the SDK screens that ask the ID manager app's token service one question:
 * binds the service, makes the subclass's call with a fresh request id and returns
 * (result, value) through setResult. An answer for another request id is refused.
 */
public abstract class BaseAuthActivity extends Activity {
    /** Errors the screens report themselves. */
    public enum ErrorType {
        ID_MISMATCH(-9003);

        private final int mCode;

        ErrorType(int code) {
            mCode = code;
        }

        public int getCode() {
            return mCode;
        }
    }

    protected TokenService authService;
    protected String clientId;
    protected String requestId;
    protected String expectedId;
    protected String targetId;
    private boolean mBound;

    /**
     * Answers arrive on the main thread once the bind completes, possibly after the screen has
     * already ended.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            authService = TokenService.TokenServiceStub.asInterface(service);
            // authService is set before the finishing check, so it stays usable until disconnect
            // even when no call is made.
            if (isFinishing()) {
                // the screen already ended with its own result
                return;
            }
            try {
                int result = bindService();
                // A non-zero answer goes through mapErrorCode (for example -1 becomes -8001)
                // before handleError. A RemoteException is reported as -999.
                if (result != 0) {
                    handleError(mapErrorCode(result));
                }
            } catch (RemoteException e) {
                handleError(-999);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            authService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is attached first, because handleError may end it before binding. onDestroy
        // detaches it.
        SdkHelper.attach(this);
        setContentView(getLayoutResId(R.layout.sdk_auth_progress));
        clientId = getIntent().getStringExtra(StringCodec.decode("", 3));
        // Each screen instance gets a fresh request id. expectedId starts equal to it so that an
        // answer can be matched.
        requestId = UUID.randomUUID().toString();
        expectedId = requestId;
        // An empty or missing client id ends the screen with -1 before any bind, so mBound stays
        // false.
        if (TextUtils.isEmpty(clientId)) {
            handleError(-1);
            return;
        }
        Intent intent = new Intent().setClassName(getString(R.string.dacountmanager_package_name),
                getString(R.string.idmanager_token_service_class_name));
        // The bind uses the application context, so it must be unbound there too. onDestroy
        // unbinds only when mBound is true, because unbinding a connection that was never
        // registered throws.
        mBound = getApplicationContext().bindService(intent, mConnection, BIND_AUTO_CREATE);
        if (!mBound) {
            handleError(-999);
        }
    }

    @Override
    protected void onDestroy() {
        if (mBound) {
            getApplicationContext().unbindService(mConnection);
            mBound = false;
        }
        SdkHelper.detach(this);
        super.onDestroy();
    }

    /** Layout shown while the service answers. */
    protected int getLayoutResId(int id) {
        return id;
    }

    /** A negative code of the service becomes the token screens' code (-8000 range). */
    protected int mapErrorCode(int code) {
        // For example, -5 becomes -8005. Zero and positive codes pass unchanged.
        return code < 0 ? code - 8000 : code;
    }

    /** Makes the screen's call on {@link #authService}; 0 when accepted. */
    protected int bindService() throws RemoteException {
        // By default this calls startCheck, whose -1 reaches handleError as -8001 unless a
        // subclass overrides it.
        return startCheck();
    }

    protected int startCheck() throws RemoteException {
        return -1;
    }

    /** Returns the error to the caller through the screen's own result (its keys) and ends the screen. */
    protected abstract void handleError(int errorCode);
}
