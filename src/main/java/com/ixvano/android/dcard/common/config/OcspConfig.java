/*
 * Reads the boolean resource ocsp_filter_mode_enabled once, on the first getInstance call, and
 * keeps it in one instance for the life of the process.
 */
package com.ixvano.android.dcard.common.config;

import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.dcard.R;

/**
 * OCSP 検証の設定。フィルタモードが有効ならサーバ証明書のチェーン全体を検証する。
 */
public class OcspConfig {

    private static OcspConfig sInstance;

    private final boolean mFilterModeEnabled;

    private OcspConfig(boolean filterModeEnabled) {
        mFilterModeEnabled = filterModeEnabled;
    }

    /**
     * Synchronized so that first calls made at the same time build only one instance; the
     * application context must already be available.
     */
    public static synchronized OcspConfig getInstance() {
        if (sInstance == null) {
            sInstance = new OcspConfig(DCardApplication.getAppContext().getResources()
                    .getBoolean(R.bool.ocsp_filter_mode_enabled));
        }
        return sInstance;
    }

    public boolean isFilterModeEnabled() {
        return mFilterModeEnabled;
    }
}
