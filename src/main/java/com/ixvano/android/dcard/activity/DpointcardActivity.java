/*
 * Hosts the dポイントカード screen directly on AppCompatActivity, with its own toolbar, back button and
 * exit button instead of BaseActivity hooks. onCreate registers a back-press callback and a local
 * broadcast receiver, sets the content view, and then onCreateExecution loads DPointCardFragment
 * into the container. The screen finishes, with an ActivityUtils transition, on any of three
 * broadcast actions, on the toolbar back button, on the exit button (only while DPointCardFragment
 * is shown), or on system back (only when d_point_card_area holds a fragment). onNewIntent hands
 * new intents to a DpointCardWebFragment, and onDestroy unregisters the receiver and clears
 * FLAG_SECURE.
 */
package com.ixvano.android.dcard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvano.dcard.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import seedsource.StringTable;
import textfiller.StringDecoder;

import app.util.ActivityUtils;
import app.util.AmountFormatter;

import app.dashboard.DpointCardWebFragment;
import app.dashboard.DPointCardFragment;

/**
 * dポイントカードのアクティビティクラス.
 */
public class DpointcardActivity extends AppCompatActivity
        implements View.OnClickListener {

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A null intent is ignored.
            if (intent == null) {

                return;
            }
            String action = intent.getAction();

            // s stays -1 unless the action matches. The hashCode switch narrows the choice first,
            // and equals then confirms it, because different strings can share a hash code.
            int s = -1;

            switch (action.hashCode()) {
                case -1185209805:
                    int i = StringTable.seed();
                    if (action.equals(StringTable.decode(70, i * 4 % i != 0 ? StringTable.decode(83, "")
                            : "")))
                        s = 0;
                    break;
                case -133576371:
                    int j = StringTable.seed();
                    if (action.equals(StringTable.decode(3, j * 5 % j != 0 ? StringDecoder.decode("", 82) : "")))
                        s = 2;
                    break;
                case 1306251854:
                    int k = StringTable.seed();
                    if (action.equals(StringTable.decode(1705, k * 4 % k != 0 ? StringDecoder.decode("", 41)
                            : "")))
                        s = 1;
                    break;
            }
            // All three matches are handled the same way: finish, then apply the back transition.
            // When s is -1, nothing happens.
            switch (s) {
                case 0:
                case 1:
                case 2:
                    DpointcardActivity.this.finish();
                    ActivityUtils.applyBackTransition(DpointcardActivity.this);
            }
        }
    };


    @Override
    public void onClick(View v) {
        if (AmountFormatter.isDoubleTap(SystemClock.elapsedRealtime())) {
            // 二重押下の場合はそのままreturnする。
            return;
        }

        // The fragment manager is fetched before the switch, but only the exit case uses it.
        FragmentManager m = getSupportFragmentManager();

        switch (v.getId()) {

            case R.id.back_button:


                finish();
                ActivityUtils.applyBackTransition(this);
                break;

            // Exit only works while the container holds DPointCardFragment. With any other
            // fragment, or none, the tap does nothing.
            case R.id.exit_menu_dpointcard:


                Fragment fragment = m.findFragmentById(R.id.container);

                if (fragment instanceof DPointCardFragment) {

                    finish();
                    ActivityUtils.applyExitTransition(DpointcardActivity.this);
                    break;
                } else {

                    return;
                }
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The callback is added with this activity as its lifecycle owner, so the dispatcher drops
        // it automatically when the activity is destroyed.
        createBackPressCallback();

        // The three action names come from StringDecoder.decode. The receiver is registered before
        // setContentView, which is harmless because it only calls finish.
        IntentFilter i = new IntentFilter();

        int j = StringDecoder.seed();

        i.addAction(StringDecoder.decode(j * 4 % j != 0 ? StringDecoder.decode("",
                12) : "", 465));

        int k = StringDecoder.seed();

        i.addAction(StringDecoder.decode(k * 2 % k != 0 ? StringTable.decode(107, "") : "", -47));

        int l = StringDecoder.seed();

        i.addAction(StringDecoder.decode(l * 2 % l == 0 ? "" : StringDecoder.decode("",
                99), 675));

        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, i);

        setContentView(R.layout.activity_dpointcard);//レイアウト

        (findViewById(R.id.d_point_dialog)).setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        ActivityUtils.setupWindow(this);

        onCreateExecution();
    }

    /**
     * The toolbar is not null-checked before setSupportActionBar. The title and the two buttons
     * are optional.
     */
    private void onCreateExecution() {
        Toolbar toolbar = findViewById(R.id.d_point_card_actionbar);

        ImageView backButton = findViewById(R.id.back_button);
        ImageView exitButton = findViewById(R.id.exit_menu_dpointcard);

        TextView title = findViewById(R.id.title);

        if (title != null) {

            title.setVisibility(View.VISIBLE);
            title.setText(R.string.actionbar_dpointcard);
        }

        if (backButton != null) {

            backButton.setOnClickListener(this);
        }

        if (exitButton != null) {

            exitButton.setOnClickListener(this);
        }

        setSupportActionBar(toolbar);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // This runs on every onCreate, including recreation, and replace swaps out any fragment
        // that was already restored in the container.
        fragmentTransaction.replace(R.id.container, new DPointCardFragment());

        getSupportFragmentManager();

        fragmentTransaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        // FLAG_SECURE is cleared from the window while the activity is torn down.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);

        FragmentManager m = getSupportFragmentManager();
        // The search covers d_point_card_area, not container. Only a DpointCardWebFragment found
        // there receives the intent, and any other case ignores it. setIntent is not called, so
        // getIntent still returns the original intent.
        Fragment fragme = m.findFragmentById(R.id.d_point_card_area);

        if (fragme instanceof DpointCardWebFragment) {
            ((DpointCardWebFragment) fragme).loadUrlFromIntent(newIntent);
            return;
        }
    }

    private void createBackPressCallback() {

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {

            @Override
            public void handleOnBackPressed() {

                // A double tap, judged from the elapsed realtime clock, is dropped.
                if (AmountFormatter.isDoubleTap(SystemClock.elapsedRealtime())) {
                    return;
                }

                FragmentManager m = getSupportFragmentManager();

                Fragment fa = m.findFragmentById(R.id.d_point_card_area);

                // This callback is always enabled, so when the area is empty the back press is
                // consumed and nothing happens. The default back behaviour never runs.
                if (fa == null) {

                    return;
                }

                finish();
                ActivityUtils.applyBackTransition(DpointcardActivity.this);
            }
        });
    }
}
