package com.ixvano.android.dcard.c.f;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

import com.dorvero.trsdk.ErrorData;
import com.ixvano.android.dcard.controller.k_2;
import com.ixvano.dcard.R;

/** Catalogue of the mobile-wallet ID setting dialogs and of the errors that lead to them. */
public final class b {

    /** Dialog types. */
    public enum r {
        a, b, d, f, y, I, J, K
    }

    /** Action behind a dialog button. */
    public enum z {
        a, b, c
    }

    /** Error categories. */
    public enum x {
        a, b
    }

    /** Error reasons. */
    public enum y {
        a, b, c, d, e
    }

    /** Error types reported by the token SDK. */
    public enum b0 {
        a, b
    }

    /** One dialog: texts and, while pending, its handler and analytics id. */
    public static final class s {
        private final r mType;
        private final boolean mHasNegative;
        private k_2 mHandler;
        private String mActionId;
        private String mLinkUrl;
        private String mLinkActionType;

        s(r type, boolean hasNegative) {
            mType = type;
            mHasNegative = hasNegative;
        }

        public String g(Context context) {
            return context.getString(R.string.dcard_dialog_title_notification);
        }

        public String d(Context context) {
            String message = context.getString(R.string.id_setting_dialog_message, mType.name());
            return mLinkUrl == null ? message : message + "\n" + mLinkUrl;
        }

        public String f(Context context) {
            return context.getString(R.string.application_finish_dialog_button_ok);
        }

        public String e(Context context) {
            return mHasNegative ? context.getString(R.string.application_finish_dialog_button_cancel) : null;
        }

        public k_2 a() {
            return mHandler;
        }

        public String b() {
            return mActionId;
        }

        public void h(k_2 handler) {
            mHandler = handler;
        }

        public void i(String actionId) {
            mActionId = actionId;
        }

        public void j(String linkUrl, String linkActionType) {
            mLinkUrl = linkUrl;
            mLinkActionType = linkActionType;
        }
    }

    /** Analytics id of a dialog. */
    public static final class t {
        private final String mActionId;

        t(String actionId) {
            mActionId = actionId;
        }

        public String a() {
            return mActionId;
        }
    }

    /** An error to show: dialog type, link and the actions of both buttons. */
    public static final class a0 {
        private final r mType;
        private final String mLinkUrl;
        private final z mNegative;
        private final z mPositive;

        a0(r type, String linkUrl, z negative, z positive) {
            mType = type;
            mLinkUrl = linkUrl;
            mNegative = negative;
            mPositive = positive;
        }

        public r a() {
            return mType;
        }

        public String b() {
            return mLinkUrl;
        }

        public z d() {
            return mNegative;
        }

        public z e() {
            return mPositive;
        }
    }

    /** Default error. */
    public static final class b_4 {
        private b_4() {
        }

        public static r a() {
            return r.b;
        }
    }

    public static final Map<r, s> a = new EnumMap<>(r.class);
    public static final Map<r, t> i = new EnumMap<>(r.class);

    static {
        for (r type : r.values()) {
            boolean hasNegative = type == r.a || type == r.d || type == r.I || type == r.J;
            a.put(type, new s(type, hasNegative));
            i.put(type, new t(type.name()));
        }
    }

    private b() {
    }

    public static a0 d(int errorCode, ErrorData errorData) {
        return new a0(r.b, null, z.a, z.a);
    }

    public static a0 e(b0 errorType) {
        return new a0(errorType == b0.b ? r.f : r.b, null, z.a, errorType == b0.b ? z.c : z.a);
    }

    public static a0 b(com.ixvano.android.dcard.c.h.b mfiError) {
        return new a0(r.b, null, z.a, z.a);
    }
}
