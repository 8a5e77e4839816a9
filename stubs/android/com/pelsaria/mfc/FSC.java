// Stands in for the FeliCa chip library: the FeliCa secure-client Service (bound only; no online operation).
package com.pelsaria.mfc;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class FSC extends Service {

    public class LocalBinder extends Binder {
        public FSC getInstance() {
            return FSC.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }
}
