/*
 * Builds one shared catalogue of ID setting dialogs when the class loads and maps SDK and chip
 * errors to the dialog and button actions to show. The static block puts a DialogSpec and an
 * AnalyticsId for every DialogType into two EnumMaps keyed by type. A DialogSpec reads its texts
 * from resources each time they are asked for, and keeps a handler, action id and link that
 * callers set on the shared instance. The from methods and DefaultError return an ErrorSpec or
 * type that callers use to pick a spec from the map.
 */
package com.ixvano.android.dcard.c.f;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

import com.dorvero.trsdk.ErrorData;
import com.ixvano.android.dcard.controller.IdSettingDialogActions;
import com.ixvano.dcard.R;

/** Catalogue of the mobile-wallet ID setting dialogs and of the errors that lead to them. */
public final class IdSettingDialogs {

    /** Dialog types. */
    public enum DialogType {
        a, b, d, f, y, I, J, K
    }

    /** Action behind a dialog button. */
    public enum ButtonAction {
        a, b, c
    }

    /** Error categories. */
    public enum IdErrorCategory {
        a, b
    }

    /** Error reasons. */
    public enum IdErrorReason {
        a, b, c, d, e
    }

    /** Error types reported by the token SDK. */
    public enum SdkErrorType {
        a, b
    }

    /** One dialog: texts and, while pending, its handler and analytics id. */
    public static final class DialogSpec {
        private final DialogType mType;
        private final boolean mHasNegative;
        /**
         * These fields are mutable on the single shared spec for each type, so the handler, action
         * id and link stay until a caller replaces them.
         */
        private IdSettingDialogActions mHandler;
        private String mActionId;
        private String mLinkUrl;
        private String mLinkActionType;

        /**
         * Package-private, so only this class builds specs, one per type in the static block.
         */
        DialogSpec(DialogType type, boolean hasNegative) {
            mType = type;
            mHasNegative = hasNegative;
        }

        public String getTitle(Context context) {
            return context.getString(R.string.dcard_dialog_title_notification);
        }

        public String getMessage(Context context) {
            // Fills the format resource with the constant's name, so type J passes "J" as the
            // argument.
            String message = context.getString(R.string.id_setting_dialog_message, mType.name());
            // With link "L" set, message "M" becomes "M\nL"; setLink(null, ...) drops the link
            // again.
            return mLinkUrl == null ? message : message + "\n" + mLinkUrl;
        }

        public String getPositiveButtonText(Context context) {
            return context.getString(R.string.application_finish_dialog_button_ok);
        }

        public String getNegativeButtonText(Context context) {
            // Returns null for the types built without a negative button.
            return mHasNegative ? context.getString(R.string.application_finish_dialog_button_cancel) : null;
        }

        public IdSettingDialogActions getActionHandler() {
            return mHandler;
        }

        public String getActionId() {
            return mActionId;
        }

        public void setActionHandler(IdSettingDialogActions handler) {
            mHandler = handler;
        }

        public void setActionId(String actionId) {
            mActionId = actionId;
        }

        public void setLink(String linkUrl, String linkActionType) {
            mLinkUrl = linkUrl;
            mLinkActionType = linkActionType;
        }
    }

    /** Analytics id of a dialog. */
    public static final class AnalyticsId {
        private final String mActionId;

        AnalyticsId(String actionId) {
            mActionId = actionId;
        }

        public String getActionId() {
            return mActionId;
        }
    }

    /** An error to show: dialog type, link and the actions of both buttons. */
    public static final class ErrorSpec {
        private final DialogType mType;
        private final String mLinkUrl;
        private final ButtonAction mNegative;
        private final ButtonAction mPositive;

        ErrorSpec(DialogType type, String linkUrl, ButtonAction negative, ButtonAction positive) {
            mType = type;
            mLinkUrl = linkUrl;
            mNegative = negative;
            mPositive = positive;
        }

        public DialogType getDialogType() {
            return mType;
        }

        public String getLinkUrl() {
            return mLinkUrl;
        }

        public ButtonAction getNegativeAction() {
            return mNegative;
        }

        public ButtonAction getPositiveAction() {
            return mPositive;
        }
    }

    /** Default error. */
    public static final class DefaultError {
        private DefaultError() {
        }

        public static DialogType getDialogType() {
            return DialogType.b;
        }
    }

    /**
     * EnumMaps keyed by DialogType; the fields are final but the maps themselves can still be
     * changed.
     */
    public static final Map<DialogType, DialogSpec> a = new EnumMap<>(DialogType.class);
    public static final Map<DialogType, AnalyticsId> i = new EnumMap<>(DialogType.class);

    static {
        for (DialogType type : DialogType.values()) {
            boolean hasNegative = type == DialogType.a || type == DialogType.d || type == DialogType.I || type == DialogType.J;
            a.put(type, new DialogSpec(type, hasNegative));
            // The analytics id is the constant's name, so type K is given "K".
            i.put(type, new AnalyticsId(type.name()));
        }
    }

    private IdSettingDialogs() {
    }

    public static ErrorSpec fromSdkError(int errorCode, ErrorData errorData) {
        // Whatever the code and data, the result is type b with no link and ButtonAction.a on both
        // buttons, which is the same type DefaultError gives.
        return new ErrorSpec(DialogType.b, null, ButtonAction.a, ButtonAction.a);
    }

    public static ErrorSpec fromSdkErrorType(SdkErrorType errorType) {
        // SdkErrorType.b gives type f with positive action c; a, and also null because the
        // comparison is then false, gives type b with action a on both buttons.
        return new ErrorSpec(errorType == SdkErrorType.b ? DialogType.f : DialogType.b, null, ButtonAction.a, errorType == SdkErrorType.b ? ButtonAction.c : ButtonAction.a);
    }

    public static ErrorSpec fromChipError(com.ixvano.android.dcard.c.h.ChipError mfiError) {
        // Gives type b with ButtonAction.a on both buttons for every chip error, including one
        // from ChipError.createUnknown.
        return new ErrorSpec(DialogType.b, null, ButtonAction.a, ButtonAction.a);
    }
}
