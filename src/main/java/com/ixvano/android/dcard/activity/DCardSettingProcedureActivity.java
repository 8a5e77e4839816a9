/*
 * Shows the settings-procedure menu, where one click handler sends each entry either to a native
 * settings activity or to a web page through UrlNavigator. initViews registers a local broadcast
 * receiver that closes the screen on any of three actions, and onDestroy unregisters it, so those
 * two calls must stay paired. The security entry picks its page from the SessionManager session
 * and the StateManager state. onResume sends a screen name to analytics.
 */
package com.ixvano.android.dcard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.ixvano.android.dcard.model.statemanager.StateManager;
import com.ixvano.dcard.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import seedsource.StringTable;
import textfiller.StringDecoder;

import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.UrlNavigator;

import app.card.flow.SessionManager;

/**
 * 来店不要/設定手続画面アクティビティ
 *
 */
public class DCardSettingProcedureActivity extends BaseActivity implements View.OnClickListener {
    private static final String CLASS_NAME = "";
    private static final String TAG = "";

    /**
     * The intent's content is not read: any broadcast that passes the filter built in initViews
     * simply finishes this activity.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            DCardSettingProcedureActivity.this.finish();
        }
    };

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        return;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // BroadcastReceiver登録処理
        IntentFilter filter = new IntentFilter();
        // The three action names come from StringTable.decode. A broadcast with any of them, sent
        // through LocalBroadcastManager inside this process, triggers mReceiver.
        int seed1 = StringTable.seed();
        filter.addAction(StringTable.decode(3, seed1 * 3 % seed1 == 0 ?
                "" : StringTable.decode(49, "")));

        int seed2 = StringTable.seed();
        filter.addAction(StringTable.decode(26, seed2 * 5 % seed2 == 0 ?
                "" : StringTable.decode(14, "")));

        int seed3 = StringTable.seed();
        filter.addAction(StringTable.decode(-68, seed3 * 3 % seed3 != 0 ?
                StringTable.decode(19, "") : ""));

        // The receiver is registered once in initViews rather than in onResume, so it stays active
        // while the screen is in the background and can close it then. It stays registered until
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);

        //各種設定 (会員情報)
        View registrationInformation = findViewById(R.id.registration_information_setting);
        if (registrationInformation != null) {
            registrationInformation.setOnClickListener(this);
        }
        View security = findViewById(R.id.security_setting);
        if (security != null) {
            security.setOnClickListener(this);
        }
        View revolvingPayment = findViewById(R.id.revolving_payment_setting);
        if (revolvingPayment != null) {
            revolvingPayment.setOnClickListener(this);
        }
        //分割払い/リボ払い設定
        View paymentInstallments = findViewById(R.id.payment_installments_setting);
        if (paymentInstallments != null) {
            paymentInstallments.setOnClickListener(this);
        }
        View cashing = findViewById(R.id.cashing_setting);
        if (cashing != null) {
            cashing.setOnClickListener(this);
        }
        View addSwitchCard = findViewById(R.id.add_switch_card);
        if (addSwitchCard != null) {
            addSwitchCard.setOnClickListener(this);
        }
        //お支払いシミュレーション
        View paymentSimulation = findViewById(R.id.payment_simulation);
        if (paymentSimulation != null) {
            paymentSimulation.setOnClickListener(this);
        }
        View cashback = findViewById(R.id.iD_cashback);
        if (cashback != null) {
            cashback.setOnClickListener(this);
        }
        View phoneCharges = findViewById(R.id.dcard_payment_phone_charges);
        if (phoneCharges != null) {
            phoneCharges.setOnClickListener(this);
        }
        View utilityCharges = findViewById(R.id.dcard_payment_utility_charges);
        if (utilityCharges != null) {
            utilityCharges.setOnClickListener(this);
        }
        //各種お知らせサービス
        View notificationsService = findViewById(R.id.various_notifications_service);
        if (notificationsService != null) {
            notificationsService.setOnClickListener(this);
        }
        View reportLossOrTheft = findViewById(R.id.report_loss_or_theft);
        if (reportLossOrTheft != null) {
            reportLossOrTheft.setOnClickListener(this);
        }
        //その他各種設定
        View otherSetting = findViewById(R.id.other_setting);
        if (otherSetting != null) {
            otherSetting.setOnClickListener(this);
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_d_card_setting_procedure;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.d_card_setting_procedure);
    }

    @Override
    protected boolean isActionBarBackButtonEnable() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // A double tap, judged from the elapsed realtime clock, is ignored so that two screens or
        // pages are not opened.
        if (AmountFormatter.isDoubleTap(SystemClock.elapsedRealtime())) {
            return;
        }
        int urlRes;
        // voit stays null in every case that returns early. Only the cases that assign a class
        // reach startActivity(voit), an overload that takes a Class.
        Class voit = null;

        switch (view.getId()) {
            case R.id.registration_information_setting://各種設定 (会員情報)
                voit = RegistrationInformationSettingActivity.class;
                break;
            case R.id.security_setting:
                // With a session and the NORMAL state, the security feature page opens. With no
                // session, or a session in any other state, the general setting procedure page
                // opens instead. For example, a logged-in user whose state is not NORMAL gets the
                // setting procedure URL.
                if (SessionManager.getInstance().hasSession()
                        && StateManager.getState() == StateManager.State.NORMAL) {
                    urlRes = R.string.security_feature_site_url;
                } else {
                    urlRes = R.string.setting_procedure_site_url;

                }
                UrlNavigator.openUrl(this, getString(urlRes));
                // Returning here keeps the null voit from ever reaching startActivity.
                return;
            case R.id.revolving_payment_setting:
                voit = RevolvingCreditSettingActivity.class;
                break;
            case R.id.payment_installments_setting://分割払い/リボ払い設定
                voit = SplitLaterSettingActivity.class;
                break;
            case R.id.cashing_setting: // キャッシング申込・設定
                voit = CashingSettingActivity.class;
                break;
            case R.id.add_switch_card:  // 追加カード登録
                voit = AddSwitchCardActivity.class;
                break;
            case R.id.payment_simulation: //お支払いシミュレーション
                voit = PaymentSimulationActivity.class;
                break;
            // The entries from here down are web-only: each one opens its string-resource URL and
            // returns.
            case R.id.various_notifications_service: //各種お知らせサービスの申込・登録変更
                urlRes = R.string.various_notifications_service_site_url;
                UrlNavigator.openUrl(this, getString(urlRes));
                return;
            case R.id.other_setting: //その他各種設定
                urlRes = R.string.other_setting_site_url;
                UrlNavigator.openUrl(this, getString(urlRes));
                return;
            case R.id.iD_cashback: // iDキャッシュバック申請
                urlRes = R.string.cashback_site_url;
                UrlNavigator.openUrl(this, getString(urlRes));
                return;
            case R.id.report_loss_or_theft: // 紛失・盗難のご連絡
                urlRes = R.string.report_loss_or_theft_site_url;
                UrlNavigator.openUrl(this, getString(urlRes));
                return;
            case R.id.dcard_payment_phone_charges: // dカードでケータイ電話料金のお支払
                urlRes = R.string.payment_phone_charges_site_url;
                UrlNavigator.openUrl(this, getString(urlRes));
                return;
            case R.id.dcard_payment_utility_charges: // dカードで水道光熱費のお支払
                urlRes = R.string.payment_utility_charges_site_url;
                UrlNavigator.openUrl(this, getString(urlRes));
                return;
            // Ids not listed above do nothing.
            default:
                return;
        }
        startActivity(voit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in initViews. Without it the receiver would keep a
        // reference to the destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        // The screen name comes from StringDecoder.decode and is sent each time the screen comes
        // back to the foreground.
        int seed = StringDecoder.seed();
        tracker.sendScreen(StringDecoder.decode(seed * 4 % seed == 0 ? "" :
                StringDecoder.decode("", 67), 75));
    }
}
