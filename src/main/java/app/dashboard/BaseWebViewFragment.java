/*
 * Shared base for fragments that host a WebView: it forwards pause and resume to the WebView,
 * destroys it with the view, and carries a boolean flag through saved state. Load failures
 * reported through handleHttpError or handleUriError reach checkRedirect, which shows a blank
 * fragment when the failing URL contains currentUrl. closeWithAction broadcasts or switches tabs
 * depending on session state, sets finishing to silence checkRedirect, then closes through
 * closeWebFragment or by finishing the activity.
 */
package app.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvano.android.dcard.activity.DcardTopActivity;
import com.ixvano.android.dcard.activity.DpointcardActivity;
import com.ixvano.android.dcard.activity.WebViewTwoWithNavigationBar;
import com.ixvano.dcard.R;

import app.dialog.ErrorDialogFragment;
import app.util.ActivityUtils;
import app.util.AnalyticsTracker;
import app.util.UrlNavigator;

import app.card.flow.ActivityNavigator;
import app.card.flow.SessionManager;
import app.card.flow.SessionState;

import app.prefs.UserPrefs;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.net.HttpURLConnection;

public class BaseWebViewFragment extends BaseFragment {

    protected WebView webView;
    protected ProgressBar progressBar;
    /**
     * Host used by closeWithAction and broadcastAction; it is not assigned in this class and must
     * be non-null before either runs.
     */
    protected Activity activity;
    protected String url;
    protected String currentUrl;
    protected boolean enabled = true;
    private boolean wasSaved;
    protected boolean restoredFlag;
    /**
     * Set by closeWithAction; from then on checkRedirect does nothing.
     */
    private boolean finishing;
    /**
     * Result of removeLoadingFragment's lookup; checkRedirect acts only while this is null or
     * detached.
     */
    private ErrorDialogFragment loadingFragment;

    /**
     * Closes the web screen tagged in fragmentManager, doing nothing if no fragment has that tag;
     * a tagged fragment of another type fails the cast. DpointcardActivity and
     * WebViewTwoWithNavigationBar hosts are finished, plus ActivityUtils.finishActivity when
     * finishActivity is true; other hosts have the fragment removed in a transaction, fading when
     * finishActivity is true.
     */
    public static void closeWebFragment(FragmentManager fragmentManager, boolean finishActivity) {
        int seed = SeedSource.StringTable.getSeed();
        Fragment fragment = (BaseWebViewFragment) fragmentManager.findFragmentByTag(SeedSource.StringTable.lookup(-48, seed * 2 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 75)));
        if (fragment == null) {
            return;
        }

        String tag = null;

        Activity activity = fragment.getActivity();
        if (activity instanceof DpointcardActivity) {
            activity.finish();
            if (finishActivity) {
                ActivityUtils.finishActivity(activity);
            }

            int tagSeed = SeedSource.StringTable.getSeed();
            tag = SeedSource.StringTable.lookup(627, tagSeed * 5 % tagSeed == 0 ? "" : TextFiller.StringDecoder.decode("", 80));
        } else if (activity instanceof WebViewTwoWithNavigationBar) {
            activity.finish();
            if (finishActivity) {
                ActivityUtils.finishActivity(activity);
            }
        } else {
            // The fragment in R.id.container becomes visible again, so its screen name becomes the
            // analytics tag and the native tab gets focus back.
            if (activity instanceof DcardTopActivity) {
                DcardTopActivity topActivity = (DcardTopActivity) activity;
                Fragment displayedFragment = topActivity.getSupportFragmentManager().findFragmentById(R.id.container);

                if (displayedFragment != null) { // Make the displayed fragment's view fully opaque again
                    View fragmentView = displayedFragment.getView();
                    if (fragmentView != null) {
                        fragmentView.setAlpha(1.0f);
                    }
                }

                if (displayedFragment instanceof WebViewContent) {
                    WebViewContent content = (WebViewContent) displayedFragment;

                    content.pauseContent();
                    content.resumeContent();
                }

                tag = topActivity.getScreenName(displayedFragment);
                topActivity.restoreNativeTabFocus();
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (finishActivity) {
                transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            }
            transaction.remove(fragment);
            // commitAllowingStateLoss lets the removal go through even after the host has saved
            // its state.
            transaction.commitAllowingStateLoss();
        }

        // A null or empty tag, as always for WebViewTwoWithNavigationBar, skips both analytics
        // calls.
        if (!TextUtils.isEmpty(tag)) {
            AnalyticsTracker.getInstance().logScreenView(tag);
            AnalyticsTracker.getInstance().updateScreenName(tag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            int seed = SeedSource.StringTable.getSeed();
            if (savedInstanceState.containsKey(SeedSource.StringTable.lookup(621, seed * 4 % seed == 0 ? "" : SeedSource.StringTable.lookup(16, "")))) {
                int keySeed = SeedSource.StringTable.getSeed();
                restoredFlag = savedInstanceState.getBoolean(SeedSource.StringTable.lookup(4, keySeed * 2 % keySeed != 0 ? TextFiller.StringDecoder.decode("", 6) : ""));
            }
        }
    }

    /**
     * Example: currentUrl "/a" and a failing "/a?x=1" match, since contains is used; a null on
     * either side, or finishing set, does nothing.
     */
    private void checkRedirect(String url) {
        if (finishing) {
            return;
        }

        if (url != null && this.currentUrl != null && url.contains(this.currentUrl) 
            && (loadingFragment == null || loadingFragment.isDetached())) {

            UrlNavigator.showBlankFragment(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The WebView is detached from its parent before destroy, since a WebView should be
        // destroyed only after removal from the view hierarchy.
        if (this.webView != null) {
            ViewGroup webViewParent = (ViewGroup) this.webView.getParent();
            if (webViewParent != null) {
                webViewParent.removeView(this.webView);
            }

            this.webView.removeAllViews();
            this.webView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (webView != null) {
            this.webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this.webView != null) {
            this.webView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        int seed = TextFiller.StringDecoder.getSeed();
        outState.putBoolean(TextFiller.StringDecoder.decode(seed * 5 % seed == 0 ? "" : SeedSource.StringTable.lookup(40, ""), 3), this.wasSaved);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void setupListeners(View view, Bundle savedInstanceState) {

    }

    /**
     * Returns 0, not a layout id, so subclasses relying on BaseFragment.onCreateView must override
     * it.
     */
    @Override
    protected int getLayoutResId() {
        return 0;
    }

    protected void resetState() {
        this.restoredFlag = false;
        this.wasSaved = false;
    }

    /**
     * Looks up the loading dialog by tag in the parent fragment manager and removes it if found;
     * the lookup result stays in loadingFragment for checkRedirect.
     */
    protected void removeLoadingFragment() {
        FragmentManager fm = getParentFragmentManager();
        int seed = TextFiller.StringDecoder.getSeed();

        this.loadingFragment = (ErrorDialogFragment) fm.findFragmentByTag(TextFiller.StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 39), 4));
        if (loadingFragment != null) {
            getParentFragmentManager().beginTransaction().remove(loadingFragment).commitAllowingStateLoss();
        }
    }

    protected void closeWithAction(String action) {
        SessionState.startModeOne(action);

        // Set before broadcasting or closing, so load errors raised during the close no longer
        // show the blank fragment.
        this.finishing = true;
        boolean isTopActivity = this.activity instanceof DcardTopActivity;
        // With a session the broadcast depends on the subscribed preference; without one a top
        // activity returns to tab 0 and any other host gets a third broadcast.
        if (SessionManager.getInstance().hasSession()) {
            if (UserPrefs.getInstance().getSubscribed()) {
                int seed = TextFiller.StringDecoder.getSeed();
                broadcastAction(TextFiller.StringDecoder.decode(seed * 3 % seed == 0 ? "" : SeedSource.StringTable.lookup(14, ""), 117));
            } else {
                int seed = TextFiller.StringDecoder.getSeed();
                broadcastAction(TextFiller.StringDecoder.decode(seed * 5 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 34), 6));
            }
        } else if (isTopActivity) {
            ActivityNavigator.forActivity(getActivity()).selectTab(0);

            // runOnUiThread runs the tab switch at once when already on the UI thread, otherwise
            // posts it there.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity instanceof DcardTopActivity) {
                        ((DcardTopActivity) activity).switchHomeTab();
                    }
                }
            });
        } else {
            int seed = TextFiller.StringDecoder.getSeed();
            broadcastAction(TextFiller.StringDecoder.decode(seed * 5 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 111), 72));
        }

        // A top activity keeps running with only the web fragment removed; other hosts are
        // finished.
        if (this.activity instanceof DcardTopActivity) {
            closeWebFragment(getParentFragmentManager(), false);
        } else {
            this.activity.finish();
        }
    }

    /**
     * Only receivers registered with LocalBroadcastManager for this action get it, within this
     * process; requires activity to be non-null.
     */
    public void broadcastAction(String action) {
        Intent actionIntent = new Intent(action);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(actionIntent);
    }

    protected void handleHttpError(String description, int errorCode) {
        if (TextUtils.isEmpty(description)) {
            return;
        }

        // -6, -2 and -8 are WebViewClient's connect, host lookup and timeout errors; other codes
        // and an empty description are ignored.
        if (errorCode == -6 || errorCode == -2 || errorCode == -8) {
            checkRedirect(description);
        }
    }

    protected void handleUriError(Uri errorUri, int statusCode) {
        if (errorUri == null || TextUtils.isEmpty(errorUri.toString()))
            return;

        // Only 404, 408 and 504 count; a null or empty URI is ignored.
        if (statusCode == HttpURLConnection.HTTP_NOT_FOUND || statusCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT || statusCode == 504) {
            checkRedirect(errorUri.toString());
        }
    }
}
