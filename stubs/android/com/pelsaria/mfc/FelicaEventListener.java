// Stands in for the FeliCa chip library: the listener of activateFelica.
package com.pelsaria.mfc;

public interface FelicaEventListener {
    void errorOccurred(int id, String message, AppInfo appInfo);

    void finished();
}
