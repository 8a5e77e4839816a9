/*
 * Walks the user through four tutorial pages in a cross-fading ViewPager, moved by the back and
 * next chevrons, swipes and the system back key, all kept in step through mPagerCurrentItem.
 * onPageSelected updates the dot indicators, the chevrons and the continue button style for each
 * page. The page transformer fades pages in place and replays each page's pop animation. The
 * multipurpose button either just closes the tutorial when the contract is already agreed, or
 * fades to a final image and then opens the privacy policy screen, whose result decides whether
 * the top screen is started. Once that final transition begins, mPagerCurrentItem is set to PAGE_5
 * and the chevrons, the back key and the button stop reacting.
 */
package com.ixvano.android.dcard.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.billing.ui.SparseFragmentPagerAdapter;
import app.prefs.UserPrefs;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.SeedSource.StringTable;
import app.util.TextFiller.StringDecoder;

import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.android.dcard.view.widget.CrossFadeViewPager;
import com.ixvano.android.dcard.view.widget.NoTouchFrameLayout;
import com.ixvano.dcard.R;

public class TutorialActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "";
    private static final String CLASS_NAME = "";
    /**
     * Request code for the privacy policy screen; onActivityResult only acts on results that carry
     * this code.
     */
    private static final int REQUEST_CODE = 1;
    private static final int PAGE_1 = 0;
    private static final int PAGE_2 = 1;
    private static final int PAGE_3 = 2;
    private static final int PAGE_4 = 3;
    /**
     * The chevrons stop at PAGE_4, so this value is never a pager page. It marks that the final
     * fade to the privacy screen has started.
     */
    private static final int PAGE_5 = 4;
    /**
     * Delay between the end of the last image's fade-in and the opening of the privacy policy
     * screen.
     */
    private static final int PAGE_5_SHOW_TIME = 1500; //ms

    //Integer
    private static final int PAGE_POSITION_TO_LEFT = -1;
    /**
     * Page offsets as the transformer receives them: -1 and 1 are a full page off screen, and 0 is
     * the centred page.
     */
    private static final int PAGE_POSITION_CENTER = 0;
    private static final int PAGE_POSITION_TO_RIGHT = 1;

    //Boolean
    private boolean mIsAgreedWithTheContract;

    //int
    private int mPagerCurrentItem = PAGE_1;

    //Class
    private CrossFadeViewPager mViewPager;
    /**
     * Toggled with setNoTouch: true while the pager settles and from the start of the final
     * transition, false once the pager is idle or on resume outside that transition.
     */
    private NoTouchFrameLayout mNoTouchFrameLayout;
    private ImageView mBackButton;
    private ImageView mNextButton;

    /**
     * Back Button
     */
    private void createBackButton() {
        mBackButton = (ImageView) findViewById(R.id.chevron_back);

        // Moves one page back from the pager's actual position and stays put on the first page. It
        // does nothing once the final transition has begun.
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPagerCurrentItem == PAGE_5){
                    return;
                }
                // Reads the pager itself, not mPagerCurrentItem, so the step is computed from
                // where the pager really is; from index 1 it goes to index 0.
                int pagerCurrentItem = mViewPager.getCurrentItem();
                if (pagerCurrentItem != PAGE_1) {
                    mPagerCurrentItem = pagerCurrentItem - 1;
                    mViewPager.setCurrentItem(mPagerCurrentItem);
                }
            }
        });
    }

    /**
     * Back key Button
     */
    private void createBackPressCallback() {
        // Registered with this activity as lifecycle owner and enabled from the start, so it
        // receives back presses while the activity is active.
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // A press is dropped when AmountFormatter.isDoubleClick returns true for the
                // current elapsed-real-time value.
                if (AmountFormatter.isDoubleClick(SystemClock.elapsedRealtime())) {
                    return;
                }
                // Beyond the first page, the back key steps back one page like the back chevron.
                // On the first page it leaves the tutorial instead.
                if(mPagerCurrentItem > PAGE_1)
                {
                    if (mPagerCurrentItem == PAGE_5){
                        return;
                    }
                    mPagerCurrentItem = mViewPager.getCurrentItem() - 1;
                    mViewPager.setCurrentItem(mPagerCurrentItem);
                }
                else
                {
                    // A user who has already agreed to the contract leaves at once; otherwise a
                    // confirmation dialog comes first.
                    if (mIsAgreedWithTheContract) {
                        finish();
                    } else {
                        Dialog dialog = showApplicationFinishDialog();
                        dialog.show();
                        // Set after show so that a touch outside the dialog does not dismiss it;
                        // the user has to pick one of the two buttons.
                        dialog.setCanceledOnTouchOutside(false);
                    }
                }
            }
        });
    }

    /**
     * Used when the contract is already agreed: the button is labelled close and just finishes,
     * without the privacy flow.
     */
    private void createButtonToFinishThisTutorialActivity() {
        Button multipurposeButton = (Button) findViewById(R.id.tutorial_multipurpose_button);
        multipurposeButton.setText(R.string.tutorial_btn_close);
        multipurposeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (R.id.tutorial_multipurpose_button == view.getId()) {
                    finish();
                }
            }
        });
    }

    /**
     * Used when the contract is not yet agreed: the button runs the final transition and then
     * opens the privacy policy screen.
     */
    private void createButtonToNavigateToPrivacyPage() {
        Button multipurposeButton = (Button) findViewById(R.id.tutorial_multipurpose_button);

        multipurposeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap during the transition would start it again, so the PAGE_5 marker
                // turns the tap away.
                if (mPagerCurrentItem == PAGE_5){
                    return;
                }
                // Touches are blocked from here on, and onResume keeps them blocked while the
                // marker stays at PAGE_5.
                mNoTouchFrameLayout.setNoTouch(true);
                final RelativeLayout lastPageImage = (RelativeLayout) findViewById(R.id.tutorial_last_page_image);
                lastPageImage.setVisibility(View.VISIBLE);
                Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Waits PAGE_5_SHOW_TIME (1500 ms) after the fade-in ends so the last
                        // image stays visible before the privacy screen opens. Its result comes
                        // back in onActivityResult under REQUEST_CODE.
                        lastPageImage.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), ApplicationPrivacyPolicyActivity.class);
                                startActivityForResult(intent, REQUEST_CODE);
                            }
                        }, PAGE_5_SHOW_TIME);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                lastPageImage.startAnimation(fadeInAnimation);
                RelativeLayout baseLayout = (RelativeLayout) findViewById(R.id.baseLayout);
                Animation fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
                baseLayout.startAnimation(fadeOutAnimation);
                // Set immediately, not after the animation, so navigation input is refused from
                // the first frame of the transition. The tutorial is also recorded as finished
                // before the privacy screen returns any answer.
                mPagerCurrentItem = PAGE_5;
                UserPrefs.getInstance().setTutorialFinished(true);
            }
        });
    }

    //Method that creates the multipurpose button
    private void createMultipurposeButton() {
        // Re-read on every setViews call, so both the button choice and the back key's behaviour
        // on the first page follow the current agreement state after each resume.
        mIsAgreedWithTheContract = UserPrefs.getInstance().isAgreedWithTheContract();
        if (mIsAgreedWithTheContract) {
            createButtonToFinishThisTutorialActivity();
        } else {
            createButtonToNavigateToPrivacyPage();
        }
    }

    /**
     * Next Button
     */
    private void createNextButton() {
        mNextButton = (ImageView) findViewById(R.id.chevron_next);

        // Mirror of the back chevron: it advances one page from the pager's position and stops on
        // PAGE_4. From index 2 it goes to 3; at 3 it stays.
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPagerCurrentItem == PAGE_5){
                    return;
                }
                int pagerCurrentItem = mViewPager.getCurrentItem();
                if (pagerCurrentItem != PAGE_4) {
                    mPagerCurrentItem = pagerCurrentItem + 1;
                    mViewPager.setCurrentItem(mPagerCurrentItem);
                }
            }
        });
    }

    // Method that Initializes Andriod ViewPager
    private void initViewPager() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        mViewPager = (CrossFadeViewPager) findViewById(R.id.viewPager);
        mNoTouchFrameLayout = (NoTouchFrameLayout) findViewById(R.id.no_touch_frame_layout);
        // The adapter supplies the pages, and its getFragment lets startAnimation reach a page's
        // view.
        SparseFragmentPagerAdapter fragmentPagerAdapter = new SparseFragmentPagerAdapter(fragmentManager);
        mViewPager.addOnPageChangeListener(this);
        // Resource integer read once and used as a float opacity, both for the centred page and as
        // the starting value of the swipe fade.
        final float alphaDefault = getResources().getInteger(R.integer.alpha_default);
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                // Pages a full page or more away keep their normal place and get the alpha_zero
                // opacity. Their pop image stays hidden until the page is centred again.
                if ((position <= PAGE_POSITION_TO_LEFT) || (position >= PAGE_POSITION_TO_RIGHT)) {
                    view.setTranslationX(view.getWidth() * position);
                    view.setAlpha(getResources().getInteger(R.integer.alpha_zero));
                    view.findViewById(R.id.tutorial_pop_img).setVisibility(View.INVISIBLE);
                }
                else if (position == PAGE_POSITION_CENTER) {
                    // A page exactly at offset 0 has settled. It gets the default opacity and
                    // shows its pop image, the chevron with nowhere to go is hidden, and the pop
                    // animation is replayed for the current item.
                    view.setTranslationX(PAGE_POSITION_CENTER);
                    view.setAlpha(alphaDefault);
                    view.findViewById(R.id.tutorial_pop_img).setVisibility(View.VISIBLE);
                    if (mPagerCurrentItem == PAGE_1) {
                        mBackButton.setVisibility(View.GONE);
                    } else if (mPagerCurrentItem == PAGE_4){
                        mNextButton.setVisibility(View.GONE);
                    }
                    startAnimation(mPagerCurrentItem);
                } else {
                    // During a swipe the page is shifted back by its own scroll offset, so pages
                    // stay stacked and cross-fade instead of sliding. With an alpha_default of 1,
                    // a page at offset 0.25 gets opacity 1 - 0.5 = 0.5 and reaches 0 at offset
                    // 0.5.
                    view.setTranslationX(view.getWidth() * -position);
                    view.setAlpha(alphaDefault - (Math.abs(position)) * 2);
                }
            }
        });
        mViewPager.setAdapter(fragmentPagerAdapter);
        mViewPager.setCurrentItem(mPagerCurrentItem);
        // Posted so it runs after the pager has been laid out. It brings the dots, chevrons and
        // button style in line with the starting page and plays that page's pop animation.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                onPageSelected(mPagerCurrentItem);
                startAnimation(mPagerCurrentItem);
            }
        });
    }

    //Method that sets view
    private void setViews() {
        // Rebinds all three controls. It is called from onRestoreInstanceState and on every
        // onResume, so the listeners match the current agreement state.
        createBackButton();
        createNextButton();
        createMultipurposeButton();
    }

    /**
     * Builds the quit confirmation. The dialog-shown analytics event is sent while the dialog is
     * built, not when it appears.
     */
    private AlertDialog showApplicationFinishDialog() {
        String message = getString(R.string.application_finish_dialog_message);
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getString(R.string.application_finish_dialog_title));
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(getString(R.string.application_finish_dialog_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                ((DCardApplication) getApplication()).setInitStart(true);
                // finish only schedules the close, so the tracker call below still runs after it.
                finish();
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                int key = StringDecoder.getKey();
                String decoded = StringDecoder.decode(key * 2 % key != 0 ? StringDecoder.decode("", 29) : "", 33);
                int key2 = StringDecoder.getKey();
                tracker.trackDialogPositive(decoded, StringDecoder.decode(key2 * 2 % key2 != 0 ? StringDecoder.decode("", 9) : "", 6), null);
            }
        });
        dialogBuilder.setNegativeButton(getString(R.string.application_finish_dialog_button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogBuilder.create().dismiss();
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                int key = StringTable.getKey();
                String decoded = StringTable.decode(30, key * 4 % key != 0 ? StringDecoder.decode("", 93) : "");
                int key2 = StringTable.getKey();
                tracker.trackDialogNegative(decoded, StringTable.decode(11, key2 * 3 % key2 == 0 ? "" : StringTable.decode(39, "")), false);
            }
        });
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        int key = StringTable.getKey();
        tracker.trackDialogShown(StringTable.decode(115, key * 3 % key != 0 ? StringDecoder.decode("", 51) : ""), message);
        return dialogBuilder.create();
    }

    /**
     * Each lookup below can come back null, for example before the adapter is set or before that
     * page's fragment has built its view. In that case no animation is played.
     */
    private void startAnimation(int position) {
        SparseFragmentPagerAdapter adapter = ((SparseFragmentPagerAdapter)mViewPager.getAdapter());
        if (adapter == null) {
            return;
        }
        Fragment fragment = adapter.getFragment(position);
        if (fragment == null) {
            return;
        }
        View view = fragment.getView();
        if (view == null) {
            return;
        }
        ImageView popImg = (ImageView)view.findViewById(R.id.tutorial_pop_img);
        popImg.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tutorial_pop_out));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE == requestCode) {
            // OK starts the top screen and then, by falling through, also finishes. Canceled just
            // finishes, and any other result code leaves the tutorial open.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    Intent intent = new Intent(this, com.ixvano.android.dcard.activity.DcardTopActivity.class);
                    startActivity(intent);
                    // falls through to finish()
                case Activity.RESULT_CANCELED:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        // Only the back callback and the pager are set up here; the chevron and button listeners
        // are bound later by setViews from onResume.
        createBackPressCallback();
        // Of the tracker calls in this activity, only this start event checks the tracking
        // opt-out.
        if (!UserPrefs.getInstance().isTrackingOptedOut()) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int key = StringTable.getKey();
            tracker.trackEvent(StringTable.decode(7, key * 2 % key != 0 ? StringDecoder.decode("", 41) : ""));
        }
        initViewPager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the init-start flag on any back key-down that reaches this activity, independent of
        // what the back callback then does with the press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ((DCardApplication) getApplication()).setInitStart(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Touches are blocked while the pager animates to a page and released again once the pager
        // is idle.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            mNoTouchFrameLayout.setNoTouch(true);
        }
        else if(state == ViewPager.SCROLL_STATE_IDLE) {
            mNoTouchFrameLayout.setNoTouch(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The screen label ends with the 1-based page number, so position 0 is reported as page 1.
        int key = StringDecoder.getKey();
        String label = StringDecoder.decode(key * 5 % key == 0 ? "" : StringDecoder.decode("", 58), 131) + (position + 1);
        AnalyticsTracker.getInstance().trackScreen(label);
        Button tutorialContinueButton = (Button) findViewById(R.id.tutorial_multipurpose_button);

        ImageView imageViewDot1 = (ImageView) findViewById(R.id.imageView_dot1);
        // Updated on every selection, swipes included, so the chevrons and the back key work from
        // the page the user actually reached.
        mPagerCurrentItem = position;

        ImageView imageViewBack = (ImageView) findViewById(R.id.chevron_back);
        // Each of the four dots is switched on only for its own page.
        if (mPagerCurrentItem == PAGE_1) {
            imageViewDot1.setImageResource(R.drawable.dot_s_on_android);
            imageViewBack.setVisibility(View.GONE);
        } else {
            imageViewDot1.setImageResource(R.drawable.dot_s_off_android);
            mBackButton.setVisibility(View.VISIBLE);
            imageViewBack.setVisibility(View.VISIBLE);
        }

        ImageView imageViewDot2 = (ImageView) findViewById(R.id.imageView_dot2);
        if (mPagerCurrentItem == PAGE_2) {
            imageViewDot2.setImageResource(R.drawable.dot_s_on_android);
        } else {
            imageViewDot2.setImageResource(R.drawable.dot_s_off_android);
        }

        ImageView imageViewDot3 = (ImageView) findViewById(R.id.imageView_dot3);
        if (mPagerCurrentItem == PAGE_3) {
            imageViewDot3.setImageResource(R.drawable.dot_s_on_android);
        } else {
            imageViewDot3.setImageResource(R.drawable.dot_s_off_android);
        }

        ImageView imageViewDot4 = (ImageView) findViewById(R.id.imageView_dot4);
        ImageView imageViewnex = (ImageView) findViewById(R.id.chevron_next);

        // On the last page the next chevron is hidden and the continue button gets the primary
        // style with elevation. On any other page it returns to the flat tutorial colours with no
        // elevation.
        if (mPagerCurrentItem == PAGE_4) {
            imageViewDot4.setImageResource(R.drawable.dot_s_on_android);
            imageViewnex.setVisibility(View.GONE);
            tutorialContinueButton.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_button_primary));
            tutorialContinueButton.setElevation(getResources().getDimensionPixelSize(R.dimen.elevation_2));
            tutorialContinueButton.setTextColor(getResources().getColorStateList(R.color.text_white_color_change_50per, null));
        } else {
            imageViewDot4.setImageResource(R.drawable.dot_s_off_android);
            mNextButton.setVisibility(View.VISIBLE);
            imageViewnex.setVisibility(View.VISIBLE);
            tutorialContinueButton.setBackgroundColor(ContextCompat.getColor(this, R.color.tutorial_background_color));
            tutorialContinueButton.setElevation(0);
            tutorialContinueButton.setTextColor(getResources().getColorStateList(R.color.tutorial_button_text_color_change_50per, null));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The listeners are bound before the base class restores its saved state.
        setViews();
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        int key = StringDecoder.getKey();
        // Reports the 1-based page number, so resuming on index 2 reports page 3, and resuming
        // with the PAGE_5 marker reports 5.
        tracker.trackScreen(StringDecoder.decode(key * 2 % key == 0 ? "" : StringTable.decode(60, ""), 81) + (mPagerCurrentItem + 1));

        //Set Back Button, Continue button and close button
        setViews();
        // While the marker is PAGE_5, touches stay blocked, so returning during the final flow
        // does not re-enable the pager.
        if (mPagerCurrentItem != PAGE_5) {
            mNoTouchFrameLayout.setNoTouch(false);
        }
    }
}
