package com.ixvano.android.dcard.controller;

/** Button actions of an ID setting dialog (a: link, b: negative side, c: positive side). */
public interface IdSettingDialogActions {
    void a(String aActionId);

    void b(String aActionId);

    void c(String aActionId);
}
