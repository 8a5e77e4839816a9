package jp.weldatec.android;

import com.pelsaria.mfc.Felica;
import com.pelsaria.mfc.FelicaException;
import com.pelsaria.mfc.mfi.MfiClient;

/**
 * A {@link FelicaTask} on the mobile-FeliCa client. {@link #run(MfiClient)} may answer through
 * callbacks; the task ends when it calls {@link #finish()}. The user is signed in first unless not needed.
 */
abstract class MfiTask<T> extends FelicaTask<T> {

    private final boolean userRequired;

    MfiTask(Kind kind) {
        this(kind, true);
    }

    MfiTask(Kind kind, boolean userRequired) {
        super(kind);
        this.userRequired = userRequired;
    }

    abstract T run(MfiClient mfiClient) throws FelicaException;

    @Override
    final T run(Felica felica) throws Exception {
        SdkEngine engine = SdkEngine.getInstance();
        // Login runs only when no user is stored yet. Tasks built with userRequired false never
        // log in, even with no user.
        if (userRequired && engine.getUser() == null) {
            engine.setUser(getMfiClient().login());
        }
        T value = run(getMfiClient());
        // A null return keeps any result that a callback already set. A non-null return overwrites
        // it.
        if (value != null) {
            setResult(value);
        }
        // Waits for finish(), so callbacks that answer after run returns can still set the result
        // or the error.
        awaitFinish();
        return getResult();
    }

    void fail(Exception e) {
        setException(e);
    }

    Exception getError() {
        return getException();
    }
}
