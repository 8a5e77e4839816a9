/*
 * Shows a web page in a WebViewFragment added to R.id.webview_container. The back key first steps
 * back through the page's history and finishes the activity only when there is none. initViews
 * picks the URL in three ordered steps: a string extra from the intent; then, when a second extra
 * is present, its value, kept only if it matches a pattern; then a fallback value from
 * StringDecoder when the result is empty. The URL and a boolean copied from the intent (false when
 * absent) become the fragment's arguments.
 */
package com.ixvano.android.dcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.dashboard.WebViewFragment;
import app.util.AmountFormatter;
import app.util.SeedSource.StringTable;
import app.util.TextFiller.StringDecoder;

import com.ixvano.dcard.R;

import java.util.regex.Pattern;

/**
 * Activity that hosts the WebViewTwo fragment
 *
 */
public class WebViewTwoWithNavigationBar extends BaseActivity {

    public static final String TO_WEBVIEW_TWO = "";
    public static final String IS_NOTIFICATION = "";
    private static final String DOCOMO_DOMAIN_PATTERN = "";
    private static final String DOCOMO_URL_CASE = "URL";

    /**
     * Written by getURLInSpecialCase, possibly replaced or cleared by the second lookup, filled
     * with the fallback when empty, and finally put into the fragment's arguments.
     */
    private String mUrl;

    public static final int REQUEST_CODE_WEBVIEW_SCREEN = 52;
    public static final int RESULT_CODE_WEBVIEW_SCREEN = 4;

    @Override
    protected void initVariables(Bundle bundle) {
        // Registers the back callback with this activity as lifecycle owner.
        createBackPressCallback();
    }

    private void createBackPressCallback() {
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // A press is dropped when AmountFormatter.isDoubleClick returns true for the
                // current elapsed-real-time value.
                if (AmountFormatter.isDoubleClick(SystemClock.elapsedRealtime())) {
                    return;
                }
                int key = StringDecoder.getKey();
                final WebViewFragment fragment = (WebViewFragment) getSupportFragmentManager().findFragmentByTag(StringDecoder.decode(key * 4 % key != 0 ? StringTable.decode(111, "") : "", 539));
                // The fragment is found by tag and can be absent, for example before the add
                // transaction has run. In that case the press simply finishes the activity.
                if (fragment != null && fragment.canGoBack()) {
                    fragment.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //Do nothing
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Order matters: the second lookup can overwrite the URL read just before it, and the
        // display step fills in the fallback only if both left it empty.
        getURLInSpecialCase();
        getDocomoURL();
        displayContentWithWebViewTwoFragment();
    }

    @Override
    protected String getActionBarTitle() {
        int key = StringTable.getKey();
        return StringTable.decode(171, key * 2 % key == 0 ? "" : StringTable.decode(73, ""));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_webview_back_and_foward;
    }

    @Override
    protected boolean isActionBarBackButtonEnable() {
        return false;
    }


    /**
     * Reads the URL passed in the intent extras
     */
    private void getURLInSpecialCase() {
        Intent data = getIntent();
        int key = StringDecoder.getKey();
        // getStringExtra gives null when the extra is missing; that null is later replaced by the
        // fallback in displayContentWithWebViewTwoFragment.
        mUrl = data.getStringExtra(StringDecoder.decode(key * 4 % key == 0 ? "" : StringTable.decode(24, ""), 1325));
    }

    /**
     * Handle URL when URL comes from Docomo case
     */
    private void getDocomoURL() {
        int key = StringTable.getKey();
        // Without this extra, the URL read by getURLInSpecialCase is kept untouched.
        if (!getIntent().hasExtra(StringTable.decode(40, key * 4 % key != 0 ? StringDecoder.decode("", 84) : ""))) {
            return;
        }
        Intent intent = getIntent();
        int key2 = StringTable.getKey();
        mUrl = intent.getStringExtra(StringTable.decode(18, key2 * 3 % key2 == 0 ? "" : StringTable.decode(49, "")));
        try {
            int key3 = StringTable.getKey();
            // A value that matches the pattern is kept as it is. Any other value, including a null
            // one whose check throws, is cleared to the empty string so the fallback is used.
            if (Pattern.matches(StringTable.decode(96, key3 * 5 % key3 != 0 ? StringTable.decode(29, "") : ""), mUrl)) {
                return;
            }
            mUrl = "";
        } catch (RuntimeException e) {
            // A URL that cannot be checked falls back to the default page
            mUrl = "";
        }
    }

    /**
     * Display WebView Fragment inside this Container
     */
    private void displayContentWithWebViewTwoFragment() {
        // TextUtils.isEmpty treats both null and the empty string as empty, so either one leads to
        // the fallback value.
        if (TextUtils.isEmpty(mUrl)) {
            int key = StringDecoder.getKey();
            mUrl = StringDecoder.decode(key * 4 % key != 0 ? StringDecoder.decode("", 93) : "", 3);
        }
        Bundle bundle = new Bundle();
        int key = StringDecoder.getKey();
        bundle.putString(StringDecoder.decode(key * 3 % key != 0 ? StringTable.decode(24, "") : "", 403), mUrl);
        int key2 = StringDecoder.getKey();
        String booleanKey = StringDecoder.decode(key2 * 5 % key2 == 0 ? "" : StringTable.decode(6, ""), 12);
        Intent intent = getIntent();
        int key3 = StringDecoder.getKey();
        // The boolean argument copies a flag from the intent and defaults to false when the extra
        // is absent.
        bundle.putBoolean(booleanKey, intent.getBooleanExtra(StringDecoder.decode(key3 * 3 % key3 != 0 ? StringTable.decode(91, "") : "", 4), false));
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        final Fragment fragment = WebViewFragment.newInstance();
        fragment.setArguments(bundle);
        int key4 = StringDecoder.getKey();
        // commit schedules the add asynchronously, so findFragmentByTag in the back callback may
        // not see the fragment straight after this call.
        transaction.add(R.id.webview_container, fragment, StringDecoder.decode(key4 * 5 % key4 == 0 ? "" : StringDecoder.decode("", 119), 1265));
        transaction.commit();
    }
}
