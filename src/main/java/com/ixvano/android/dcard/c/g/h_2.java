package com.ixvano.android.dcard.c.g;

/** App settings from the server: campaign shown as web page (and its URL), payment shown as web page. */
public final class h_2 {

    private static final h_2 INSTANCE = new h_2();
    private boolean mCampaignWebView;
    private String mCampaignUrl;
    private boolean mPaymentWebView;

    public static h_2 k() {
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
