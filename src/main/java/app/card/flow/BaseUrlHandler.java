package app.card.flow;

import androidx.fragment.app.e_2;

public abstract class BaseUrlHandler {

    protected e_2 fragment;

    public abstract void sendClick(String label);

    public abstract void sendError(String message);

    public abstract void sendScreen(String title);

    public void clearFragment() {
        this.fragment = null;
    }

    public void detachFragment(e_2 fragment) {
        if (fragment == this.fragment) {
            clearFragment();
        }
    }

    public void setFragment(e_2 fragment) {
        this.fragment = fragment;
    }
}
