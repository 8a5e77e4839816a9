/*
 * Builds two-button AlertDialogs from resource ids, and one variant adds a checkbox in a custom
 * view. Both variants call setCancelable(false) and wrap the build in TraceLog.methodStart and
 * methodEnd calls, which receive the arguments and the created dialog. Dialogs are returned
 * unshown, so callers must call show.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import res.LayoutIds;
import res.ViewIds;
import seedsource.StringTable;
import support.TraceLog;
import textfiller.StringDecoder;

abstract class DialogFactory {
    private static final String tag = "";

    /**
     * The checkbox text, state and change listener come from the arguments, while the negative
     * button uses checkBoxResId as its label and logoutClickListener as its handler.
     */
    static AlertDialog createCheckboxDialog(Context context, int titleResId, int messageResId, int positiveResId, int checkBoxResId, int checkboxMsgId, boolean isChecked, DialogInterface.OnClickListener clickListener, DialogInterface.OnClickListener logoutClickListener, CompoundButton.OnCheckedChangeListener changeListener) {
        int seed = StringDecoder.seed();
        TraceLog.methodStart(tag, StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(117, ""), 2891), null, context, titleResId, messageResId, positiveResId, checkBoxResId, checkboxMsgId, isChecked, clickListener, logoutClickListener, changeListener);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with a null parent because the dialog attaches the view itself,
        // so layout params declared on the root are ignored.
        View checkboxlayout = inflater.inflate(LayoutIds.logout_checkbox, null);

        // The layout must contain a CheckBox with id remember_id, or the cast or the calls below
        // fail.
        CheckBox checkBox = (CheckBox) checkboxlayout.findViewById(ViewIds.remember_id);
        checkBox.setText(context.getText(checkboxMsgId));
        checkBox.setChecked(isChecked);
        // The listener is set after setChecked, so applying the initial state does not call it.
        checkBox.setOnCheckedChangeListener(changeListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // With setCancelable(false), a back press or an outside touch does not dismiss the dialog,
        // and only its buttons do.
        builder.setTitle(titleResId).setView(checkboxlayout).setMessage(messageResId).setPositiveButton(positiveResId, clickListener).setNegativeButton(checkBoxResId, logoutClickListener).setCancelable(false);
        AlertDialog ret = builder.create();
        seed = StringDecoder.seed();
        TraceLog.methodEnd(tag, StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 113), 3), null, ret);
        return ret;
    }

    /**
     * Builds the same dialog without a custom view, with messageResId as the title and detailMsgId
     * as the body.
     */
    static AlertDialog createDialog(Context context, int messageResId, int detailMsgId, int positiveMsgId, int negativeMsgId, DialogInterface.OnClickListener clickListener, DialogInterface.OnClickListener logoutClickListener) {
        int seed = StringDecoder.seed();
        TraceLog.methodStart(tag, StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(115, ""), 5), null, context, messageResId, detailMsgId, positiveMsgId, negativeMsgId, clickListener, logoutClickListener);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(messageResId);
        builder.setMessage(detailMsgId);
        builder.setPositiveButton(positiveMsgId, clickListener);
        builder.setNegativeButton(negativeMsgId, logoutClickListener);
        builder.setCancelable(false);
        AlertDialog ret = builder.create();

        seed = StringDecoder.seed();
        TraceLog.methodEnd(tag, StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 102), 891), null, ret);
        return ret;
    }
}
