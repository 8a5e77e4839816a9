/*
 * Shows an app information screen with a title and a version string. The system back press and the
 * on-screen back button both ignore rapid repeat taps, call trackReturnedAppSetting when
 * SettingActivity is the host, and pop this fragment from the parent back stack. Each resume
 * reports the screen name to AnalyticsTracker.
 */
package app.dashboard;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

import com.ixvano.android.dcard.activity.SettingActivity;
import com.ixvano.dcard.R;

import app.seedsource.StringTable;
import app.util.AnalyticsTracker;

public class AppInfoFragment extends app.dashboard.BaseFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_appinfo;
    }

    private void registerBackHandler(){

        // Passing this as the lifecycle owner ties the callback to the fragment's lifecycle, so
        // the dispatcher drops it when the fragment is destroyed and it only intercepts back while
        // the fragment is started.
        requireActivity().getOnBackPressedDispatcher().addCallback(this,new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // elapsedRealtime is a monotonic clock since boot, so the rapid-click test is not
                // affected by wall-clock changes.
                if (app.util.AmountFormatter.isRapidClick(SystemClock.elapsedRealtime())) {
                    return;
                }

                FragmentActivity activity = getActivity();
                // instanceof is false for a null activity, so a detached fragment skips tracking
                // without a separate null check.
                if (activity instanceof SettingActivity) {
                    ((SettingActivity) activity).trackReturnedAppSetting();
                }

                getParentFragmentManager().popBackStack();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        registerBackHandler();
    }

    @Override
    protected void setupListeners(View rootView, Bundle savedInstanceState) {
        //タイトル
        TextView titleView = (TextView) rootView.findViewById(R.id.title);
        if (titleView != null) titleView.setText(R.string.app_info);

        //アプリバージョン
        TextView appversion = (TextView) rootView.findViewById(R.id.appversion);
        if (titleView != null) {
            int seed = StringTable.seed();
            String versionCode = StringTable.decode(156, seed * 3 % seed != 0 ? StringTable.decode(66, "") : "");
            if (appversion != null) appversion.setText(versionCode);
        }

        //戻るボタン
        ImageView backButton = rootView.findViewById(R.id.back_button);
        // The back button has no null check, so the layout must contain back_button.
        backButton.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (app.util.AmountFormatter.isRapidClick(SystemClock.elapsedRealtime())) {
                    return;
                }

                FragmentActivity activity = getActivity();
                if (activity instanceof SettingActivity) {
                    ((SettingActivity) activity).trackReturnedAppSetting();
                }

                getParentFragmentManager().popBackStack();
            }
        });
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();

        // 計測タグ 送信
        int seed;
        // Sent on every resume; any skipping of repeated names is up to setScreenIfChanged.
        AnalyticsTracker.getInstance().setScreenIfChanged(StringTable.decode(199, (seed = StringTable.seed()) * 5 % seed != 0 ? StringTable.decode(65, "") : ""));
    }

}
