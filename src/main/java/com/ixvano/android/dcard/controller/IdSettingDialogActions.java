package com.ixvano.android.dcard.controller;

/** Button actions of an ID setting dialog: the link, the negative side and the positive side. */
public interface IdSettingDialogActions {
    /**
     * Each callback receives the dialog's action id as set by DialogSpec.setActionId.
     */
    void onLinkClick(String aActionId);

    void onNegativeClick(String aActionId);

    void onPositiveClick(String aActionId);
}
