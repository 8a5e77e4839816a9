/*
 * Shows a card's yearly payment total, a progress bar toward a spending target, a remaining-amount
 * line, achievement markers and an offer link. Each setData overload hides the view on null or
 * error input and stores achievedAmount. It then runs the text, target, progress-bar and link
 * updaters in that order. The target and bar updaters read achievedAmount, and the bar updater
 * sets maxProgress, which startAnimation uses later. Target and bar rules switch on
 * UpgradePeriodChecker.isPastCutoff: before the cutoff a 2M target widens the scale to 2,000,000,
 * and after it the scale stays at 1,000,000. Child views are bound in onFinishInflate, and each
 * updater skips its work while they are still null.
 */
package com.ixvano.android.dcard.view.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.storage.LoginStateManager;

import com.ixvano.android.dcard.model.http.apiobjects.AnnualPaymentData;
import com.ixvano.android.dcard.model.http.apiobjects.DCPaymentAnnualInformation;
import com.ixvano.android.dcard.model.http.apiobjects.DCPaymentAnnualInformation.AnnualPaymentStatus;
import com.ixvano.android.dcard.model.statemanager.StateManager;
import com.ixvano.android.dcard.model.statemanager.UpgradePeriodChecker;
import com.ixvano.dcard.R;

import java.util.Calendar;
import java.util.Date;

import cipher.StringCipher;
import strings.StringDecoder;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;

/**
 * 年間支払総額の表示
 */
public class AnnualPaymentProgressView extends FrameLayout {
    /**
     * Bound in onFinishInflate. While it is null, both updateAnnualPayment overloads write
     * nothing.
     */
    private TextView annualPaymentAmountText = null;

    private View specialOfferTarget = null;
    private TextView specialOfferTargetLabel = null;
    private TextView specialOfferTargetAmount = null;
    private TextView benefitPresentLabel = null;

    private ProgressBar foregroundProgressBar = null;
    private ProgressBar backgroundProgressBar = null;
    private TextView scaleMiddleLabel = null;
    private TextView scaleEndLabel = null;
    private TextView periodAchievementMiddle = null;
    private TextView periodAchievementEnd = null;

    private View specialOfferLink = null;
    private TextView specialOfferLinkLabel = null;

    /**
     * Top of the progress scale, 1,000,000 or 2,000,000, set by the bar updaters. resetAnimation
     * and startAnimation read it as both bars' max and as the end value of the background
     * animation. It is 0 until a bar updater runs.
     */
    private int maxProgress = 0;
    /**
     * Yen total that the foreground bar fills to and that the target line subtracts from. It is
     * set in setData and keeps its value from the previous call when the AnnualPaymentData
     * overload gets an empty amount.
     */
    private int achievedAmount = 0;

    /**
     * Chooses between the before- and after-cutoff rules. Both updateSpecialOfferTarget and
     * updateProgressBar query it on every setData call.
     */
    private final UpgradePeriodChecker stateManager;

    public AnnualPaymentProgressView(final Context context) {
        this(context, null);
    }

    public AnnualPaymentProgressView(final Context context, final AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AnnualPaymentProgressView(final Context context, final AttributeSet attrs, final int defStyle) {
        this(context, attrs, defStyle, -1);
    }

    /**
     * The shorter constructors all end here, passing null attributes and -1 for both style
     * arguments. The checker wraps the shared StateManager instance.
     */
    public AnnualPaymentProgressView(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        stateManager = new UpgradePeriodChecker(StateManager.getInstance());
    }

    /**
     * Builds the "period + amount" line from raw start and end date strings and the raw amount
     * string. The period stays an empty string when either date is empty or fails to parse, and
     * the amount line is still written.
     */
    private void updateAnnualPayment(AnnualPaymentData objectAnnual) {

        if (this.annualPaymentAmountText != null) {
            String usedPeriod = "";
            String startDateStr = objectAnnual.getStartDate();
            String endDateStr = objectAnnual.getEndDate();
            if (!TextUtils.isEmpty(startDateStr) && !TextUtils.isEmpty(endDateStr)) {
                final int startSeed = StringDecoder.seed();
                // Both dates are parsed with a pattern from StringDecoder. A null result for
                // either date skips the period calculation below.
                final Date startDate = AmountFormatter.parseDate(startDateStr, StringDecoder.decode(48, startSeed * 2 % startSeed != 0 ? StringCipher.decode("", 53) : ""));
                final int endSeed = StringDecoder.seed();
                final Date endDate = AmountFormatter.parseDate(endDateStr, StringDecoder.decode(37, endSeed * 2 % endSeed != 0 ? StringCipher.decode("", 84) : ""));
                if (startDate != null && endDate != null) {

                    final Calendar calendar = Calendar.getInstance();
                    calendar.setTime(startDate);
                    // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 for the string
                    // resources.
                    final int startMonth = calendar.get(Calendar.MONTH) + 1;
                    final int startYear = calendar.get(Calendar.YEAR);
                    calendar.setTime(endDate);
                    final int endMonth = calendar.get(Calendar.MONTH) + 1;
                    final int endYear = calendar.get(Calendar.YEAR);
                    // Picks one of three formats. Same month passes only the start month. Same
                    // year passes a month range, for example 4 and 9. A span across years passes
                    // start month, end year and end month, so a period from November to the
                    // following March passes (11, end year, 3).
                    if (startYear == endYear) {
                        if (startMonth == endMonth) {
                            usedPeriod = getResources().getString(R.string.annual_payment_same_month
                                    , startMonth);
                        } else {
                            usedPeriod = getResources().getString(R.string.annual_payment_same_year
                                    , startMonth, endMonth);
                        }
                    } else {
                        usedPeriod = getResources().getString(R.string.annual_payment_year_month
                                , startMonth, endYear, endMonth);
                    }
                }
            }

            String amountAnnualText = objectAnnual.getAmount();
            // An empty amount shows the zero-amount resource instead of being formatted. A
            // non-empty one goes through AmountFormatter unchanged otherwise.
            if (TextUtils.isEmpty(amountAnnualText)) {
                amountAnnualText = getResources().getString(R.string.annual_payment_amount_zero);
            } else {
                amountAnnualText = AmountFormatter.formatAmount(amountAnnualText);
            }

            // The same amount_text resource is used by the other overload, always with a period
            // text and a formatted amount as its two arguments.
            String annualAmountFormat = getResources().getString(R.string.annual_payment_amount_text
                    , usedPeriod, amountAnnualText);
            this.annualPaymentAmountText.setText(annualAmountFormat);
        }
    }

    /**
     * 新しい情報を与える
     *
     * @param isJanuary 1月フラグ
     * @param objectAnnual 表示するデータ
     **/
    public void setData(boolean isJanuary, AnnualPaymentData objectAnnual) {


        // A null response hides the whole view and skips every update, leaving the earlier texts
        // and state as they were.
        if (objectAnnual == null) {
            setVisibility(View.GONE);
            return;
        } else {
            updateAnnualPayment(objectAnnual);
        }

        // The amount line was already written above, so with ERROR the text changes even though
        // the view is then hidden.
        final AnnualPaymentStatus status = objectAnnual.getAnnualPaymentStatus(isJanuary);
        if (status == AnnualPaymentStatus.ERROR) {
            setVisibility(View.GONE);
            return;
        }

        String amountAnnual = objectAnnual.getAmount();
        // Integer.parseInt accepts only a plain integer. A string with separators, or one beyond
        // int range, throws and hides the view. An empty string leaves achievedAmount unchanged.
        if (!TextUtils.isEmpty(amountAnnual)) {
            try {
                this.achievedAmount = Integer.parseInt(amountAnnual);
            } catch (NumberFormatException e) {
                setVisibility(View.GONE);
                return;
            }
        }

        // Order matters: target and bar read the achievedAmount set above, and the bar updater
        // sets maxProgress before startAnimation can use it. The view becomes visible only after
        // all updates.
        updateSpecialOfferTarget(status);
        updateProgressBar(status);
        updateHyperLink(status);
        setVisibility(View.VISIBLE);
    }

    /**
     * 新しい情報を与える
     *
     * @param isJanuary 1月フラグ
     * @param info 表示するデータ
     **/
    public void setData(boolean isJanuary, DCPaymentAnnualInformation info) {

        //情報が与えられない場合は非表示
        if (info == null) {
            setVisibility(View.GONE);
            return;
        }

        //エラーの場合は非表示
        if (info.hasError()
            || LoginStateManager.getInstance().isRestricted()) {
            // A restricted login state hides the view the same way a response error does.
            setVisibility(View.GONE);
            return;
        }

        // Unlike the other overload, all checks run before the amount line is written, so on ERROR
        // the previous text stays in place.
        final AnnualPaymentStatus status = info.getAnnualPaymentStatus(isJanuary);

        if (status == AnnualPaymentStatus.ERROR) {
            setVisibility(View.GONE);
            return;
        }

        updateAnnualPayment(info);

        // The amount arrives as an int, so no parse can fail here. The same value is also shown in
        // the amount line.
        this.achievedAmount = info.getPremiumStageWordAmount();

        updateSpecialOfferTarget(status);
        updateProgressBar(status);
        updateHyperLink(status);
        setVisibility(View.VISIBLE);
    }

    /**
     * Uses the period label supplied with the data instead of parsing dates. A null label shows
     * the no-data string. A non-null label, even an empty one, is combined with the formatted
     * amount.
     */
    private void updateAnnualPayment(DCPaymentAnnualInformation info) {

        if (this.annualPaymentAmountText != null) {
            final String periodLabel = info.getPremiumStageWordLabel();
            String annualAmountFormat;
            if (periodLabel != null) {
                final int amount = info.getPremiumStageWordAmount();
                final String amountString = AmountFormatter.formatAmount(Integer.toString(amount));
                annualAmountFormat = getResources().getString(R.string.annual_payment_amount_text
                        , periodLabel, amountString);
            } else {
                annualAmountFormat = getResources().getString(R.string.annual_payment_amount_nodata_text);
            }
            this.annualPaymentAmountText.setText(annualAmountFormat);
        }
    }

    /**
     * Before the cutoff, TARGET_1M and TARGET_1M_RENEWAL show the 100 label and the amount left to
     * 1,000,000. TARGET_2M shows the 200 label against 2,000,000. ACHIEVED_2M hides the target and
     * shows the goal message, and every other status hides both.
     */
    private void updateSpecialOfferTargetBefore25th(AnnualPaymentStatus status) {
        if (specialOfferTarget == null || specialOfferTargetLabel == null
            || specialOfferTargetAmount == null || benefitPresentLabel == null) {
            // レイアウトがまだ読み込まれていない
            return;
        }

        boolean showTarget = false;
        // The default is only read when showTarget is set, and each case that sets showTarget also
        // sets the amount.
        int maxAmount = 1000000;
        boolean showBenefitPresent = false;
        int targetRsrcId = -1;
        switch (status) {
            case TARGET_1M:
            case TARGET_1M_RENEWAL:
                //100万円目標
                targetRsrcId = R.string.special_offer_target_100;
                maxAmount = 1000000;
                showTarget = true;
                break;
            case TARGET_2M:
                //200万円目標
                targetRsrcId = R.string.special_offer_target_200;
                maxAmount = 2000000;
                showTarget = true;
                break;
            case ACHIEVED_2M:
                showBenefitPresent = true;
                break;
        }

        if (showTarget) {
            specialOfferTargetLabel.setVisibility(View.VISIBLE);
            specialOfferTargetLabel.setText(targetRsrcId);

            specialOfferTarget.setVisibility(View.VISIBLE);
            // Remaining amount is scale minus achieved. For example, 2,000,000 − 1,350,000 =
            // 650,000, which is then formatted as text.
            final int diff = maxAmount - this.achievedAmount;
            specialOfferTargetAmount.setText(AmountFormatter.formatAmount(Integer.toString(diff)));
        } else {
            specialOfferTargetLabel.setVisibility(View.GONE);
            specialOfferTarget.setVisibility(View.GONE);
        }

        if (showBenefitPresent) {
            benefitPresentLabel.setVisibility(View.VISIBLE);
            benefitPresentLabel.setText(getContext().getString(R.string.special_offer_goal));
        } else {
            benefitPresentLabel.setVisibility(View.GONE);
        }
    }

    /**
     * After the cutoff the target is fixed at 1,000,000. The 1M statuses show the amount still
     * needed, while TARGET_2M and ACHIEVED_2M both show the renewal goal message and no target.
     * Other statuses hide both.
     */
    private void updateSpecialOfferTargetAfter25th(AnnualPaymentStatus status) {
        if (specialOfferTarget == null || specialOfferTargetLabel == null
            || specialOfferTargetAmount == null || benefitPresentLabel == null) {
            // レイアウトがまだ読み込まれていない
            return;
        }

        boolean showTarget = false;
        int targetRsrcId = -1;
        boolean showBenefitPresent = false;
        final int maxAmount = 1000000;

        switch (status) {
            case TARGET_1M:
            case TARGET_1M_RENEWAL:
                //100万円目標
                targetRsrcId = R.string.special_offer_target_100;
                showTarget = true;
                break;
            case TARGET_2M:
                showBenefitPresent = true;
                break;
            case ACHIEVED_2M:
                showBenefitPresent = true;
                break;
        }

        if (showTarget) {
            specialOfferTargetLabel.setVisibility(View.VISIBLE);
            specialOfferTargetLabel.setText(targetRsrcId);

            specialOfferTarget.setVisibility(View.VISIBLE);
            // For example, achieving 640,000 leaves 1,000,000 − 640,000 = 360,000 shown as the
            // remaining amount.
            final int diff = maxAmount - this.achievedAmount;
            specialOfferTargetAmount.setText(AmountFormatter.formatAmount(Integer.toString(diff)));
        } else {
            specialOfferTargetLabel.setVisibility(View.GONE);
            specialOfferTarget.setVisibility(View.GONE);
        }

        if (showBenefitPresent) {
            benefitPresentLabel.setVisibility(View.VISIBLE);
            benefitPresentLabel.setText(getContext().getString(R.string.special_offer_goal_renewal_25th));
        } else {
            benefitPresentLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same cutoff test as updateProgressBar, so the target line and the bar follow the
     * same period rules within one setData call.
     */
    private void updateSpecialOfferTarget(AnnualPaymentStatus status) {
        if (stateManager.isPastCutoff()) {
            updateSpecialOfferTargetAfter25th(status);
        } else {
            updateSpecialOfferTargetBefore25th(status);
        }
    }

    /**
     * Sets a 1,000,000 scale for the 1M target statuses and for any status the switch does not
     * list. It sets a 2,000,000 scale for TARGET_2M, ACHIEVED_2M and both NOT_ACHIEVED statuses.
     * It then resets the bars and colours the reached milestones. Markers can appear only for
     * TARGET_2M and ACHIEVED_2M.
     */
    private void updateProgressBarBefore25th(AnnualPaymentStatus status) {
        if (this.scaleMiddleLabel == null || this.scaleEndLabel == null
                || this.periodAchievementMiddle == null
                || this.periodAchievementEnd == null) {
            return;
        }
        int endAmount = 1000000;
        int endStringId = R.string.special_offer_scale_100;
        int middleStringId = R.string.special_offer_scale_50;
        boolean showIcon = false;

        switch (status) {
            case TARGET_1M:
            case TARGET_1M_RENEWAL:
                endAmount = 1000000;
                endStringId = R.string.special_offer_scale_100;
                middleStringId = R.string.special_offer_scale_50;
                break;
            case TARGET_2M:
                showIcon = true;
                endAmount = 2000000;
                endStringId = R.string.special_offer_scale_200;
                middleStringId = R.string.special_offer_scale_100;
                break;
            case ACHIEVED_2M:
                showIcon = true;
                endAmount = 2000000;
                endStringId = R.string.special_offer_scale_200;
                middleStringId = R.string.special_offer_scale_100;
                break;
            case NOT_ACHIEVED_1M:
            case NOT_ACHIEVED_2M:
                endAmount = 2000000;
                endStringId = R.string.special_offer_scale_200;
                middleStringId = R.string.special_offer_scale_100;
                break;
        }

        // maxProgress must be set before resetAnimation, which copies it into both bars' max.
        this.maxProgress = endAmount;
        resetAnimation();
        scaleMiddleLabel.setText(middleStringId);
        scaleEndLabel.setText(endStringId);
        // Both labels go back to the secondary colour first, so red from an earlier call does not
        // linger when the new data is below a milestone.
        final int secondary = getResources().getColor(R.color.secondary_text_color, null);
        scaleMiddleLabel.setTextColor(secondary);
        scaleEndLabel.setTextColor(secondary);

        if (showIcon) {
            final int red = getResources().getColor(R.color.color_red, null);
            // The middle marker means half the scale is reached. On a 2,000,000 scale with
            // 1,200,000 achieved, 1,000,000 ≤ 1,200,000 turns the middle red and shows its marker.
            // The end stays grey until 2,000,000.
            if (endAmount >= 1000000 && endAmount/2 <= this.achievedAmount) {
                scaleMiddleLabel.setTextColor(red);
                periodAchievementMiddle.setVisibility(View.VISIBLE);
            } else {
                periodAchievementMiddle.setVisibility(View.GONE);
            }
            if (endAmount <= this.achievedAmount) {
                scaleEndLabel.setTextColor(red);
                periodAchievementEnd.setVisibility(View.VISIBLE);
            } else {
                periodAchievementEnd.setVisibility(View.GONE);
            }
        } else {
            periodAchievementMiddle.setVisibility(View.GONE);
            periodAchievementEnd.setVisibility(View.GONE);
        }
    }

    /**
     * The scale, labels and bar max are always 1,000,000 and 50/100 here. The middle marker is
     * never shown. The end marker and red end label appear only for TARGET_2M or ACHIEVED_2M once
     * achievedAmount reaches 1,000,000.
     */
    private void updateProgressBarAfter25th(AnnualPaymentStatus status) {
        if (this.scaleMiddleLabel == null || this.scaleEndLabel == null
                || this.periodAchievementMiddle == null
                || this.periodAchievementEnd == null) {
            return;
        }
        final int endAmount = 1000000;
        final int endStringId = R.string.special_offer_scale_100;
        final int middleStringId = R.string.special_offer_scale_50;
        boolean showIcon = false;

        switch (status) {
            case TARGET_1M:
            case TARGET_1M_RENEWAL:
                break;
            case TARGET_2M:
            case ACHIEVED_2M:
                showIcon = true;
                break;
        }

        this.maxProgress = endAmount;
        resetAnimation();
        scaleMiddleLabel.setText(middleStringId);
        scaleEndLabel.setText(endStringId);
        final int secondary = getResources().getColor(R.color.secondary_text_color, null);
        scaleMiddleLabel.setTextColor(secondary);
        scaleEndLabel.setTextColor(secondary);

        if (showIcon) {
            final int red = getResources().getColor(R.color.color_red, null);
            periodAchievementMiddle.setVisibility(View.GONE);
            if (endAmount <= this.achievedAmount) {
                scaleEndLabel.setTextColor(red);
                periodAchievementEnd.setVisibility(View.VISIBLE);
            } else {
                periodAchievementEnd.setVisibility(View.GONE);
            }
        } else {
            periodAchievementMiddle.setVisibility(View.GONE);
            periodAchievementEnd.setVisibility(View.GONE);
        }
    }

    /**
     * Same cutoff switch as updateSpecialOfferTarget. Either variant sets maxProgress and resets
     * the bars.
     */
    private void updateProgressBar(AnnualPaymentStatus status) {
        if (stateManager.isPastCutoff()) {
            updateProgressBarAfter25th(status);
        } else {
            updateProgressBarBefore25th(status);
        }
    }

    /**
     * TARGET_1M, TARGET_1M_RENEWAL, TARGET_2M and ACHIEVED_2M show the gold link text. ACHIEVED_1M
     * and NOT_APPLICABLE hide the link. Every other status, including both NOT_ACHIEVED values,
     * shows the regular text.
     */
    private void updateHyperLink(AnnualPaymentStatus status) {
        if (this.specialOfferLink == null || specialOfferLinkLabel == null) {
            return;
        }
        int textId;
        boolean showLink = false;
        switch (status) {
            case TARGET_1M:
            case TARGET_1M_RENEWAL:
                textId = R.string.special_offer_link_text_gold;
                showLink = true;
                break;
            case TARGET_2M:
            case ACHIEVED_2M:
                textId = R.string.special_offer_link_text_gold;
                showLink = true;
                break;
            case ACHIEVED_1M:
            case NOT_APPLICABLE:
                textId = R.string.special_offer_link_text_regular;
                break;
            default:
                textId = R.string.special_offer_link_text_regular;
                showLink = true;
                break;
        }
        if (showLink) {
            specialOfferLink.setVisibility(View.VISIBLE);
            specialOfferLinkLabel.setText(textId);
        } else {
            specialOfferLink.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the child views after inflation. If setData runs before this, the updaters find null
     * views and leave the layout untouched.
     */
    @Override
    protected void onFinishInflate() {

        annualPaymentAmountText = (TextView) findViewById(R.id.annual_payment_amount);

        specialOfferTargetLabel = (TextView) findViewById(R.id.special_offer_target_label);
        specialOfferTarget = findViewById(R.id.special_offer_target);
        specialOfferTargetAmount = (TextView) findViewById(R.id.special_offer_target_amount);

        benefitPresentLabel = (TextView) findViewById(R.id.benefit_present_label);

        foregroundProgressBar = (ProgressBar) findViewById(R.id.annual_payment_progressbar_foreground);
        backgroundProgressBar = (ProgressBar) findViewById(R.id.annual_payment_progressbar_background);
        scaleMiddleLabel = (TextView)findViewById(R.id.progress_scale_middle_label);
        scaleEndLabel = (TextView) findViewById(R.id.progress_scale_end_label);
        periodAchievementMiddle = (TextView) findViewById(R.id.progress_period_achievement_middle);
        periodAchievementEnd = (TextView) findViewById(R.id.progress_period_achievement_end);

        specialOfferLink = findViewById(R.id.special_offer_link);
        specialOfferLinkLabel = (TextView) findViewById(R.id.special_offer_link_label);
    }

    /**
     * ローディング表示とデータ表示の切り替え
     * @param loading ローディング表示ならtrue
     */
    public void setLoading(boolean loading) {
        // Loading shows the view and spinner and hides the data area. Finishing swaps them but
        // never hides the view itself, leaving that to setData. The help area is shown only when
        // StateManager enables it.
        if (loading) {
            setVisibility(View.VISIBLE);
            findViewById(R.id.annual_payment_loading).setVisibility(View.VISIBLE);
            findViewById(R.id.annual_payment_data_display_area).setVisibility(View.GONE);
        } else {
            findViewById(R.id.annual_payment_loading).setVisibility(View.GONE);
            findViewById(R.id.annual_payment_data_display_area).setVisibility(View.VISIBLE);
            if (StateManager.isHelpAreaEnabled()) {
                findViewById(R.id.annual_payment_help_area).setVisibility(View.VISIBLE);
                final int seed = StringDecoder.seed();
                // The event name comes from StringDecoder. Returning here skips the line below
                // that would hide the help area again.
                AnalyticsTracker.getInstance().track(StringDecoder.decode(6, seed * 2 % seed == 0 ? "" : StringDecoder.decode(115, "")), null, null);
                return;
            }
            findViewById(R.id.annual_payment_help_area).setVisibility(View.GONE);
        }
    }

    /**
     * Empties both bars and sets their max to the current maxProgress, so progress values from a
     * previous scale are cleared before a new one applies.
     */
    private void resetAnimation() {
        if (this.foregroundProgressBar == null || this.backgroundProgressBar == null) {
            return;
        }

        final ProgressBar front = this.foregroundProgressBar;
        final ProgressBar back = this.backgroundProgressBar;

        front.setProgress(0);
        back.setProgress(0);
        front.setMax(this.maxProgress);
        back.setMax(this.maxProgress);
    }

    /**
     * Resets the bars, then animates the background bar to the full scale over 1000 ms. The
     * foreground bar animates to the achieved amount over 800 ms after a 200 ms delay, so the fill
     * trails the backdrop and both finish at about 1000 ms.
     */
    public void startAnimation() {
        final ProgressBar front = this.foregroundProgressBar;
        final ProgressBar back = this.backgroundProgressBar;

        if (front == null || back == null) {
            return;
        }

        this.resetAnimation();

        //背景アニメーション
        final long animationTime = 1000;
        final long animationDelay = 0;
        final int backSeed = StringCipher.seed();
        // The animated int property of the background bar is named by a StringCipher result. The
        // target value is the whole scale.
        ObjectAnimator anim = ObjectAnimator.ofInt(back, StringCipher.decode(backSeed * 4 % backSeed == 0 ? "" : StringCipher.decode("", 18), 3) , this.maxProgress);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(animationTime);
        anim.setStartDelay(animationDelay);

        //前景アニメーション
        int mProgress = this.achievedAmount;
        // Clamped to 0..maxProgress. For example, 1,500,000 on a 1,000,000 scale stops at
        // 1,000,000, and a negative total becomes 0.
        if (mProgress >= this.maxProgress) {
            mProgress = this.maxProgress;
        } else if (mProgress <= 0) {
            mProgress = 0;
        }

        final int frontSeed = StringCipher.seed();
        ObjectAnimator anim2 = ObjectAnimator.ofInt(front, StringCipher.decode(frontSeed * 3 % frontSeed == 0 ? "" : StringCipher.decode("", 14), 567), mProgress);
        anim2.setInterpolator(new AccelerateDecelerateInterpolator());
        anim2.setDuration(animationTime - 200);
        anim2.setStartDelay(animationDelay + 200);

        anim.start();
        anim2.start();
    }
}
