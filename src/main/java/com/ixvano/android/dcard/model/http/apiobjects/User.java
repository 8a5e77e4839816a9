package com.ixvano.android.dcard.model.http.apiobjects;

/**
 * Last-modified answer as read by the user repository; the same data as {@link UserInfo}.
 */
public class User extends UserInfo {
    /**
     * Has its own pinned UID, since each serializable class is checked separately.
     */
    private static final long serialVersionUID = 1L;
}
