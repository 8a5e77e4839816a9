/*
 * Base class for authentication events whose methods are all empty, so a subclass overrides only
 * what it handles, as DcAccountHelper does with onStateChanged.
 */
package com.ixvano.android.dcard.model.statemanager;

public abstract class AuthStateCallback {
    public void onMessage(int i, String str) {
    }

    public void onStateChanged(int i, boolean z, boolean z2) {
    }

    public void onFailure(int i, String str) {
    }

    public void onResult(int i) {
    }

    public void onDataChanged(String str, String str2) {
    }
}
