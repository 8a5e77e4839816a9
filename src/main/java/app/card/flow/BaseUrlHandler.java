/*
 * Abstract receiver for a dialog's button outcomes, linked to one FragmentActivity. Subclasses
 * override the three destination hooks, which are no-ops by default. The activity reference lasts
 * until reset, clearFragment, or a detachFragment call that passes the same instance.
 */
package app.card.flow;

import androidx.fragment.app.FragmentActivity;

/**
 * ダイアログのボタン押下を受け取る。
 * 押下（sendClick / onSessionEvent）、否定（sendError / onError）、取消（sendScreen / onCancel）の
 * どちらの名前で通知されても、onPositive / onNegative / onDismiss に届く。
 */
public abstract class BaseUrlHandler {

    /**
     * Set only through setFragment and nulled by clearFragment; it may be null at any time.
     */
    protected FragmentActivity activity;

    public void sendClick(String label) {
        onPositive(label);
    }

    public void sendError(String message) {
        onNegative(message);
    }

    public void sendScreen(String title) {
        onDismiss(title);
    }

    /**
     * This goes through sendClick, so a subclass that overrides sendClick also changes what
     * onSessionEvent delivers; the same holds for onError and onCancel.
     */
    public void onSessionEvent(String eventName) {
        sendClick(eventName);
    }

    public void onError(String errorType) {
        sendError(errorType);
    }

    public void onCancel(String action) {
        sendScreen(action);
    }

    /**
     * Not routed to any hook.
     */
    public void onStart(String screenId) {
    }

    public void onPositive(String destinationUrl) {
    }

    public void onNegative(String destinationUrl) {
    }

    public void onDismiss(String destinationUrl) {
    }

    public void reset() {
        clearFragment();
    }

    public void clearFragment() {
        this.activity = null;
    }

    /**
     * This compares references, so a detach from an activity other than the current one leaves the
     * current one in place.
     */
    public void detachFragment(FragmentActivity fragment) {
        if (fragment == this.activity) {
            clearFragment();
        }
    }

    public void setFragment(FragmentActivity fragment) {
        this.activity = fragment;
    }
}
