/*
 * Binds to the Felica service, hands the Felica instance it receives to the FelicaController
 * singleton, and then calls the registered callback. open binds with the last context used, or
 * with the application context if none was used yet. close unbinds and clears the controller's
 * Felica. When the service drops, the controller's Felica is also cleared and the event listener
 * gets an errorOccurred call. mBound stops a second bind while one is held.
 */
package felica;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.felica.FelicaController;

import com.ixvano.android.dcard.DCardApplication;
import com.pelsaria.mfc.Felica;
import com.pelsaria.mfc.FelicaEventListener;

/**
 * FeliCa サービスへの接続。接続した FeliCa を {@link FelicaController} に設定し、接続を通知する。
 */
public class FelicaConnection implements ServiceConnection {

    /** FeliCa サービス接続通知 */
    public interface ConnectionCallback {
        void onFelicaServiceConnected();
    }

    private Context mContext = null;
    private ConnectionCallback mCallback = null;
    private FelicaEventListener mEventListener = null;
    private boolean mBound = false;

    protected FelicaConnection() {
    }

    public static FelicaConnection create() {
        return new FelicaConnection();
    }

    public void setEventListener(FelicaEventListener listener) {
        mEventListener = listener;
    }

    public void setCallback(ConnectionCallback callback) {
        mCallback = callback;
    }

    /**
     * FeliCa サービスにバインドする。
     *
     * @param context コンテキスト
     */
    public void bind(Context context) {
        // The context is stored before the bound check, so open() and close() use whichever
        // context was passed last.
        mContext = context;
        if (mBound) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, Felica.class);
        // bindService returns false when the service can't be bound. mBound then stays false and
        // the exception is thrown, so a later call tries the bind again.
        mBound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        if (!mBound) {
            throw new IllegalStateException();
        }
    }

    /**
     * 接続を開く（未バインドならバインドする）。
     */
    public void open() {
        bind(mContext != null ? mContext : DCardApplication.getAppContext());
    }

    /**
     * 接続を閉じる。
     */
    public void close() {
        if (mBound) {
            // The flag is cleared and the controller's Felica is set to null before unbinding.
            // Calling close on an unbound connection does nothing.
            mBound = false;
            FelicaController.getInstance().setFelica(null);
            mContext.unbindService(this);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // A binder of any other type is ignored: the controller keeps its Felica and the callback
        // is not called.
        if (!(service instanceof Felica.LocalBinder)) {
            return;
        }
        FelicaController.getInstance().setFelica(((Felica.LocalBinder) service).getInstance());
        if (mCallback != null) {
            mCallback.onFelicaServiceConnected();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        FelicaController.getInstance().setFelica(null);
        if (mEventListener != null) {
            // The disconnect is reported to the listener as an error with code 0 and null details.
            mEventListener.errorOccurred(0, null, null);
        }
    }
}
