/*
 * onCreate stores a static reference to the running Application first, then sets up analytics,
 * URLs, the request manager, the tracker and the notification channels in that order. The tracker
 * receives the analytics instance created just before it. The static helpers reach the context and
 * bindService through the stored reference, so they throw NullPointerException if called before
 * onCreate. The remaining fields are plain values and flags that other code sets and reads, with
 * no synchronization.
 */
package com.ixvano.android.dcard;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvano.android.dcard.model.notification.NotificationHelper;

import app.network.RequestManager;
import app.network.request.UrlProvider;
import app.util.AnalyticsTracker;

/**
 * アプリケーションクラス。起動状態（プッシュからの遷移先など）を保持する。
 */
public class DCardApplication extends Application {

    private static DCardApplication sInstance;

    private FirebaseAnalytics mFirebaseAnalytics;

    /** 起動時の遷移先（0:ホーム 1:キャンペーン 2:利用明細 3:URL） */
    private int mAction;
    private String mUrl;
    private String mNoticeId;
    private boolean mInitStart;
    private boolean mInitDcardTopActivity;
    /**
     * Starts as true, unlike the other flags, so the top screen counts as destroyed until
     * something reports otherwise.
     */
    private boolean mIsDcardTopActivityDestroied = true;
    private boolean mDisplayingVersionUp;
    private boolean mDisplayingApplicationPrivacyPolicyActivity;
    private boolean mNotification;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls below, so any of them can already use getInstance or
        // getAppContext.
        sInstance = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        UrlProvider.init(this);
        RequestManager.init();
        AnalyticsTracker.init(mFirebaseAnalytics);
        NotificationHelper.createNotificationChannels();
    }

    public static DCardApplication getInstance() {
        return sInstance;
    }

    /**
     * Returns the application context of the stored instance, which static code can use without an
     * activity.
     */
    public static Context getAppContext() {
        return sInstance.getApplicationContext();
    }

    /**
     * BIND_AUTO_CREATE makes the system create the service if it is not running. The bind goes
     * through the Application, so it is not tied to any single activity, and the result tells
     * whether the bind was started.
     */
    public static boolean bindService(Intent intent, ServiceConnection connection) {
        return sInstance.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public FirebaseAnalytics getFirebaseAnalyticsInstance() {
        return mFirebaseAnalytics;
    }

    public int getAction() {
        return mAction;
    }

    public void setAction(int action) {
        mAction = action;
    }

    public String getUrl() {
        return mUrl;
    }

    public void seturl(String url) {
        mUrl = url;
    }

    public String getNoticeId() {
        return mNoticeId;
    }

    public void setNoticeId(String noticeId) {
        mNoticeId = noticeId;
    }

    public boolean getInitStart() {
        return mInitStart;
    }

    public void setInitStart(boolean initStart) {
        mInitStart = initStart;
    }

    public boolean getinitDcardTopActivity() {
        return mInitDcardTopActivity;
    }

    public void setInitDcardTopActivity(boolean initDcardTopActivity) {
        mInitDcardTopActivity = initDcardTopActivity;
    }

    public boolean getIsDcardTopActivityDestroied() {
        return mIsDcardTopActivityDestroied;
    }

    public void setIsDcardTopActivityDestroied(boolean destroyed) {
        mIsDcardTopActivityDestroied = destroyed;
    }

    public boolean isDisplayingVersionUp() {
        return mDisplayingVersionUp;
    }

    public void setDisplayingVersionUp(boolean displaying) {
        mDisplayingVersionUp = displaying;
    }

    public boolean isDisplayingApplicationPrivacyPolicyActivity() {
        return mDisplayingApplicationPrivacyPolicyActivity;
    }

    public void setDisplayingApplicationPrivacyPolicyActivity(boolean displaying) {
        mDisplayingApplicationPrivacyPolicyActivity = displaying;
    }

    public void setNotification(boolean notification) {
        mNotification = notification;
    }
}
