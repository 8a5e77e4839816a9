/*
 * Implements WalletService on the FeliCa chip. bind and unbind go through FelicaServiceConnection,
 * and readBlocks runs a read task on FelicaServiceHandler. status is a plain field that close and
 * initialize reset to STATE_NONE.
 */
package jp.weldatec.android;

import android.content.Context;

import com.pelsaria.mfc.BlockList;
import com.pelsaria.mfc.Block;
import com.pelsaria.mfc.Data;
import com.pelsaria.mfc.FSC;
import com.pelsaria.mfc.Felica;
import com.pelsaria.mfc.FelicaEventListener;
import com.pelsaria.mfc.RandomData;

/**
 * The SDK's chip service: binds the FeliCa secure client, reads blocks through {@link FelicaServiceHandler}.
 */
class ResultHandler implements WalletService {

    private FSC fsc = null;
    private FelicaEventListener listener = null;
    private int status = STATE_NONE;

    @Override
    public int bind(Context context) {
        // Maps the connection's boolean to 0 on success or STATE_ERROR on failure.
        return FelicaServiceConnection.getInstance2().bind(context) ? 0 : STATE_ERROR;
    }

    @Override
    public void unbind(Context context) {
        // Skips the unbind when no connection is held.
        if (FelicaServiceConnection.getInstance2().isBound()) {
            FelicaServiceConnection.getInstance2().unbindService(context);
        }
    }

    @Override
    public void close() throws Exception {
        status = STATE_NONE;
    }

    @Override
    public int checkAvailable(Context context) {
        // Availability depends only on the platform's FeliCa support flag.
        return Felica.isFelicaSupported() ? STATE_NONE : STATE_ERROR;
    }

    @Override
    public int getStatus() throws Exception {
        return status;
    }

    @Override
    public void initialize(Context context) {
        status = STATE_NONE;
    }

    /**
     * Reads {@code number} blocks from block {@code first} of service {@code service}.
     */
    @Override
    public byte[][] readBlocks(final int service, final int first, final int number, boolean flag) throws Exception {
        // The read runs as a task through FelicaServiceHandler.execute, and the Data array it
        // returns is the task's read result.
        Data[] data = FelicaServiceHandler.getInstance().execute(new FelicaTask<Data[]>() {
            @Override
            Data[] run(Felica felica) throws Exception {
                BlockList blockList = new BlockList();
                // Block numbers run consecutively: first 4 and number 3 build blocks 4, 5 and 6 of
                // the one service, and number 0 builds an empty list.
                for (int i = 0; i < number; i++) {
                    blockList.add(new Block(service, first + i));
                }
                return felica.read(blockList);
            }
        });
        byte[][] blocks = new byte[data.length][];
        for (int i = 0; i < data.length; i++) {
            // Each returned Data is cast to RandomData, giving one byte array per returned entry
            // in read order.
            blocks[i] = ((RandomData) data[i]).getBytes();
        }
        return blocks;
    }

    void setFsc(FSC fsc) {
        this.fsc = fsc;
    }

    void setListener(FelicaEventListener listener) {
        this.listener = listener;
    }
}
