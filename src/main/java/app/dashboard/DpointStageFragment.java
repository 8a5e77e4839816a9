/*
 * Shows a member's point stage screen: balances, current and next rank with animated progress,
 * cashback amount and expiry, and a rotating banner, and opens related pages on tap. initViews
 * caches the views and setupListeners wires callbacks. onResume calls subscribeStageData, whose
 * asynchronous CardSummary result drives updateRankViews and showBalances. The rank binders run in
 * a fixed order because each writes a field a later step reads: bindNextStage sets
 * currentStageCode, bindNextTerm sets rankCode, validateRankPoints sets rankPoints, and the
 * progress animation reads the last two. Cashback data arrives through the listener callbacks at
 * the end of the class, which swap the loading spinner for the balance area.
 */
package app.dashboard;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.DpointApiClient;
import app.api2.ApiResponse;
import app.api2.CardSyncManager;
import app.api2.ResultCallback;
import model.BannerViewModel;
import app.card.flow.BannerAdapter;
import app.card.flow.NotificationActionHandler;
import app.card.flow.StageRefreshController;
import app.card.flow.VpassDataManager;
import app.network.request.UrlProvider;
import app.seedsource.StringTable;
import app.storage.ImageCache;
import app.storage.LoginStateManager;
import app.storage.VpassCache;
import app.textfiller.StringDecoder;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.NumberUtils;
import app.util.UrlNavigator;

import com.ixvano.android.dcard.activity.DcardTopActivity;
import com.ixvano.android.dcard.model.http.apiobjects.ApiObject;
import com.ixvano.android.dcard.model.http.apiobjects.BannerItem;
import com.ixvano.android.dcard.model.http.apiobjects.CardSummary;
import com.ixvano.android.dcard.model.http.apiobjects.CouponServiceInfo;
import com.ixvano.android.dcard.model.http.apiobjects.DCIDCouponInformation;
import com.ixvano.android.dcard.model.statemanager.StateManager;
import com.ixvano.dcard.R;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class DpointStageFragment extends BaseFragment implements View.OnClickListener,
                                                                 VpassDataManager.RefreshCallback,
                                                                 NotificationActionHandler.ResultListener {

    /**
     * Point ceilings per rank index, as used by computeProgressPercent: index 0 gets 100, 1 gets
     * 500, 2 gets 900 and 3 gets 3500. The constant names do not follow that index order, so go by
     * the switch there.
     */
    private static final int POINT_STAGE_TWO_MAX_POINT = 500;
    private static final int POINT_STAGE_THREE_MAX_POINT = 900;
    private static final int POINT_STAGE_FOUR_MAX_POINT = 3500;
    private static final int POINT_STAGE_ZERO_MAX_POINT = 100;

    private ImageView backButton;
    private TextView dpointBalanceText;
    private TextView dpointNormalText;
    private TextView dpointLimitedText;
    private TextView cashbackBalanceText;
    private TextView expirationDateText;
    private TextView upRankPoint;
    private LinearLayout rankArea;
    private LinearLayout stageDayOneArea;
    private LinearLayout specialOfferArea;
    private LinearLayout currentRankArea;
    private LinearLayout clubRankArea;
    private ProgressBar baseProgressBar;
    private ProgressBar progressBar;
    private ProgressBar cashbackLoading;
    private RelativeLayout cashbackBalanceArea;
    private View rootView;
    private CardSummary stageInfo;
    /**
     * Alternates between 0 and 1 in toggleAnimationState, so successive calls alternate between a
     * full cashback refresh and a redraw from cached coupon data.
     */
    private int animationStep = 0;
    /**
     * Set by requestReload so that the next state-gated cashback refresh, in refreshOnResume or
     * setupListeners, is skipped once; whichever checks it first clears it.
     */
    private boolean skipReload = false;
    /**
     * Code of the next stage, written by bindNextStage and read by bindUpRankNextTerm and
     * showFullStageLayout, so it must be bound before them.
     */
    private String currentStageCode;
    /**
     * Next-term rank code. bindNextTerm takes it from the second item's link, bindUpRankNextTerm
     * may replace it, and computeProgressPercent maps it to a point ceiling.
     */
    private String rankCode;
    /**
     * Point text from the second item's image field. validateRankPoints checks that it parses
     * within range before the animations parse it again.
     */
    private String rankPoints;
    private BannerAdapter bannerAdapter;
    /**
     * Kept so onDestroyView can unregister the same instance that setupListeners registered.
     */
    private CardSyncManager.Callback syncCallback;

    public static DpointStageFragment newInstance() {
        return new DpointStageFragment();
    }

    /**
     * Runs on each resume: requests fresh stage data, optionally refreshes cashback, reloads the
     * banner and re-enables the back button that onClick disabled. Here the cashback refresh is
     * gated on the LOGGED_OUT state, and a pending skipReload is consumed instead of refreshing.
     */
    private void refreshOnResume() {
        subscribeStageData();

        if (StateManager.getState() == StateManager.State.LOGGED_OUT) {
            if (!skipReload) {
                refreshStageView();
            } else {
                skipReload = false;
            }
        }
        loadRotationBanner();

        backButton.setEnabled(true);
    }

    /**
     * Resets the countdown text and both bars to zero so stale values do not show while new data
     * is bound. Does nothing unless all three views were found.
     */
    private void clearProgressViews() {
        if (upRankPoint != null && baseProgressBar != null && progressBar != null) {
            upRankPoint.setText("");
            baseProgressBar.setProgress(0);
            progressBar.setProgress(0);
        }
    }

    /**
     * The first call (step 0) starts a full cashback refresh and moves to step 1. The next call
     * only redraws the coupon expiry from cache and returns to step 0.
     */
    private void toggleAnimationState() {
        if (animationStep == 0) {
            refreshStageView();
            animationStep++;
        } else {
            showCouponExpiry();
            animationStep = 0;
        }
    }

    /**
     * Groups digits with the default locale's number format, so "1234567" becomes "1,234,567" in
     * an English locale. Null, empty or non-integer input makes Long.parseLong throw, and the
     * method then returns null, which callers treat as a failure.
     */
    private String formatAmount(String amount) {
        String formatedValue = null;
        try {
            formatedValue = NumberFormat.getNumberInstance().format(Long.parseLong(amount));
        } catch (NumberFormatException e) {
        }
        return formatedValue;
    }

    /**
     * Precondition: stageInfo is non-null, which subscribeStageData checks before calling. Invalid
     * data or an unset flag puts the failure text in all three balance views.
     */
    private void showBalances() {
        if (dpointBalanceText != null && dpointNormalText != null && dpointLimitedText != null) {
            if (!stageInfo.isValid() || !stageInfo.isFlagOn()) {
                showBalanceError();
            } else {
                dpointBalanceText.setText(stageInfo.getCountText());
                dpointNormalText.setText(stageInfo.getTotalText());
                dpointLimitedText.setText(stageInfo.getLimitText());
            }
        }
    }

    /**
     * Builds the cashback amount and a year/month/day expiry from cached coupon info. Missing
     * data, an error flag or a logged-out user shows the failure text. So does any part that fails
     * to format, because all four values must be non-null before anything is written.
     */
    private void showCouponExpiry() {
        DCIDCouponInformation couponData = VpassCache.getInstance().getCouponInfo();
        boolean isNotLogin = LoginStateManager.getInstance().isLoggedOut();
        int seed;
        if (couponData == null || couponData.hasError() || isNotLogin) {
            showCouponError();
        } else {
            String couponAmount = formatAmount(couponData.getAmountOfCoupon());
            // Each pattern argument is picked by a seed test and then decoded into the formats
            // passed to formatCouponDate. The year call passes true, so only the year placeholder
            // passes through unchanged for it.
            seed = StringTable.getSeed();
            String pattern = seed * 5 % seed == 0
                    ? "" : StringTable.decode(88, "");
            String yearNumberPattern =
                    StringTable.decode(665, pattern);
            seed = StringTable.getSeed();
            String defaultChar = seed * 5 % seed == 0
                    ? "" : StringDecoder.decode("", 114);
            String nodeValue = StringTable.decode(136, defaultChar);
            String year = formatCouponDate(couponData.getCouponLostYear(), true,
                                           yearNumberPattern,
                                           nodeValue);

            seed = StringTable.getSeed();
            defaultChar = seed * 3 % seed == 0
                    ? "" : StringDecoder.decode("", 102);
            String monthNumberPattern =
                    StringTable.decode(205, defaultChar);
            // Month and day get an empty second pattern and false, so only the other placeholder
            // passes through for them.
            nodeValue = "";
            String month = formatCouponDate(couponData.getCouponLostMonth(),
                                            false,
                                            monthNumberPattern, nodeValue);

            seed = StringTable.getSeed();
            defaultChar = seed * 5 % seed == 0
                    ? "" : StringDecoder.decode("", 100);
            String dayNumberPattern =
                    StringTable.decode(69, defaultChar);
            nodeValue = "";
            String day = formatCouponDate(couponData.getCouponLostDay(), false,
                                          dayNumberPattern, nodeValue);

            if (couponAmount == null || year == null || month == null || day == null
                    || cashbackBalanceText == null
                    || expirationDateText == null) {
                showCouponError();
            } else {
                cashbackBalanceText.setText(couponAmount);
                // Parts are joined with File.separatorChar, which is '/' on Android: parts A, B
                // and C give "A/B/C".
                String expirationDate = year + File.separatorChar + month + File.separatorChar + day;
                expirationDateText.setText(expirationDate);
            }
        }
    }

    /**
     * Shows cashback from the service info, reached through the onResult callback. Unlike
     * showCouponExpiry, the amount and the expiry fail independently: each view gets the failure
     * text only when its own value is missing. The expiry year is formatted only when the raw date
     * is non-empty and numeric.
     */
    private void showCashbackInfo(boolean isSuccess) {
        CouponServiceInfo couponServiceInfo = VpassCache.getInstance().getServiceInfo();
        if (couponServiceInfo == null || !isSuccess) {
            showCouponError();
        } else {
            String couponAmount = formatAmount(couponServiceInfo.getAmountOfCoupon());
            String couponExpireDate = couponServiceInfo.getExpiryDate();
            String year = null;
            if (!TextUtils.isEmpty(couponExpireDate) && NumberUtils.isNumeric(couponExpireDate)) {
                int seed = StringDecoder.getSeed();
                String pattern = seed * 4 % seed == 0
                        ? "" : StringTable.decode(53, "");
                String yearNumberPattern =
                        StringDecoder.decode(pattern, 429);
                seed = StringDecoder.getSeed();
                pattern = seed * 5 % seed == 0
                        ? "" : StringTable.decode(59, "");
                String nodeValue = StringDecoder.decode(pattern, 109);
                year = AmountFormatter.formatWithPattern(couponExpireDate, yearNumberPattern,
                                                         nodeValue);
            }
            if (cashbackBalanceText != null) {
                if (couponAmount == null) {
                    cashbackBalanceText.setText(getString(R.string.dpoint_stage_failed_information_text));
                } else {
                    cashbackBalanceText.setText(couponAmount);
                }
            }

            if (expirationDateText != null) {
                if (year == null) {
                    expirationDateText.setText(getString(R.string.dpoint_stage_failed_information_text));
                } else {
                    // The formatted year is combined with a decoded label before display.
                    int seed = StringDecoder.getSeed();
                    String pattern = seed * 4 % seed == 0
                            ? "" : StringTable.decode(97, "");
                    String stringValue =
                            StringDecoder.decode(pattern, 45);
                    expirationDateText
                            .setText(AmountFormatter.formatWithLabel(year,
                                                                     stringValue));
                }
            }
        }
    }

    /**
     * When logged in, registers with StageRefreshController and shows the spinner until a callback
     * redraws. Otherwise showCashbackStatus decides from VpassDataManager. Skipped entirely when
     * the cashback views were not found, which the later methods rely on.
     */
    private void refreshStageView() {
        if (cashbackLoading != null && cashbackBalanceArea != null) {
            if (StateManager.getState() == StateManager.State.LOGGED_IN) {
                registerStageListener();
            } else {
                showCashbackStatus();
            }
        }
    }

    /**
     * Counts the up-rank text down from rankPoints + 600 to rankPoints over 2 s with deceleration;
     * "150" animates from 750 to 150. Each frame is formatted with a decoded pattern in the
     * Japanese locale. A non-integer rankPoints throws NumberFormatException, which is caught, so
     * no animation runs.
     */
    private void animateDateText() {
        Context context = getContext();
        if (upRankPoint == null || context == null) {
            return;
        }

        try {
            Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            upRankPoint.setAnimation(fadeIn);

            ValueAnimator valueAnim = ValueAnimator
                    .ofInt(Integer.parseInt(rankPoints) + 600, Integer.parseInt(rankPoints));
            valueAnim.setDuration(2000);
            valueAnim.setInterpolator(new DecelerateInterpolator());
            valueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator arg0) {
                    int seed = StringDecoder.getSeed();
                    String pattern = seed * 3 % seed == 0
                            ? "" : StringTable.decode(7, "");
                    String value =
                            String.format(Locale.JAPANESE,
                                          StringDecoder.decode(pattern, 226),
                                          arg0.getAnimatedValue());
                    upRankPoint.setText(value);
                }
            });
            valueAnim.start();
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Chains two 2-second animations. The base bar fills from 0 to 100; only when it ends do the
     * countdown text start and the second bar fill from 0 to computeProgressPercent. The bar
     * fields are null-checked on every frame.
     */
    private void animateProgressBars() {
        ValueAnimator baseProgressAnim = ValueAnimator.ofInt(0, 100);
        baseProgressAnim.setDuration(2000);
        baseProgressAnim.setInterpolator(new DecelerateInterpolator());
        baseProgressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int baseProgressValue = (int) animation.getAnimatedValue();
                if (baseProgressBar != null) {
                    baseProgressBar.setProgress(baseProgressValue);
                }
            }
        });
        baseProgressAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animateDateText();
                // The target percent is computed when the first animation ends, so it uses
                // rankCode and rankPoints as they are at that moment.
                ValueAnimator progressAnim = ValueAnimator.ofInt(0, computeProgressPercent());
                progressAnim.setDuration(2000);
                progressAnim.setInterpolator(new DecelerateInterpolator());
                progressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int progressValue = (int) animation.getAnimatedValue();
                        if (progressBar != null) {
                            progressBar.setProgress(progressValue);
                        }
                    }
                });
                progressAnim.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        baseProgressAnim.start();
    }

    /**
     * Entry point for drawing rank data: clears old progress, then hides everything on missing,
     * invalid or flagged-off data. Otherwise it uses the reduced layout on days 1 and 2 of the
     * month and the full layout on other days.
     */
    private void updateRankViews() {
        clearProgressViews();
        if (stageInfo == null || !stageInfo.isValid() || !stageInfo.isFlagOn()) {
            hideRankArea();
        } else {
            if (isMonthStartPeriod()) {
                showPartialStageLayout();
            } else {
                showFullStageLayout();
            }
        }
    }

    /**
     * Binds rank and stage, term periods, next term, then validates points, in that order.
     * Short-circuiting stops at the first failure and hides the whole rank area. The order matters
     * because later steps read currentStageCode, rankCode and rankPoints set by earlier ones.
     */
    private void showFullStageLayout() {
        if (!bindRankAndStage() || !bindTermPeriods() || !bindNextTerm() || !validateRankPoints()) {
            hideRankArea();
            return;
        }

        if (rootView == null) {
            hideRankArea();
            return;
        }
        TextView fifthStar = rootView.findViewById(R.id.fifth_star_member);
        RelativeLayout upRankPointArea = rootView.findViewById(R.id.up_stage_point_area_new);
        if (rankArea == null || stageDayOneArea == null
                || currentRankArea == null || specialOfferArea == null
                || fifthStar == null || upRankPointArea == null) {
            hideRankArea();
            return;
        }

        stageDayOneArea.setVisibility(View.GONE);
        rankArea.setVisibility(View.VISIBLE);
        currentRankArea.setVisibility(View.VISIBLE);
        specialOfferArea.setVisibility(View.VISIBLE);

        // When currentStageCode equals the decoded stageFive value, the fifth-star label replaces
        // the up-rank point area; otherwise the point area is shown. The progress animation starts
        // in both cases.
        int seed = StringDecoder.getSeed();
        String constValue = seed * 5 % seed == 0
                ? "" : StringTable.decode(121, "");
        String stageFive =
                StringDecoder.decode(constValue, 79);
        if (stageFive.equals(currentStageCode)) {
            fifthStar.setVisibility(View.VISIBLE);
            upRankPointArea.setVisibility(View.GONE);
        } else {
            fifthStar.setVisibility(View.GONE);
            upRankPointArea.setVisibility(View.VISIBLE);
        }
        animateProgressBars();
    }

    /**
     * On month-start days bindRankAndStage and bindTermPeriods skip their next-stage parts, so
     * only the current rank and term are bound. The progress rank area is hidden and the day-one
     * area is shown instead.
     */
    private void showPartialStageLayout() {
        //When monthly start to display
        if (!bindRankAndStage() || !bindTermPeriods()) {
            hideRankArea();
            return;
        }

        if (rankArea == null || stageDayOneArea == null
                || currentRankArea == null || specialOfferArea == null) {
            hideRankArea();
            return;
        }
        rankArea.setVisibility(View.GONE);
        currentRankArea.setVisibility(View.VISIBLE);
        specialOfferArea.setVisibility(View.VISIBLE);
        stageDayOneArea.setVisibility(View.VISIBLE);
    }

    /**
     * Maps rankCode to a stage index and returns (maxPoints - rankPoints) / maxPoints * 100,
     * truncated. For index 1, max is 500, and rankPoints "200" gives (500 - 200) / 500 * 100 = 60.
     * Points above the ceiling give a negative result. Empty or unmatched codes and unparsable
     * points return 0.
     */
    private int computeProgressPercent() {
        int maxPoints = 0;
        int pointsToNextRank = 0;
        if (TextUtils.isEmpty(rankCode)) {
            return pointsToNextRank;
        }

        int stageIndex;
        int seed;
        // Matches on hashCode first, then confirms with equals against a decoded constant, so a
        // different string with the same hash falls through to -1.
        switch (rankCode.hashCode()) {
            case 48628:
                seed = StringTable.getSeed();
                stageIndex = rankCode.equals(StringTable.decode(-45,
                        seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 2))) ? 0 : -1;
                break;
            case 48629:
                seed = StringTable.getSeed();
                stageIndex = rankCode.equals(StringTable.decode(6,
                        seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 108))) ? 1 : -1;
                break;
            case 48630:
                seed = StringTable.getSeed();
                stageIndex = rankCode.equals(StringTable.decode(157,
                        seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 24))) ? 2 : -1;
                break;
            case 48631:
                seed = StringTable.getSeed();
                stageIndex = rankCode.equals(StringTable.decode(14,
                        seed * 4 % seed == 0 ? "" : StringTable.decode(103, ""))) ? 3 : -1;
                break;
            default:
                stageIndex = -1;
                break;
        }

        boolean isCorrectFormat = true;
        switch (stageIndex) {
            case 0:
                maxPoints = POINT_STAGE_ZERO_MAX_POINT;
                break;
            case 1:
                maxPoints = POINT_STAGE_TWO_MAX_POINT;
                break;
            case 2:
                maxPoints = POINT_STAGE_THREE_MAX_POINT;
                break;
            case 3:
                maxPoints = POINT_STAGE_FOUR_MAX_POINT;
                break;
            default:
                isCorrectFormat = false;
                break;
        }

        // Float division keeps the fraction before scaling: rankPoints "450" with max 900 gives
        // 50.
        if (isCorrectFormat) {
            try {
                float normalizedDifference = maxPoints - Float.parseFloat(rankPoints);
                pointsToNextRank = (int) (normalizedDifference / maxPoints * 100);
            } catch (NumberFormatException e) {
            }
        }
        return pointsToNextRank;
    }

    /**
     * Stores the code before any check, so currentStageCode changes even when binding fails. A
     * known code sets the next-stage text, icon and rank text to one of five star levels. An empty
     * or unknown code returns false, which hides the rank area upstream.
     */
    private boolean bindNextStage(String currentStageCodeFromServer) {
        currentStageCode = currentStageCodeFromServer;
        TextView nextStage = rootView.findViewById(R.id.textview_next_stage);
        ImageView stageIcon = rootView.findViewById(R.id.imageview_next_stage);
        TextView rankText = rootView.findViewById(R.id.rank_next_term);
        if (nextStage == null || stageIcon == null || rankText == null
                || TextUtils.isEmpty(currentStageCodeFromServer)) {
            return false;
        }

        int stageIndex;
        int seed;
        switch (currentStageCodeFromServer.hashCode()) {
            case 48627:
                seed = StringTable.getSeed();
                stageIndex = currentStageCodeFromServer.equals(StringTable.decode(-44,
                        seed * 2 % seed != 0 ? StringTable.decode(72, "") : "")) ? 0 : -1;
                break;
            case 48628:
                seed = StringTable.getSeed();
                stageIndex = currentStageCodeFromServer.equals(StringTable.decode(77,
                        seed * 3 % seed != 0 ? StringDecoder.decode("", 78) : "")) ? 1 : -1;
                break;
            case 48629:
                seed = StringTable.getSeed();
                stageIndex = currentStageCodeFromServer.equals(StringTable.decode(-13,
                        seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 33))) ? 2 : -1;
                break;
            case 48630:
                seed = StringTable.getSeed();
                stageIndex = currentStageCodeFromServer.equals(StringTable.decode(855,
                        seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 67))) ? 3 : -1;
                break;
            case 48631:
                seed = StringTable.getSeed();
                stageIndex = currentStageCodeFromServer.equals(StringTable.decode(6,
                        seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 33))) ? 4 : -1;
                break;
            default:
                stageIndex = -1;
                break;
        }

        switch (stageIndex) {
            case 0:
                nextStage.setText(R.string.dpoint_stage_one_star);
                stageIcon.setImageResource(R.drawable.dpointclub_icon_rank_1);
                rankText.setText(R.string.dpoint_stage_one_star);
                break;
            case 1:
                nextStage.setText(R.string.dpoint_stage_two_stars);
                stageIcon.setImageResource(R.drawable.dpointclub_icon_rank_2);
                rankText.setText(R.string.dpoint_stage_two_stars);
                break;
            case 2:
                nextStage.setText(R.string.dpoint_stage_three_stars);
                stageIcon.setImageResource(R.drawable.dpointclub_icon_rank_3);
                rankText.setText(R.string.dpoint_stage_three_stars);
                break;
            case 3:
                nextStage.setText(R.string.dpoint_stage_four_stars);
                stageIcon.setImageResource(R.drawable.dpointclub_icon_rank_4);
                rankText.setText(R.string.dpoint_stage_four_stars);
                break;
            case 4:
                nextStage.setText(R.string.dpoint_stage_five_stars);
                stageIcon.setImageResource(R.drawable.dpointclub_icon_rank_5);
                rankText.setText(R.string.dpoint_stage_five_stars);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Sets the current rank text and icon from the first item's title. For a known code it also
     * records a decoded per-rank value as an analytics user property. Empty or unknown status
     * leaves the views untouched, sets no property and returns false.
     */
    private boolean bindCurrentRank(String statusFromServer) {
        TextView rankText = rootView.findViewById(R.id.textview_rank);
        ImageView stageIcon = rootView.findViewById(R.id.imageview_current_rank);
        if (rankText == null || stageIcon == null) {
            return false;
        }
        boolean success = false;
        String dimensionExtra = "";
        if (!TextUtils.isEmpty(statusFromServer)) {
            int stageIndex;
            int seed;
            switch (statusFromServer.hashCode()) {
                case 48627:
                    seed = StringTable.getSeed();
                    stageIndex = statusFromServer.equals(StringTable.decode(183,
                            seed * 4 % seed != 0 ? StringDecoder.decode("", 52) : "")) ? 0 : -1;
                    break;
                case 48628:
                    seed = StringTable.getSeed();
                    stageIndex = statusFromServer.equals(StringTable.decode(57,
                            seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 102))) ? 1 : -1;
                    break;
                case 48629:
                    seed = StringTable.getSeed();
                    stageIndex = statusFromServer.equals(StringTable.decode(1221,
                            seed * 5 % seed == 0 ? "" : StringTable.decode(10, ""))) ? 2 : -1;
                    break;
                case 48630:
                    seed = StringTable.getSeed();
                    stageIndex = statusFromServer.equals(StringTable.decode(3,
                            seed * 5 % seed != 0 ? StringTable.decode(108, "") : "")) ? 3 : -1;
                    break;
                case 48631:
                    seed = StringTable.getSeed();
                    stageIndex = statusFromServer.equals(StringTable.decode(6,
                            seed * 3 % seed != 0 ? StringTable.decode(47, "") : "")) ? 4 : -1;
                    break;
                default:
                    stageIndex = -1;
                    break;
            }

            String pattern;
            switch (stageIndex) {
                case 0:
                    rankText.setText(getString(R.string.dpoint_stage_current_stage_code,
                                               getString(R.string.dpoint_stage_one_star)));
                    stageIcon.setImageResource(R.drawable.dpointclub_icon_rank_1);
                    seed = StringTable.getSeed();
                    pattern = seed * 2 % seed == 0
                            ? "" : StringTable.decode(18, "");
                    dimensionExtra = StringTable.decode(21, pattern);
                    success = true;
                    break;
                case 1:
                    rankText.setText(getString(R.string.dpoint_stage_current_stage_code,
                                               getString(R.string.dpoint_stage_two_stars)));
                    stageIcon.setImageResource(R.drawable.dpointclub_icon_rank_2);
                    seed = StringTable.getSeed();
                    pattern = seed * 4 % seed == 0
                            ? "" : StringDecoder.decode("", 22);
                    dimensionExtra = StringTable.decode(132, pattern);
                    success = true;
                    break;
                case 2:
                    rankText.setText(getString(R.string.dpoint_stage_current_stage_code,
                                               getString(R.string.dpoint_stage_three_stars)));
                    stageIcon.setImageResource(R.drawable.dpointclub_icon_rank_3);
                    seed = StringTable.getSeed();
                    pattern = seed * 5 % seed == 0
                            ? "" : StringTable.decode(76, "");
                    dimensionExtra = StringTable.decode(19, pattern);
                    success = true;
                    break;
                case 3:
                    rankText.setText(getString(R.string.dpoint_stage_current_stage_code,
                                               getString(R.string.dpoint_stage_four_stars)));
                    stageIcon.setImageResource(R.drawable.dpointclub_icon_rank_4);
                    seed = StringTable.getSeed();
                    pattern = seed * 3 % seed == 0
                            ? "" : StringTable.decode(92, "");
                    dimensionExtra = StringTable.decode(-29, pattern);
                    success = true;
                    break;
                case 4:
                    rankText.setText(getString(R.string.dpoint_stage_current_stage_code,
                                               getString(R.string.dpoint_stage_five_stars)));
                    stageIcon.setImageResource(R.drawable.dpointclub_icon_rank_5);
                    seed = StringTable.getSeed();
                    pattern = seed * 2 % seed == 0
                            ? "" : StringDecoder.decode("", 19);
                    dimensionExtra = StringTable.decode(3, pattern);
                    success = true;
                    break;
            }
        }

        // dimensionExtra stays empty unless a known rank matched, so the user property is set only
        // for recognised ranks.
        if (!TextUtils.isEmpty(dimensionExtra)) {
            int seed = StringTable.getSeed();
            AnalyticsTracker.getInstance().setUserProperty(
                    StringTable.decode(735, seed * 3 % seed == 0 ? "" : StringTable.decode(106, "")),
                    dimensionExtra);
        }
        return success;
    }

    /**
     * Sets the next-rank text. When currentStageCode equals a decoded constant, rankCode is
     * overwritten with another decoded constant and five stars is shown with no further check;
     * computeProgressPercent later sees this replaced code. Otherwise rankCode from bindNextTerm
     * must be one of five known codes, or false is returned.
     */
    private boolean bindUpRankNextTerm() {
        TextView nextRank = rootView.findViewById(R.id.up_rank_next_term);
        if (nextRank == null) {
            return false;
        }

        int seed = StringTable.getSeed();
        String constValue = seed * 3 % seed == 0
                ? "" : StringDecoder.decode("", 9);
        String nodeValue =
                StringTable.decode(118, constValue);
        if (nodeValue.equals(currentStageCode)) {
            seed = StringTable.getSeed();
            constValue = seed * 5 % seed != 0
                    ? StringDecoder.decode("", 25) : "";
            rankCode = StringTable.decode(5, constValue);
            nextRank.setText(R.string.dpoint_stage_five_stars);
            return true;
        }

        if (TextUtils.isEmpty(rankCode)) {
            return false;
        }
        int stageIndex;
        switch (rankCode.hashCode()) {
            case 48627:
                seed = StringTable.getSeed();
                stageIndex = rankCode.equals(StringTable.decode(174,
                        seed * 3 % seed != 0 ? StringTable.decode(118, "") : "")) ? 0 : -1;
                break;
            case 48628:
                seed = StringTable.getSeed();
                stageIndex = rankCode.equals(StringTable.decode(-6,
                        seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 2))) ? 1 : -1;
                break;
            case 48629:
                seed = StringTable.getSeed();
                stageIndex = rankCode.equals(StringTable.decode(4,
                        seed * 4 % seed != 0 ? StringTable.decode(51, "") : "")) ? 2 : -1;
                break;
            case 48630:
                seed = StringTable.getSeed();
                stageIndex = rankCode.equals(StringTable.decode(1,
                        seed * 5 % seed != 0 ? StringDecoder.decode("", 116) : "")) ? 3 : -1;
                break;
            case 48631:
                seed = StringTable.getSeed();
                stageIndex = rankCode.equals(StringTable.decode(-6,
                        seed * 5 % seed != 0 ? StringDecoder.decode("", 16) : "")) ? 4 : -1;
                break;
            default:
                stageIndex = -1;
                break;
        }

        boolean success = true;
        switch (stageIndex) {
            case 0:
                nextRank.setText(R.string.dpoint_stage_one_star);
                break;
            case 1:
                nextRank.setText(R.string.dpoint_stage_two_stars);
                break;
            case 2:
                nextRank.setText(R.string.dpoint_stage_three_stars);
                break;
            case 3:
                nextRank.setText(R.string.dpoint_stage_four_stars);
                break;
            case 4:
                nextRank.setText(R.string.dpoint_stage_five_stars);
                break;
            default:
                success = false;
                break;
        }

        return success;
    }

    /**
     * Returns the display text for one date part, or null. Two placeholder values, found by hash
     * and then equals, pass through unchanged: placeholder 0 only when validYear is true,
     * placeholder 1 only when it is false. A placeholder in the wrong field returns null. Other
     * numeric values are formatted with the two patterns. Empty or non-numeric values return null,
     * as do values that come out empty after formatting.
     */
    private String formatCouponDate(String value, boolean validYear, String pattern1, String pattern2) {
        if (!TextUtils.isEmpty(value)) {
            int placeholderType;
            int seed;
            switch (value.hashCode()) {
                case 1385280:
                    seed = StringDecoder.getSeed();
                    placeholderType = value.equals(StringDecoder.decode(seed * 5 % seed != 0
                            ? StringTable.decode(98, "") : "", 1215)) ? 0 : -1;
                    break;
                case 1440:
                    seed = StringDecoder.getSeed();
                    placeholderType = value.equals(StringDecoder.decode(seed * 5 % seed != 0
                            ? StringTable.decode(89, "") : "", 6)) ? 1 : -1;
                    break;
                default:
                    placeholderType = -1;
                    break;
            }
            // A placeholder is passed through only for the field it belongs to
            if (placeholderType == 0) {
                if (validYear) {
                    return value;
                }
            } else if (placeholderType == 1) {
                if (!validYear) {
                    return value;
                }
            } else if (NumberUtils.isNumeric(value)) {
                value = AmountFormatter.formatWithPattern(value, pattern1, pattern2);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * Fills the banner list from the image cache, reusing the adapter or creating one if none
     * exists. When init accepts the list, a decoded analytics event is logged and the list
     * replaces the error text; otherwise the error text is shown and the list hidden. Does nothing
     * when rootView or either view is missing.
     */
    private void loadRotationBanner() {
        if (rootView == null) {
            return;
        }

        TextView errorView = rootView.findViewById(R.id.rotation_banner_error);
        RecyclerView bannerArea = rootView.findViewById(R.id.rotation_banner_area);
        if (errorView == null || bannerArea == null) {
            return;
        }

        if (bannerAdapter == null) {
            bannerAdapter = new BannerAdapter(this);
        }

        ArrayList<BannerItem> items = ImageCache.getInstance().getBanners();
        ArrayList<BannerViewModel> bannerViewModels
                = toBannerItems(items);

        if (bannerAdapter.init(bannerArea, bannerViewModels)) {
            int seed = StringDecoder.getSeed();
            String constStr =
                    StringDecoder.decode(seed * 4 % seed != 0
                                    ? StringTable.decode(15, "") : "", 5);
            AnalyticsTracker.getInstance().logDetailedEvent(
                                                            constStr, null, null);
            errorView.setVisibility(View.GONE);
            bannerArea.setVisibility(View.VISIBLE);
        } else {
            bannerArea.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps each valid cached banner in a view model, keeping order and dropping invalid ones.
     * Null or empty input yields an empty list, not null.
     */
    private ArrayList<BannerViewModel> toBannerItems(ArrayList<BannerItem> items) {
        ArrayList<BannerViewModel> bannerViewModels = new ArrayList<BannerViewModel>();
        if (items == null || items.isEmpty()) {
            return bannerViewModels;
        }

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isValid()) {
                bannerViewModels.add(new BannerViewModel(items.get(i)));
            }
        }
        return bannerViewModels;
    }

    /**
     * Uses item 0's title for the current rank. Outside the month-start days, and only if that
     * bind succeeded, it uses item 1's title for the next stage. The items array must therefore
     * hold index 0, and also index 1 on other days.
     */
    private boolean bindRankAndStage() {
        boolean success = false;
        if (this.rootView != null) {
            success = bindCurrentRank(stageInfo.getItems()[0].getTitle());
            if (!isMonthStartPeriod() && success) {
                success = bindNextStage(stageInfo.getItems()[1].getTitle());
            }
        }
        return success;
    }

    /**
     * Binds the current term from item 0's subtitle and, outside month start, the next term from
     * item 1. Each subtitle is formatted with a decoded pattern into an integer termInfo. The
     * label gets termInfo and termInfo % 12 + 1, so 11 gives 12 and 12 wraps to 1. Outside month
     * start both terms must bind; on month-start days the current term alone decides.
     */
    private boolean bindTermPeriods() {
        boolean success = false;
        if (rootView != null) {
            boolean currentBound;
            try {
                TextView currentStageDeadline = rootView.findViewById(R.id.textview_current_stage_period);
                String subtitle = stageInfo.getItems()[0].getSubtitle();
                int seed = StringTable.getSeed();
                String termInfo =
                        AmountFormatter.formatWithPattern(subtitle,
                                                          StringTable.decode(-12, seed * 3 % seed == 0
                                                                  ? "" : StringDecoder.decode("", 44)), "");
                // Writing the current term also makes the special offer area visible.
                if (specialOfferArea == null || currentStageDeadline == null || termInfo == null) {
                    currentBound = false;
                } else {
                    currentStageDeadline
                            .setText(getString(R.string.dpoint_rank_term, termInfo, Integer.parseInt(termInfo) % 12 + 1));
                    specialOfferArea.setVisibility(View.VISIBLE);
                    currentBound = true;
                }
            } catch (NumberFormatException e) {
                currentBound = false;
            }

            if (!isMonthStartPeriod() && currentBound) {
                try {
                    TextView nextPeriodDeadline = rootView.findViewById(R.id.textview_next_stage_period);
                    String subtitle = stageInfo.getItems()[1].getSubtitle();
                    int seed = StringTable.getSeed();
                    String termInfo =
                            AmountFormatter.formatWithPattern(subtitle,
                                                              StringTable.decode(3, seed * 4 % seed != 0
                                                                      ? StringDecoder.decode("", 66) : ""), "");
                    if (nextPeriodDeadline != null && termInfo != null) {
                        nextPeriodDeadline
                                .setText(getString(R.string.dpoint_rank_term, termInfo, Integer.parseInt(termInfo) % 12 + 1));
                        success = true;
                    }
                } catch (NumberFormatException e) {
                }
            } else {
                success = currentBound;
            }
        }
        return success;
    }

    /**
     * Reads the next rank code from item 1's link before bindUpRankNextTerm uses it.
     */
    private boolean bindNextTerm() {
        boolean success = false;
        if (this.rootView != null) {
            rankCode = stageInfo.getItems()[1].getLink();
            success = bindUpRankNextTerm();
        }
        return success;
    }

    /**
     * Reads point text from item 1's image field and accepts integers from -9999 to 99399
     * inclusive; "99400" or "abc" fail and the rank area is hidden. Passing this check means the
     * later Integer.parseInt in animateDateText succeeds.
     */
    private boolean validateRankPoints() {
        boolean success = false;
        rankPoints = stageInfo.getItems()[1].getImage();

        if (!TextUtils.isEmpty(rankPoints)) {
            try {
                int actualPoints = Integer.parseInt(rankPoints);
                success = !(actualPoints > 99399 || actualPoints < -9999);
            } catch (NumberFormatException ignored) {
            }
        }
        return success;
    }

    /**
     * Requests the card summary asynchronously. The response is dropped if the fragment is no
     * longer added, since it may arrive after the fragment has been detached. Non-null data
     * redraws ranks and balances; null data hides the rank area and shows the balance failure
     * text.
     */
    private void subscribeStageData() {
        DpointApiClient.getInstance().request(new ResultCallback<ApiResponse<CardSummary>>() {
            @Override
            public void onResult(ApiResponse<CardSummary> response) {
                handleResponse(response);
            }

            public void handleResponse(ApiResponse<CardSummary> response) {
                if (!isAdded()) {
                    return;
                }
                stageInfo = (CardSummary) response.getData();
                if (stageInfo != null) {
                    updateRankViews();
                    showBalances();
                } else {
                    hideRankArea();
                    showBalanceError();
                }
            }
        });
    }

    /**
     * Registers this fragment with VpassDataManager. When addCouponListener returns true, the
     * spinner shows until onFinished replaces it; otherwise cached coupon data is drawn at once.
     * The caller has already checked that both cashback views are non-null.
     */
    private void showCashbackStatus() {
        boolean shouldShowLoading = VpassDataManager.getInstance().addCouponListener(this);
        if (shouldShowLoading) {
            cashbackBalanceArea.setVisibility(View.GONE);
            cashbackLoading.setVisibility(View.VISIBLE);
        } else {
            cashbackLoading.setVisibility(View.GONE);
            cashbackBalanceArea.setVisibility(View.VISIBLE);
            showCouponExpiry();
        }
    }

    /**
     * The spinner stays until one of the callbacks below hides it.
     */
    private void registerStageListener() {
        StageRefreshController.getInstance().addListener(DpointStageFragment.this);
        cashbackBalanceArea.setVisibility(View.GONE);
        cashbackLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing unless all four areas were found.
     */
    private void hideRankArea() {
        if (rankArea == null || stageDayOneArea == null
                || specialOfferArea == null || currentRankArea == null) {
            return;
        }

        rankArea.setVisibility(View.GONE);
        stageDayOneArea.setVisibility(View.GONE);
        specialOfferArea.setVisibility(View.GONE);
        currentRankArea.setVisibility(View.GONE);
    }

    private void showBalanceError() {
        if (dpointBalanceText != null && dpointNormalText != null && dpointLimitedText != null) {
            dpointBalanceText.setText(R.string.dpoint_stage_failed_information_text);
            dpointNormalText.setText(R.string.dpoint_stage_failed_information_text);
            dpointLimitedText.setText(R.string.dpoint_stage_failed_information_text);
        }
    }

    private void showCouponError() {
        if (cashbackBalanceText != null && expirationDateText != null) {
            cashbackBalanceText.setText(R.string.dpoint_stage_failed_information_text);
            expirationDateText.setText(R.string.dpoint_stage_failed_information_text);
        }
    }

    /**
     * Acts only when the host is a DcardTopActivity. It caches the host's back button, then either
     * re-selects the current tab with false (reload) or lets the activity set its toolbar for this
     * fragment.
     */
    private void setupTopBar(boolean reloadOrNot) {
        Activity parentActivity = getActivity();
        if (parentActivity instanceof DcardTopActivity) {
            backButton = parentActivity.findViewById(R.id.back_button);
            DcardTopActivity dpointTopActivity = (DcardTopActivity) parentActivity;
            if (reloadOrNot) {
                dpointTopActivity.switchTab(dpointTopActivity.getCurrentTab(), false);
            } else {
                dpointTopActivity.setVisibilityTopToolBarForFragment(this);
            }
        }
    }

    /**
     * Uses the device's default calendar. The result is read each time views are looked up or
     * bound, so it reflects the day at that moment.
     */
    private boolean isMonthStartPeriod() {
        //month start period 1 day and 2 day
        final int dayOfFirst = 1;
        final int dayOfSecond = 2;
        int day = Calendar.getInstance().get(Calendar.DATE);
        return (day == dayOfFirst || day == dayOfSecond);
    }

    /**
     * Re-selects the host's tab and asks the host to request payment information for whichever
     * fragment is currently in the container, which need not be this one.
     */
    @Override
    public void onStart() {
        super.onStart();
        setupTopBar(true);

        FragmentActivity activity = getActivity();
        if (activity instanceof DcardTopActivity) {
            DcardTopActivity topActivity = (DcardTopActivity) activity;
            Fragment currentFragment = topActivity
                    .getSupportFragmentManager().findFragmentById(R.id.container);
            topActivity.requestPaymentInformation(currentFragment);
        }
    }

    /**
     * Looks up the progress views and the club rank area again, because which club rank view is
     * used depends on the day, then redraws ranks from the current stageInfo. Needs rootView,
     * which initViews sets.
     */
    public void rebindViews() {
        if (!isAdded()) {
            return;
        }

        upRankPoint = rootView.findViewById(R.id.up_rank_point);
        baseProgressBar = rootView.findViewById(R.id.base_progress_bar_new);
        progressBar = rootView.findViewById(R.id.progress_bar_new);
        clubRankArea = isMonthStartPeriod() ?
                rootView.findViewById(R.id.dpoint_club_rank_day_one) :
                rootView.findViewById(R.id.dpoint_club_rank);

        if (clubRankArea != null) {
            clubRankArea.setOnClickListener(this);
        }
        updateRankViews();
    }

    /**
     * Sets skipReload so the next state-gated refresh is skipped once. It then either advances the
     * toggle or redraws the expiry from cache.
     */
    public void requestReload(boolean shouldToggle) {
        skipReload = true;
        if (shouldToggle) {
            toggleAnimationState();
        } else {
            showCouponExpiry();
        }
    }

    /**
     * Reloads stage data, cashback state and banners together, without checking skipReload.
     */
    public void reloadAll() {
        subscribeStageData();
        refreshStageView();
        loadRotationBanner();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the callback registered in setupListeners before the view is torn down.
        CardSyncManager.getInstance(requireContext()).unregister(syncCallback);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (bannerAdapter != null) {
            // Stops banner rotation while the fragment is paused.
            bannerAdapter.stop(false);
        }
    }

    @Override
    public void onStatusChanged(boolean isSuccess) {
        // Advances the toggle only on success and only while added; a failure leaves the screen
        // unchanged.
        if (isAdded() && isSuccess) {
            toggleAnimationState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOnResume();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dpoint_stage;
    }

    @Override
    protected void setupListeners(View view, Bundle savedInstanceState) {
        // Registers a sync callback with an empty onComplete and replaces the banner adapter. When
        // logged in, it starts the cashback refresh unless skipReload asks to skip it once.
        FragmentActivity parentActivity = getActivity();
        if (parentActivity == null) {
            return;
        }

        syncCallback = new CardSyncManager.Callback() {
            @Override
            public void onComplete() {
            }
        };
        CardSyncManager.getInstance(parentActivity).register(syncCallback);

        // A new adapter replaces any earlier one; loadRotationBanner creates one only when none
        // exists.
        bannerAdapter = new BannerAdapter(this);

        if (StateManager.getState() == StateManager.State.LOGGED_IN) {
            if (!skipReload) {
                refreshStageView();
            } else {
                skipReload = false;
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Caches every view the class later reads and wires the click targets. Missing views are
        // tolerated here and null-checked by later methods. The club rank view is chosen with
        // isMonthStartPeriod.
        if (view == null) {
            return;
        }
        rootView = view;

        upRankPoint = rootView.findViewById(R.id.up_rank_point);
        baseProgressBar = rootView.findViewById(R.id.base_progress_bar_new);
        progressBar = view.findViewById(R.id.progress_bar_new);

        cashbackBalanceText = view.findViewById(R.id.id_cashback_balance);
        expirationDateText = view.findViewById(R.id.expiration_date);
        dpointBalanceText = view.findViewById(R.id.dpoint_balance);
        dpointNormalText = view.findViewById(R.id.dpoint_normal);
        dpointLimitedText = view.findViewById(R.id.dpoint_limited);
        cashbackLoading = view.findViewById(R.id.id_cashback_loading);

        rankArea = rootView.findViewById(R.id.rank_area);
        stageDayOneArea = rootView.findViewById(R.id.dpoint_stage_day_one);
        currentRankArea = rootView.findViewById(R.id.current_rank);

        cashbackBalanceArea = view.findViewById(R.id.id_cashback_balance_area);
        if (cashbackBalanceArea != null) {
            cashbackBalanceArea.setOnClickListener(this);
        }

        specialOfferArea = view.findViewById(R.id.dpoint_rank_special_offer_detail);
        if (specialOfferArea != null) {
            specialOfferArea.setOnClickListener(this);
        }
        clubRankArea = isMonthStartPeriod() ?
                rootView.findViewById(R.id.dpoint_club_rank_day_one) :
                rootView.findViewById(R.id.dpoint_club_rank);

        if (clubRankArea != null) {
            clubRankArea.setOnClickListener(this);
        }

        LinearLayout usageHistory = view.findViewById(R.id.usage_history);
        if (usageHistory != null) {
            usageHistory.setOnClickListener(this);
        }

        Button linkFromIdcb = view.findViewById(R.id.id_cashback_reduction);
        if (linkFromIdcb != null) {
            linkFromIdcb.setOnClickListener(this);
        }

        Button clubSite = view.findViewById(R.id.dpoint_club_site);
        if (clubSite != null) {
            clubSite.setOnClickListener(this);
        }

        Button dpointOperate = view.findViewById(R.id.dpoint_operate);
        if (dpointOperate != null) {
            dpointOperate.setOnClickListener(this);
        }

        setupTopBar(false);
    }

    @Override
    public void onFinished(boolean isSuccess) {
        // Hides the spinner and redraws the coupon expiry from VpassCache whatever isSuccess says;
        // showCouponExpiry itself shows the failure text when data is missing.
        if (isAdded() && cashbackLoading != null && cashbackBalanceArea != null) {
            cashbackLoading.setVisibility(View.GONE);
            cashbackBalanceArea.setVisibility(View.VISIBLE);
            showCouponExpiry();
        }
    }

    @Override
    public void onClick(View view) {
        // Ignores taps that AmountFormatter.isRapidClick reports as rapid, and taps when there is
        // no host activity. Most targets open a URL in a web view fragment. The club rank and
        // cashback reduction targets open the external browser, and only when no web view is
        // already showing.
        if (AmountFormatter.isRapidClick(SystemClock.elapsedRealtime())) {
            return;
        }
        FragmentActivity parentActivity = getActivity();
        if (parentActivity == null) {
            return;
        }

        String url;
        switch (view.getId()) {
            case R.id.dpoint_rank_special_offer_detail:
                url = UrlProvider.getInstance().getDpointRankSpecialOfferDetailUrl();
                UrlNavigator.openWebViewFragment(parentActivity, url);
                break;
            case R.id.dpoint_club_rank_day_one:
                // fall through
            case R.id.dpoint_club_rank:
                if (!UrlNavigator.isWebViewShowing(parentActivity)) {
                    url = getString(R.string.url_dpoint_rank_description);
                    UrlNavigator.openInBrowser(parentActivity, url);
                }
                break;
            case R.id.back_button:
                if (parentActivity instanceof DcardTopActivity) {
                    // Logs the host's screen name if it has one, pops the back stack, then
                    // disables the back button so a second tap cannot pop again; refreshOnResume
                    // enables it again.
                    String screenName = ((DcardTopActivity) parentActivity).getScreenNameFromDpointStage();
                    if (!TextUtils.isEmpty(screenName)) {
                        AnalyticsTracker.getInstance().logScreenView(screenName);
                    }
                }
                getParentFragmentManager().popBackStack();
                backButton.setEnabled(false);
                break;
            case R.id.id_cashback_balance_area:
                url = UrlProvider.getInstance().getIdCashbackBalanceUrl();
                UrlNavigator.openWebViewFragment(parentActivity, url);
                break;
            case R.id.usage_history:
                url = UrlProvider.getInstance().getUsageHistoryUrl();
                UrlNavigator.openWebViewFragment(parentActivity, url);
                break;
            case R.id.id_cashback_reduction:
                if (!UrlNavigator.isWebViewShowing(parentActivity)) {
                    url = UrlProvider.getInstance().getIdCashbackReductionUrl();
                    UrlNavigator.openInBrowser(parentActivity, url);
                }
                break;
            case R.id.dpoint_club_site:
                url = UrlProvider.getInstance().getDpointClubTopUrl();
                UrlNavigator.openWebViewFragment(parentActivity, url);
                break;
            case R.id.dpoint_operate:
                url = UrlProvider.getInstance().getDpointOperateUrl();
                UrlNavigator.openWebViewFragment(parentActivity, url);
                break;
        }
    }

    @Override
    public void onResult(boolean isSuccess, ApiObject error) {
        // Hides the spinner and draws cashback from the service info; when isSuccess is false,
        // both values show the failure text.
        if (isAdded() && cashbackLoading != null && cashbackBalanceArea != null) {
            cashbackLoading.setVisibility(View.GONE);
            cashbackBalanceArea.setVisibility(View.VISIBLE);
            showCashbackInfo(isSuccess);
        }
    }
}
