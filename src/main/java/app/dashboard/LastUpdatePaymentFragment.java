/*
 * Shows card usage for the last-update period as a bar graph with a draggable marker above a list
 * of use details, both read from the VpassResultCache singleton. setupListeners calls loadData,
 * which shows the loading state and asks PeriodFetcher for data. onPeriodResult then either binds
 * the graph and list, or hides the graph and shows a retry text that calls loadData again.
 * graphAmounts is filled by bindGraphData and read by updateAmountText, which the marker's touch
 * handling calls with a column index. When the host shows payment by web view, this fragment takes
 * over its toolbar and back button, and it restores the host tab in onDestroyView.
 */
package app.dashboard;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.billing.ui.UseDetailAdapter;
import app.card.flow.PeriodFetcher;
import app.storage.VpassResultCache;
import app.strings.StringDecoder;
import app.text.StringScrambler;
import app.util.AmountFormatter;

import com.ixvano.android.dcard.activity.DcardTopActivity;
import com.ixvano.android.dcard.model.http.apiobjects.PaymentSummary;
import com.ixvano.android.dcard.view.widget.LastUpdatePaymentGraphView;
import com.ixvano.android.dcard.view.widget.LastUpdatePaymentGraphViewAxisAmount;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LastUpdatePaymentFragment extends BaseFragment
        implements View.OnClickListener, View.OnTouchListener, PeriodFetcher.Listener {

    /**
     * Host activity's back button, set only when applyTopBarState finds payment shown by web view.
     * onClick disables it after popping, and onResume enables it again.
     */
    private ImageView  backButton;

    private ListView                    paymentList         = null;
    private View                        headerView          = null;
    private UseDetailAdapter            paymentAdapter      = null;
    private ScrollView                  scrollView          ;
    private TextView                    emptyText           ;
    /**
     * 再試行テキスト
     */
    private TextView                          apiErrorText        ;
    private View                        loadingView         ;
    private View                        graphParent         = null;
    private FrameLayout                 graphLoading        = null;
    private RelativeLayout              graphContent        = null;
    private LastUpdatePaymentGraphViewAxisAmount yAxisAmount         = null;
    private LastUpdatePaymentGraphView  xAxisDate           = null;
    private LastUpdatePaymentGraphView  xAxisRuler          = null;
    private LastUpdatePaymentGraphView  graphView           = null;
    private FrameLayout                 redFrame            = null;
    private LinearLayout                redView             = null;
    private TextView                    redText             = null;
    private ImageView                   scrollUpButton      ;
    /**
     * Raw screen X of the last handled marker touch. MOVE deltas are measured from it, and
     * bindGraphData resets it to 0.
     */
    private int touchStartX             ;
    /**
     * Amounts per graph column, held as Long values. It stays null until bindGraphData runs and is
     * indexed by updateAmountText.
     */
    private List  graphAmounts        ;
    private boolean                spaceTopVisible     ;
    /**
     * Argument key for the top-space flag. Keeping the flag in arguments lets initData read it
     * back after the fragment is recreated through the public constructor.
     */
    private static final String ARG_SPACE_TOP_VISIBLE = "spaceTopVisible";
    private View infoIcon           ;


    @Override
    protected int getLayoutResId() {
        return com.ixvano.dcard.R.layout.fragment_last_update_payment;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
		if (rootView == null) {
			return;
		}

        // spaceTopVisible is set only in initData, so that must run before this method for the top
        // space to appear.
        if (spaceTopVisible) {
            // 上部のスペースを表示する。
            View spaceTop = rootView.findViewById(com.ixvano.dcard.R.id.space_top);
            spaceTop.setVisibility(View.VISIBLE);
        }

        this.scrollView     = rootView.findViewById(com.ixvano.dcard.R.id.payment_scroll_view);
        this.paymentList    = rootView.findViewById(com.ixvano.dcard.R.id.last_update_payment_list);
        // The header is not selectable, and its height is added separately in updateListHeight.
        this.paymentList.addHeaderView(getHeaderView(), null, false);
        this.emptyText      = rootView.findViewById(com.ixvano.dcard.R.id.last_update_list_empty);
        this.loadingView    = rootView.findViewById(com.ixvano.dcard.R.id.last_update_payment_list_loading);
        this.apiErrorText   = rootView.findViewById(com.ixvano.dcard.R.id.last_update_api_error);
        this.scrollUpButton = rootView.findViewById(com.ixvano.dcard.R.id.payment_button_up);
        this.infoIcon       = rootView.findViewById(com.ixvano.dcard.R.id.last_update_information_icon);
        this.infoIcon.setOnClickListener(this);

        // With false, the host tab is not switched; the toolbar is only taken over when payment is
        // shown by web view.
        applyTopBarState(false);
        bindGraphViews(rootView);




        this.scrollUpButton.setOnClickListener(this);
        this.apiErrorText.setOnClickListener(this)	;
    }

    @Override
    protected void setupListeners(View rootView, Bundle savedInstanceState) {
        // Starts the first fetch once views exist; refreshContent relies on the views bound in
        // initViews.
        loadData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without arguments, for example when built without newInstance, the top space stays
        // hidden.
        spaceTopVisible = getArguments() != null && getArguments().getBoolean(ARG_SPACE_TOP_VISIBLE);
    }

    @Override
    public void onPeriodResult(boolean successByClient){
        // Called back by PeriodFetcher after the delayed request; onFinished does nothing.
        refreshContent(successByClient);
    }

    @Override
    public void onFinished(boolean successByClient) {
        // 無し
    }

    /**
     * With no cached card info the list is filled empty, which shows the empty text, and the up
     * button is hidden. Otherwise the up button appears only for 10 or more rows: 9 rows hide it
     * and 10 show it.
     */
    private void loadPaymentList() {
        VpassResultCache cache = VpassResultCache.getInstance();
        List list = new ArrayList<>();
        PaymentSummary cardInfo = cache.getCardInfo();

        if (cardInfo == null) {
            populateList(list);
        } else {
            PaymentSummary.PaymentPeriod paymentPeriod = PaymentSummary.PaymentPeriod.LAST_UPDATE;
            List resultDetail = cardInfo.getUseDetails(paymentPeriod);
            populateList(resultDetail);

            this.scrollUpButton.setVisibility(resultDetail.size()>=10?
                    View.VISIBLE:View.GONE);

            return;
        }
        this.scrollUpButton.setVisibility(View.GONE);
    }

    /**
     * Sums each row's natural height plus one divider, building every row through the adapter. For
     * example, three rows of 100 px with a 2 px divider give 306. Returns 0 before an adapter
     * exists.
     */
    private int measureListHeight() {
		if (paymentAdapter == null) {
			return 0;
		}
		int totalHeight = 0;
		int desiredWidth = View
				.MeasureSpec
				.makeMeasureSpec(0, View
						.MeasureSpec
						.UNSPECIFIED);
		int dividerHeight = this.getResources()
				.getDimensionPixelSize(com.ixvano.dcard.R.dimen.list_divider_height);
		for (int j = 0; j < this.paymentAdapter.getCount(); j++) {
			View listItem = this.paymentAdapter.getView(j, null, this.paymentList);
			// UNSPECIFIED for both width and height lets each row report its unconstrained size.
			listItem.measure(desiredWidth, desiredWidth);
			totalHeight += listItem.getMeasuredHeight() + dividerHeight;
		}

		return totalHeight;
	}

    /**
     * Inflated once and reused, so repeated calls return the same view.
     */
    private View getHeaderView() {
        if (headerView == null) {
            headerView = View.inflate(this.getContext(), com.ixvano.dcard.R.layout.layout_last_update_payment_header_item,
                                 null);
        }

        return headerView;
    }

    private void bindGraphViews(View rootView) {
        this.graphParent		    = rootView.findViewById(com.ixvano.dcard.R.id.last_payment_graph_parent_card);
        this.graphLoading		    = rootView.findViewById(com.ixvano.dcard.R.id.last_payment_graph_loading);
        this.graphContent		    = rootView.findViewById(com.ixvano.dcard.R.id.last_payment_graph_content_card);
        this.graphView			    = rootView.findViewById(com.ixvano.dcard.R.id.last_payment_graph_view);
        this.yAxisAmount 		    = rootView.findViewById(com.ixvano.dcard.R.id.last_payment_graph_y_axis_money);
        this.xAxisRuler  		    = rootView.findViewById(com.ixvano.dcard.R.id.last_payment_graph_x_axis_ruler);
        this.xAxisDate  		    = rootView.findViewById(com.ixvano.dcard.R.id.last_payment_graph_x_axis_date);
        this.redFrame				= rootView.findViewById(com.ixvano.dcard.R.id.frame_red_view);
        this.redView			    = rootView.findViewById(com.ixvano.dcard.R.id.view_red);
        this.redText			    = rootView.findViewById(com.ixvano.dcard.R.id.view_red_text);

        // Touches on the marker drive onTouch, and the hardware layer serves the marker's
        // animations.
        this.redView.setOnTouchListener(this);
        this.redView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * onDestroyView passes true, which switches the host back to its current tab. false lets the
     * host adjust its toolbar for this fragment and captures the back button, but only when
     * payment is shown by web view.
     */
    private void applyTopBarState(boolean useAnimation) {
        Activity activity = this.getActivity();
        if (activity instanceof DcardTopActivity) {
            if (useAnimation) {
                ((DcardTopActivity) activity).switchTab(((DcardTopActivity)activity).getCurrentTab(), false);
            } else {
                if (((DcardTopActivity) activity).isPaymentDisplayByWebView()){
                    backButton = activity.findViewById(com.ixvano.dcard.R.id.back_button);
                    ((DcardTopActivity)activity).setVisibilityTopToolBarForFragment(this);
                }
            }
        }
    }

    /**
     * Animated moves change translationX from 0, with a 1.5 s fade-in, and leave leftMargin
     * untouched. Plain moves set leftMargin, which onTouch reads as the marker position.
     */
    private void moveRedView(float startPoint, boolean useAnimation) {
        if (useAnimation) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.redView, View.TRANSLATION_X, 0,
                                                                   Math.round
                                                                           (startPoint));
            objectAnimator.setDuration(1500);
            objectAnimator.start();
            ObjectAnimator.ofFloat(redView, View.ALPHA, 0, 1).setDuration(1500).start();
        } else {
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) this.redView
                    .getLayoutParams();
            frameParams.leftMargin = Math.round(startPoint);
            this.redView.setLayoutParams(frameParams);
        }
    }

    /**
     * isStartByTopActivity becomes the top-space flag through the private constructor's arguments.
     */
    public static LastUpdatePaymentFragment newInstance(boolean isStartByTopActivity) {
		return new LastUpdatePaymentFragment(isStartByTopActivity);
	    }

    private void refreshContent(boolean successByClient) {
		FragmentActivity fragmentActivity = this.getActivity();
		// The fetch answers asynchronously, so the screen may be gone by then. Both checks keep a
		// finished or detached fragment from touching its views.
		if (fragmentActivity == null || fragmentActivity.isDestroyed()){
			// 画面終了時は処理中断
			return;
		}
		if (this.getContext() == null){
			// 画面非表示の場合、処理中断
			return;
		}
		showLoadingState(false);


        // The graph is bound before the list, so an empty list can still hide the graph card
        // afterwards.
        if (successByClient) {
            bindGraphData();
            loadPaymentList();
            setApiErrorVisible(false);
        } else {
            // On failure the graph card is hidden and the retry text shown.
            hideGraph();
        }
    }

    private void hideGraph() {
        this.graphParent.setVisibility(View.GONE);
        setApiErrorVisible(true);
    }

    private void setApiErrorVisible(boolean isApiError) {
		if (isApiError) {
			this.apiErrorText.setVisibility(View.VISIBLE);
		} else {
			this.apiErrorText.setVisibility(View.GONE);
		}
	    }

    /**
     * Gives the list a fixed height of the header dimension plus every measured row, so all rows
     * are laid out at once.
     */
    private void updateListHeight() {
        if (paymentList == null) {
            return;
        }
        int headerHeight = this.getResources()
                .getDimensionPixelSize(com.ixvano.dcard.R.dimen.last_detail_list_header_height)
                + measureListHeight();
        ViewGroup.LayoutParams layoutParams = this.paymentList.getLayoutParams();
        layoutParams.height = headerHeight;
        paymentList.setLayoutParams(layoutParams);
    }

    private void showLoadingState(boolean isLoading) {
		// Loading swaps the list for the spinner and hides the retry text. The up button is hidden
		// only when loading starts; loadPaymentList decides it later.
		this.paymentList.setVisibility(isLoading ? View.GONE : View.VISIBLE);
		this.loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		if (isLoading) {
			this.scrollUpButton.setVisibility(View.GONE);
		}
		this.apiErrorText.setVisibility(View.GONE);
		this.updateGraphVisibility(isLoading);
	    }

    private void updateGraphVisibility(boolean isLoading) {
		// Nothing changes if bindGraphViews has not run. Otherwise the graph card is forced
		// visible, showing either the spinner or the content and marker.
		if (this.graphParent == null || this.graphLoading == null || this.graphContent == null || this.redFrame == null) {
			return;
		}
		this.graphParent.setVisibility(View.VISIBLE);
		this.graphLoading.setVisibility(isLoading?View.VISIBLE:View.GONE);
		this.graphContent.setVisibility(isLoading?View.GONE:View.VISIBLE);
		this.redFrame.setVisibility(isLoading?View.GONE:View.VISIBLE);
	    }

    private void populateList(List list) {
        if (this.paymentList == null) {
            return;
        }

        Context context = this.getContext();
        if (context == null) {
            return;
        }
        // A new adapter is created on every call, replacing the previous one.
        this.paymentAdapter = new UseDetailAdapter(context, com.ixvano.dcard.R.layout.layout_last_detail,
                                                 list);

        this.paymentList.setAdapter(this.paymentAdapter);

        // Empty data hides both list and graph and shows the empty text. Non-empty data resizes
        // the list before showing it.
        if (list.isEmpty()) {
            if ((this.emptyText != null) && (this.paymentList != null)
                    && (this.graphParent != null)) {
                this.paymentList.setVisibility(View.GONE);
                this.graphParent.setVisibility(View.GONE);
                this.emptyText.setVisibility(View.VISIBLE);
            }
        } else {
            this.updateListHeight();
            if ((emptyText != null) && (paymentList != null) && (graphParent != null)) {
                paymentList.setVisibility(View.VISIBLE);
                graphParent.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Selects column 0: shows its amount and places the marker there at once. It then starts the
     * axis and graph animations and animates the marker from translation 0 to the graph's
     * left-margin position.
     */
    private void animateGraph() {
        this.updateAmountText(0);
        this.moveRedView(this.graphView.getPositionXColumnData(0), false);
        this.xAxisRuler.startAnimation();
        this.xAxisDate.startAnimation();
        this.graphView.startAnimation();
        this.moveRedView(this.graphView.marginLeftXPosition(), true);
    }

    private void loadData() {
        this.showLoadingState(true);
        // The result arrives later in onPeriodResult.
        PeriodFetcher.getInstance().requestDataWithDelay(this);
    }

    private void bindGraphData() {
        VpassResultCache cache = VpassResultCache.getInstance();
        PaymentSummary        cardInfo =  cache.getCardInfo();
        if (cardInfo != null) {
			PaymentSummary.PaymentPeriod period = PaymentSummary.PaymentPeriod.LAST_UPDATE;
			// Amounts and labels come from the same period so their columns line up. The four
			// views receive the same data, told apart only by the last argument.
			this.graphAmounts = cardInfo.getGraphAmounts(period);
			List graphTargets = cardInfo.getGraphLabels(period);
			if (this.graphView != null && this.graphParent != null && this.yAxisAmount != null &&
					this.xAxisRuler != null && this.xAxisDate != null) {
				try {
					this.touchStartX = 0;
					this.yAxisAmount.setGraphData(graphAmounts);
					this.graphView.setGraphData(graphAmounts, graphTargets, 0);
					this.xAxisRuler.setGraphData(graphAmounts, graphTargets, 1);
					this.xAxisDate.setGraphData(graphAmounts, graphTargets, 2);
					this.animateGraph();
				} catch (IllegalArgumentException e) {
					this.graphParent.setVisibility(View.GONE);
					return;
				}

				this.graphParent.setVisibility(View.VISIBLE);
			}
		}
	    }

    private void updateAmountText(int index) {
		// index must lie within graphAmounts. Amounts of 10,000,000 or more show a fixed error
		// text instead of a number, so 9,999,999 is formatted and 10,000,000 is not.
		long amount = (Long) graphAmounts.get(index);
		String amountText;
		if (amount >= 10000000L) {
			amountText = getString(com.ixvano.dcard.R.string.last_payment_graph_price_error);
			this.redText.setText(amountText);
		} else {
			Locale locale = Locale.JAPANESE;
			int seed = StringScrambler.seed();
			String format = StringScrambler.decode(10, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 99));
			// The amount passes through AmountFormatter as a decimal string and is paired with the
			// unit string for the format.
			Object[] formatArgs = new Object[]{AmountFormatter.formatAmount(String.valueOf(amount)), getString(com.ixvano.dcard.R.string.last_payment_graph_price_unit)};
			amountText = String.format(locale, format, formatArgs);
			this.redText.setText(amountText);
		}

	    }

    @Override
    public void onDestroyView() { super.onDestroyView(); applyTopBarState(true); }

    @Override
    public void onPause() { super.onPause();}

    @Override
    public void onResume() { 
        super.onResume();
        // Re-enables the back button disabled by an earlier back tap.
        if (this.backButton != null) {
            this.backButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
		// Drops clicks that come too soon after the previous one.
		if(AmountFormatter.isRapidClick(SystemClock.elapsedRealtime())){
			return; // 多重起動防止。
		}
		FragmentActivity fragmentActivity = this.getActivity();

		switch(view.getId()) {
			case com.ixvano.dcard.R.id.back_button:
				if (fragmentActivity instanceof DcardTopActivity) {
					// Pops this screen only inside the top activity, and the button then stays
					// disabled until the next resume.
					getParentFragmentManager().popBackStack();

					if (this.backButton != null) {
						this.backButton.setEnabled(false);
					}

				}
				break;
			case com.ixvano.dcard.R.id.last_update_api_error:  // 再試行
				// 読み込み直し
				loadData();
				break;
			case com.ixvano.dcard.R.id.payment_button_up:
				scrollView.fullScroll(ScrollView.FOCUS_UP);
				break;
			case com.ixvano.dcard.R.id.last_update_information_icon:
				Bundle args = new Bundle();
				int seed = StringScrambler.seed();
				// The dialog arguments are built here and shown through DialogFragmentFactory on
				// the parent fragment manager.
				args.putInt(StringScrambler.decode(1209, seed * 4 % seed != 0 ? StringDecoder.decode("", 40) : ""), 19);
				// ダイアログ表示
				DialogFragmentFactory.newInstance(args)
						.show(getParentFragmentManager(), DialogFragmentFactory.class.getSimpleName())
				;

				break;
		}
	    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) redView
				.getLayoutParams();
		int offset;
		int index;
		if (view.getId() == com.ixvano.dcard.R.id.view_red) {
			// Keeps parent views from intercepting the drag while the marker is touched.
			view.getParent().requestDisallowInterceptTouchEvent(true);
			int action = motionEvent.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				// DOWN records the starting raw X and sets rightMargin to the marker's width.
				touchStartX = (int) motionEvent.getRawX();
				layoutParams.rightMargin = this.redView.getWidth();
				this.redView.setLayoutParams(layoutParams);
				view.performClick();
				return true;
			} else if (action == MotionEvent.ACTION_UP) {
				// UP adds the movement since the last MOVE to leftMargin, snaps to the nearest
				// column and shows that column's amount.
				offset =
						layoutParams.leftMargin + (int) motionEvent.getRawX() - touchStartX;
				index = this.graphView.getNearestIndex(offset);
				this.updateAmountText(index);
				this.moveRedView
						(this.graphView.getPositionXColumnData(index), false);
				view.performClick();
				return true;
			} else if (action == MotionEvent.ACTION_MOVE) {
				// MOVE shifts the marker by the delta since the previous event, clamped to the
				// graph range. For example, leftMargin 100, last X 300 and current X 320 give 120,
				// or rangeMax if that is lower. touchStartX is then updated so the next delta is
				// incremental.
				offset = (int) motionEvent.getRawX() - touchStartX;
				float position = layoutParams.leftMargin + offset;
				if (position < this.graphView.getRangeMin()) {
					position = this.graphView.getRangeMin();
				}

				if (position > this.graphView.getRangeMax()) {
					position = this.graphView.getRangeMax();
				}

				this.moveRedView(position, false);
				this.touchStartX = (int) motionEvent.getRawX();
				return true;
			} else if (action == MotionEvent.ACTION_CANCEL) {
				// CANCEL snaps from the current leftMargin without using the pointer position.
				index = this.graphView.getNearestIndex(layoutParams.leftMargin);
				this.updateAmountText(index);
				this.moveRedView
						(this.graphView.getPositionXColumnData(index), false);
				this.touchStartX = (int) motionEvent.getRawX();
				view.performClick();
				return true;
			}

			// Other actions on the marker only redraw it and then return false.
			view.invalidate();
		}

		return false;
    }
    /**
     * No-argument constructor used when the fragment manager recreates the fragment; the saved
     * arguments come back with it.
     */
    public LastUpdatePaymentFragment() {
    }

    /**
     * Used by newInstance. The flag goes into arguments rather than a field so it survives
     * recreation.
     */
    private LastUpdatePaymentFragment(boolean isStartByTopActivity) {
		Bundle arguments = new Bundle();
		arguments.putBoolean(ARG_SPACE_TOP_VISIBLE, isStartByTopActivity);
		setArguments(arguments);
	    }
}
