/*
 * Annual payment tab that fills its progress view with cached annual payment info on each resume.
 * The view is found in initViews, and nothing is shown if the view or the cached info is missing.
 */
package app.dashboard;

import android.os.Bundle;
import android.view.View;

import com.ixvano.android.dcard.model.http.apiobjects.DCPaymentAnnualInformation;
import com.ixvano.android.dcard.view.widget.AnnualPaymentProgressView;
import com.ixvano.dcard.R;

import java.util.Calendar;

import app.storage.PaymentCache;

/** 支払い照会画面の年間利用額タブ。 */
public class PaymentPageFragment extends BaseFragment {

    private AnnualPaymentProgressView annualView;

    public static PaymentPageFragment newInstance() {
        return new PaymentPageFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_payment_page;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {}

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        this.annualView = view.findViewById(R.id.annual_payment_progress_view);
    }

    @Override
    protected void setupListeners(View view, Bundle savedInstanceState) {}

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so the tab shows the latest cached info when the user returns to
        // it.
        DCPaymentAnnualInformation info = PaymentCache.getInstance().getPaymentAnnualInfo();
        if (this.annualView != null && info != null) {
            // The first argument is true only when the current month is January.
            this.annualView.setData(Calendar.getInstance().get(Calendar.MONTH) == Calendar.JANUARY, info);
        }
    }
}
