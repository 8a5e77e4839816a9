package com.ixvano.android.dcard.c.g;

/** App settings from the server: campaign shown as web page (and its URL), payment shown as web page. */
public final class ServerAppSettings {

    private static final ServerAppSettings INSTANCE = new ServerAppSettings();
    private boolean mCampaignWebView;
    private String mCampaignUrl;
    private boolean mPaymentWebView;

    public static ServerAppSettings k() {
        return INSTANCE;
    }

    public boolean s() {
        return mCampaignWebView;
    }

    public String c() {
        return mCampaignUrl;
    }

    public boolean u() {
        return mPaymentWebView;
    }

    public void a(boolean campaignWebView, String campaignUrl, boolean paymentWebView) {
        mCampaignWebView = campaignWebView;
        mCampaignUrl = campaignUrl;
        mPaymentWebView = paymentWebView;
    }
}
