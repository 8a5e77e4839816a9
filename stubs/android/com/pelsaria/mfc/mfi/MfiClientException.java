// Stands in for the FeliCa chip library: the error of a mobile-FeliCa client operation.
package com.pelsaria.mfc.mfi;

import com.pelsaria.mfc.FelicaException;

public class MfiClientException extends FelicaException {
    public MfiClientException(int id, int type) {
        super(id, type);
    }
}
