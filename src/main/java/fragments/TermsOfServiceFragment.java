/*
 * Shows the terms of service page, loaded from a URL string resource, in a transparent WebView,
 * with the title and back button made visible. The back button and the system back press both go
 * through goBack. goBack drops presses that come too quickly in a row, records the return on
 * SettingActivity when that is the host, and pops this fragment off the parent back stack.
 */
package fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

import com.ixvano.android.dcard.activity.SettingActivity;
import com.ixvano.dcard.R;

import app.dashboard.BaseFragment;
import app.util.AmountFormatter;

/**
 * 利用規約画面。
 */
public class TermsOfServiceFragment extends BaseFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_terms_of_service;
    }

    @Override
    protected void setupListeners(View view, Bundle savedInstanceState) {
        WebView webView = view.findViewById(R.id.webview_terms_of_service);
        // Each view is looked up and null-checked, so a layout that lacks one simply skips that
        // step.
        if (webView != null) {
            webView.loadUrl(getString(R.string.terms_of_service_site_url));
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
        TextView title = view.findViewById(R.id.title);
        if (title != null) {
            title.setVisibility(View.VISIBLE);
            title.setText(R.string.terms_of_service);
        }
        ImageView backButton = view.findViewById(R.id.back_button);
        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(v -> goBack());
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With this fragment as the lifecycle owner, the dispatcher calls the callback only while
        // the fragment is started, and removes it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                goBack();
            }
        });
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
    }

    private void goBack() {
        // isRapidClick gets the time since boot. A true result drops this press entirely, so a
        // double tap does not pop the stack twice.
        if (AmountFormatter.isRapidClick(SystemClock.elapsedRealtime())) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof SettingActivity) {
            ((SettingActivity) activity).trackReturnedAppSetting();
        }
        getParentFragmentManager().popBackStack();
    }
}
