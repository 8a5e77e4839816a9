/*
 * Defers building an ng until call() runs, then pairs a decoded string with a new k5_2 made from
 * the stored i5_2 and name. Each call builds new ng and k5_2 objects.
 */
package app.measurement.ipc;

import cipher.StringDecoder;

import com.google.android.gms.internal.measurement.ng;
import com.google.android.gms.measurement.internal.i5_2;
import com.google.android.gms.measurement.internal.k5_2;

import java.util.concurrent.Callable;

public final class ServiceCallable implements Callable {
    private i5_2 service;
    private String name;

    public ServiceCallable(i5_2 service, String name) {
        this.service = service;
        this.name = name;
    }

    @Override
    public final Object call() {
        i5_2 service = this.service;
        String name = this.name;
        int seed = StringDecoder.seed();
        return new ng(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 74) : "", 50), new k5_2(service, name));
    }
}
