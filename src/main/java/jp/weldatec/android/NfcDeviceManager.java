package jp.weldatec.android;

import android.content.Context;

import com.pelsaria.mfc.FelicaException;

/**
 * Connection of the SDK to the FeliCa chip service ({@link FelicaServiceHandler}).
 */
final class NfcDeviceManager {

    /**
     * Created eagerly. Every method delegates to the FelicaServiceHandler singleton, so this class
     * keeps no state of its own.
     */
    private static final NfcDeviceManager instance = new NfcDeviceManager();

    private NfcDeviceManager() {
    }

    static NfcDeviceManager getInstance() {
        return instance;
    }

    int bindDevice(Context context) {
        return FelicaServiceHandler.getInstance().connect(context);
    }

    void release() {
        FelicaServiceHandler.getInstance().disconnect();
    }

    /** Checks the chip library and, if asked, the mobile-FeliCa client versions. */
    void startSession(Context context, boolean checkFelica, boolean checkMfiClient) throws FelicaException, UnsupportedMfiClientException {
        // Failures come back as the two declared exceptions, not as a return code.
        FelicaServiceHandler.getInstance().checkVersions(context, checkFelica, checkMfiClient);
    }
}
