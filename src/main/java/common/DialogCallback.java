/*
 * Receives the dialog's three buttons, each called with a phone number string.
 */
package common;

/**
 * ダイアログのボタン押下を受け取る。
 */
public interface DialogCallback {

    void onPositive(String phoneNo);

    void onNegative(String phoneNo);

    void onNeutral(String phoneNo);
}
