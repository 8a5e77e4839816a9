/*
 * Shows a license page in a WebView, with a visible title and back button. The back button and the
 * system back dispatcher take the same steps: drop rapid repeats, let a SettingActivity host
 * record the return, then pop the parent back stack. Each resume reports the screen name to the
 * analytics tracker, which records it only if it changed.
 */
package app.dashboard;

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

import app.stringtable.StringTable;
import app.strings.StringDecoder;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;

/**
 * オープンソースライセンス画面。
 */
public class OpenSourceLicenseFragment extends BaseFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_open_source_license;
    }

    @Override
    protected void setupListeners(View view, Bundle savedInstanceState) {
        // License page
        WebView webViewOpenSourceLicense = view.findViewById(R.id.webview_open_source_license);
        if (webViewOpenSourceLicense != null) {
            int seed = StringTable.seed();
            // The URL comes from the string table; the transparent background lets the layout
            // behind the WebView show through.
            webViewOpenSourceLicense.loadUrl(StringTable.decode(885, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 30)));
            webViewOpenSourceLicense.setBackgroundColor(Color.TRANSPARENT);
        }

        // d_background
        View dBackground = view.findViewById(R.id.d_background);
        if (dBackground != null) {
            // Renders this background view in a software layer instead of with hardware
            // acceleration.
            dBackground.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // title
        TextView title = view.findViewById(R.id.title);
        if (title != null) {
            title.setVisibility(View.VISIBLE);
            title.setText(R.string.open_source_license);
        }

        // back_button
        ImageView backButton = view.findViewById(R.id.back_button);
        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When isRapidClick reports true for the current elapsedRealtime, the tap is
                    // dropped before any tracking or popping, so quick repeats cannot pop more
                    // than once.
                    if (AmountFormatter.isRapidClick(SystemClock.elapsedRealtime())) return;
                    FragmentActivity activity = getActivity();
                    if (activity instanceof SettingActivity) {
                        ((SettingActivity) activity).trackReturnedAppSetting();
                    }
                    getParentFragmentManager().popBackStack();
                }
            });
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered from initData and not from setupListeners, so the view-wiring method stays
        // free of dispatcher work.
        registerBackCallback();
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {}

    private void registerBackCallback() {
        // Passing this fragment as lifecycle owner removes the callback when the fragment is
        // destroyed. Being enabled (true), the callback takes the back key whenever the fragment
        // is at least started.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (AmountFormatter.isRapidClick(SystemClock.elapsedRealtime())) return;
                FragmentActivity activity = getActivity();
                if (activity instanceof SettingActivity) {
                    ((SettingActivity) activity).trackReturnedAppSetting();
                }
                getParentFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        int seed = StringTable.seed();
        // Called on every resume; the screen name is a string-table entry.
        tracker.setScreenIfChanged(StringTable.decode(1, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 35)));
    }
}
