/*
 * Holds two string tokens in memory, each backed by UserPrefs. The user token is kept in the email
 * preference with a timestamp in the expiry-date preference. The session token is kept in the
 * nickname preference with a timestamp in the created-date preference. Setters store the value and
 * stamp the current time, getters fall back to the preference when the field is empty, and clear
 * methods null both. isExpired checks a date against a seven-day window.
 */
package app.storage;

import android.text.TextUtils;

import app.prefs.UserPrefs;

import java.util.Date;

public class CredentialCache {

    /**
     * True only when strictly more than 604,800,000 ms (7 × 24 × 60 × 60 × 1000) have passed. A
     * gap of exactly seven days is not yet old.
     */
    private boolean isOlderThanWeek(long date, long now) {
        return now - date
               > 7L * 24 * 60 * 60 * 1000;
    }//endmethod

    public static CredentialCache getInstance() {
        return instance;
    }//endmethod

    private static final CredentialCache instance = new CredentialCache();

    public void clearUserToken() {
        userToken = null;
        UserPrefs.getInstance()
                 .setEmail(null);
        UserPrefs.getInstance()
                 .setExpiryDate(null);
    }//endmethod

    public void clearSessionToken() {
        sessionToken = null;
        UserPrefs.getInstance()
                 .setNickname(null);
        UserPrefs.getInstance()
                 .setCreatedDate(null);
    }//endmethod

    public String getUserToken() {
        // Both null and "" count as empty, so each call rereads UserPrefs until it yields a
        // non-empty value.
        if(TextUtils.isEmpty(userToken)) {
            userToken = UserPrefs.getInstance()
                                 .getEmail();
        }
        return userToken;
    }//endmethod

    public String getSessionToken() {
        if(TextUtils.isEmpty(sessionToken)) {
            sessionToken = UserPrefs.getInstance()
                                    .getNickname();
        }
        return sessionToken;
    }//endmethod

    public boolean hasSessionToken() {
        return !TextUtils.isEmpty(getSessionToken());
    }//endmethod

    /**
     * A null date is treated as now, so a missing timestamp gives a difference of 0 and is never
     * expired.
     */
    public boolean isExpired(Date lastUpdated) {
        long now = System.currentTimeMillis();
        long date = (lastUpdated != null)
                    ? lastUpdated.getTime()
                    : now;
        return isOlderThanWeek(date, now);
    }//endmethod

    public void setUserToken(String userToken) {
        this.userToken = userToken;
        UserPrefs.getInstance()
                 .setEmail(this.userToken);
        // The time of setting, not a future expiry, is what goes into the expiry-date preference.
        Date created = new Date(System.currentTimeMillis());
        UserPrefs.getInstance()
                 .setExpiryDate(created);
    }//endmethod

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
        UserPrefs.getInstance()
                 .setNickname(this.sessionToken);
        Date created = new Date(System.currentTimeMillis());
        UserPrefs.getInstance()
                 .setCreatedDate(created);
    }//endmethod

    private String userToken;
    private String sessionToken;

    private CredentialCache() {
    }//end
}//end class
