// Stands in for the FeliCa chip library: a bound Service over an in-memory chip (systems, services, blocks).
package com.pelsaria.mfc;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.pelsaria.mfc.mfi.MfiClient;

import java.util.LinkedHashMap;
import java.util.Map;

public class Felica extends Service {

    /** The in-memory chip: system code -> service code -> blocks of 16 bytes. */
    public static final class Chip {
        public static boolean supported = true;
        public static byte[] idm = {0x01, 0x2E, 0x4C, 0x10, 0x5A, 0x33, 0x7B, 0x09};
        public static byte[] icCode = {0x00, (byte) 0xF1};
        public static byte[] containerIssueInformation = {0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07};
        public static final Map<Integer, Map<Integer, byte[][]>> systems = new LinkedHashMap<>();

        static {
            Map<Integer, byte[][]> common = new LinkedHashMap<>();
            byte[][] point = new byte[9][16];
            point[2] = new byte[]{0x00, 0x00, 0x70, 0x01, 0, 0, 0, 0, 0x00, 0x00, 0x10, 0x00, 0, 0, 0, 0};
            common.put(0x74CB, point);
            systems.put(0xFE00, common);
        }
    }

    public class LocalBinder extends Binder {
        public Felica getInstance() {
            return Felica.this;
        }
    }

    private final MfiClient mMfiClient = new MfiClient();
    private boolean mActivated = false;
    private boolean mOpened = false;
    private int mSystemCode = -1;

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public static boolean isFelicaSupported() {
        return Chip.supported;
    }

    /**
     * Returns a fixed string whatever is installed, and the context is ignored, whereas the real
     * call reports the library version present on the device.
     */
    public static String getMFCVersion(Context context) throws FelicaException {
        return "6.3.0";
    }

    /**
     * Also a fixed string with the context ignored, unlike the real call, which reports the
     * installed client's version.
     */
    public static String getMfiClientVersion(Context context) throws FelicaException {
        return "3.2.0";
    }

    public MfiClient getMfiClient() {
        return mMfiClient;
    }

    public synchronized void activateFelica(String[] permit, FelicaEventListener listener) throws FelicaException {
        if (permit == null || listener == null) {
            throw new IllegalArgumentException();
        }
        // The permit strings are checked only for null and never read in this stub. The real
        // library uses the permits to authorise the activation.
        if (!Chip.supported) {
            listener.errorOccurred(1, "FeliCa is not available", new AppInfo());
            return;
        }
        mActivated = true;
        listener.finished();
    }

    public synchronized void inactivateFelica() throws FelicaException {
        mOpened = false;
        mActivated = false;
    }

    public synchronized void open() throws FelicaException {
        if (!mActivated) {
            throw new FelicaException(FelicaException.ID_ILLEGAL_STATE_ERROR, FelicaException.TYPE_NOT_ACTIVATED);
        }
        if (mOpened) {
            throw new FelicaException(FelicaException.ID_ILLEGAL_STATE_ERROR, FelicaException.TYPE_ALREADY_OPENED);
        }
        mOpened = true;
    }

    public synchronized void close() throws FelicaException {
        if (!mOpened) {
            throw new FelicaException(FelicaException.ID_ILLEGAL_STATE_ERROR, FelicaException.TYPE_NOT_OPENED);
        }
        mOpened = false;
        mSystemCode = -1;
    }

    public synchronized void select(int systemCode) throws FelicaException {
        checkOpened();
        if (!Chip.systems.containsKey(systemCode)) {
            throw new FelicaException(FelicaException.ID_IO_ERROR, FelicaException.TYPE_SYSTEM_NOT_FOUND);
        }
        mSystemCode = systemCode;
    }

    public synchronized Data[] read(BlockList blockList) throws FelicaException {
        checkOpened();
        if (blockList == null || blockList.size() == 0) {
            throw new IllegalArgumentException();
        }
        Map<Integer, byte[][]> services = Chip.systems.get(mSystemCode < 0 ? 0xFE00 : mSystemCode);
        Data[] result = new Data[blockList.size()];
        for (int i = 0; i < blockList.size(); i++) {
            Block block = blockList.get(i);
            byte[][] blocks = services == null ? null : services.get(block.getServiceCode());
            if (blocks == null || block.getBlockNumber() < 0 || block.getBlockNumber() >= blocks.length) {
                throw new FelicaException(FelicaException.ID_READ_ERROR, FelicaException.TYPE_READ_ERROR, 0xA1, 0xA8);
            }
            result[i] = new RandomData(blocks[block.getBlockNumber()].clone());
        }
        return result;
    }

    public synchronized byte[] getIDm() throws FelicaException {
        checkOpened();
        return Chip.idm.clone();
    }

    public synchronized byte[] getICCode() throws FelicaException {
        checkOpened();
        return Chip.icCode.clone();
    }

    public synchronized byte[] getContainerIssueInformation() throws FelicaException {
        checkOpened();
        return Chip.containerIssueInformation.clone();
    }

    private void checkOpened() throws FelicaException {
        if (!mOpened) {
            throw new FelicaException(FelicaException.ID_ILLEGAL_STATE_ERROR, FelicaException.TYPE_NOT_OPENED);
        }
    }
}
