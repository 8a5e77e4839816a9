/*
 * Keeps one process-wide State in a static field; the three getters all read it, and setState or
 * reset replace it. It also answers a few yes/no questions about the user from cached card data,
 * saved preferences and the session.
 */
package com.ixvano.android.dcard.model.statemanager;

import android.text.TextUtils;

import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;

import app.card.flow.SessionManager;
import app.prefs.UserPrefs;
import app.storage.CardInformationCache;

/**
 * アプリの現在の状態（カード種別・ログイン状態など）を保持する。
 */
public abstract class StateManager {

    public enum State {
        NORMAL,
        ACTIVE,
        STANDARD,
        PRIMARY,
        DESIGNED,
        NEW_CARD,
        DCARD,
        DCARD_NEXT,
        CCPLUS,
        VPASS,
        LINKED,
        OPEN,
        UPDATE,
        LOCKED,
        UNLOCKED,
        RESTRICTED,
        LOGGED_IN,
        LOGGED_OUT,
        SIGNED_IN
    }

    private static State sState = State.NORMAL;

    public static State getState() {
        return sState;
    }

    public static State getCurrentState() {
        return sState;
    }

    public static State getInstance() {
        return sState;
    }

    public static void setState(State state) {
        // Null maps to NORMAL, so the getters never return null.
        sState = state != null ? state : State.NORMAL;
    }

    public static void reset() {
        sState = State.NORMAL;
    }

    /** カード情報からカード券面の状態を求める（デザインコードがあれば DESIGNED）。 */
    public static State resolveState(DCCardInformation info) {
        // A null info or an empty design code gives STANDARD; only a non-empty code gives
        // DESIGNED.
        return info != null && !TextUtils.isEmpty(info.getDesignCode()) ? State.DESIGNED : State.STANDARD;
    }

    /** 年間利用額のヘルプを表示するか（ヘルプ文言が設定済み） */
    public static boolean isHelpAreaEnabled() {
        return !TextUtils.isEmpty(UserPrefs.getInstance().getAnnualPaymentHelp());
    }

    public static boolean isAuthorized() {
        return SessionManager.getInstance().hasSession();
    }

    /** 上位カード（有効なクレジット種別）の会員か */
    public static boolean isPremiumUser() {
        // Reads the cached card information only; with nothing cached the answer is false.
        DCCardInformation info = CardInformationCache.getInstance().getCardInformation();
        return info != null && info.isValidCreditType();
    }
}
