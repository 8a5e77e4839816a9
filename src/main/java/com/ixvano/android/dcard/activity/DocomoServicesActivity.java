/*
 * Lists linked services, and each of nine entries opens a URL fetched from the UrlProvider
 * singleton when tapped. Most URLs go through UrlNavigator.openUrl. The point-invest entry instead
 * uses the in-app browser when SessionManager reports a session. onResume reports the screen name
 * to analytics.
 */
package com.ixvano.android.dcard.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.ixvano.dcard.R;

import app.network.request.UrlProvider;

import seedsource.StringTable;

import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.UrlNavigator;

import app.card.flow.SessionManager;

/**
 * ドコモサービス画面.
 */
public class DocomoServicesActivity extends BaseActivity
        implements View.OnClickListener {

    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }

    /**
     * Unlike the other screens, these lookups are not null-checked. A layout missing any of these
     * ids throws a NullPointerException here.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        (findViewById(R.id.docomo_services_my_docomo)
        ).setOnClickListener(this);

        (findViewById(R.id.docomo_services_online_shopping)
        ).setOnClickListener(this);

        (findViewById(R.id.docomo_services_point_invest)
        ).setOnClickListener(this);

        (findViewById(R.id.docomo_services_theo_docomo)
        ).setOnClickListener(this);

        (findViewById(R.id.docomo_services_insurance)
        ).setOnClickListener(this);

        (findViewById(R.id.docomo_services_dbank)
        ).setOnClickListener(this);

        (findViewById(R.id.docomo_services_loan)
        ).setOnClickListener(this);

        (findViewById(R.id.docomo_services_sport_kuji)
        ).setOnClickListener(this);

        (findViewById(R.id.docomo_services_caboneu_record)
        ).setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_docomo_services;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.docomo_services_title);
    }

    @Override
    protected boolean isActionBarBackButtonEnable() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // A double tap, judged from the elapsed realtime clock, is dropped, so one press opens
        // only one page.
        if (AmountFormatter.isDoubleTap(SystemClock.elapsedRealtime())) {
            return;
        }

        // Every case that breaks assigns url, and default returns, so url is always set when it
        // reaches openUrl, as Java's definite-assignment rule requires.
        String url;

        switch (v.getId()) {

            case R.id.docomo_services_my_docomo:
                url = UrlProvider.getInstance().getMyDocomoUrl();
                break;


            case R.id.docomo_services_online_shopping:
                //ドコモオンラインショップ
                url = UrlProvider.getInstance().getOnlineShoppingUrl();
                break;

            case R.id.docomo_services_point_invest://ポイント投資

                url = UrlProvider.getInstance().getPointInvestUrl();
                // With a session, the page opens in the in-app browser and the method returns.
                // Without one, it breaks and is opened through openUrl like the other entries.
                if (SessionManager.getInstance().hasSession()) {
                    UrlNavigator.openInAppBrowser(this, url);
                    return;
                }
                break;
            case R.id.docomo_services_theo_docomo:

                url = UrlProvider.getInstance().getTheoDocomoUrl();
                break;
            case R.id.docomo_services_insurance:

                url = UrlProvider.getInstance().getInsuranceUrl();
                break;
            case R.id.docomo_services_dbank:

                url = UrlProvider.getInstance().getDBankUrl();
                break;
            case R.id.docomo_services_loan://dカードローン

                url = UrlProvider.getInstance().getLoanUrl();
                break;
            case R.id.docomo_services_sport_kuji://toto・BIG

                url = UrlProvider.getInstance().getSportKujiUrl();
                break;
            case R.id.docomo_services_caboneu_record:

                url = UrlProvider.getInstance().getCarbonRecordUrl();
                break;
            default:

                return;

        }

        // This single call handles every entry except point-invest with a session.
        UrlNavigator.openUrl(this, url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();

        int i = StringTable.seed();

        // The screen name comes from StringTable.decode and is reported on every resume.
        tracker.sendScreen(StringTable.decode(5, i * 3 % i == 0 ? "" :
                StringTable.decode(108, "")));

    }
}
