package com.ixvano.android.dcard.c.g;

/** App settings from the server: campaign shown as web page (and its URL), payment shown as web page. */
public final class ServerAppSettings {

    private static final ServerAppSettings INSTANCE = new ServerAppSettings();
    private boolean mCampaignWebView;
    private String mCampaignUrl;
    private boolean mPaymentWebView;

    public static ServerAppSettings getInstance() {
        return INSTANCE;
    }

    public boolean isCampaignWebView() {
        return mCampaignWebView;
    }

    public String getCampaignUrl() {
        return mCampaignUrl;
    }

    public boolean isPaymentWebView() {
        return mPaymentWebView;
    }

    /**
     * All three values are replaced together; campaignUrl may be null. clearAll does not reset
     * them, so they persist across logout.
     */
    public void setSettings(boolean campaignWebView, String campaignUrl, boolean paymentWebView) {
        mCampaignWebView = campaignWebView;
        mCampaignUrl = campaignUrl;
        mPaymentWebView = paymentWebView;
    }
}
