/*
 * Shows the current card's number from MemberCardInfo on the payment detail tab. The text is
 * refreshed when the view is created, after login and on reload.
 */
package com.ixvano.android.dcard.b;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;
import com.ixvano.dcard.R;

/** Payment detail tab of the current card (native view). */
public class PaymentDetailFragment extends Fragment {

    private TextView mDetailText;

    public static PaymentDetailFragment newInstance() {
        return new PaymentDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_detail, container, false);
        mDetailText = view.findViewById(R.id.payment_detail_text);
        // The text view is found before reload runs, so the first call fills it instead of
        // returning early.
        reload(false);
        return view;
    }

    public void onLoginFinished(boolean aIsLoginFinished) {
        reload(false);
    }

    public void reload(boolean aIsManual) {
        // Calls before onCreateView return without effect, and a null card shows empty text.
        if (mDetailText == null) {
            return;
        }
        DCCardInformation card = com.ixvano.android.dcard.c.g.MemberCardInfo.getInstance().getCard();
        mDetailText.setText(card == null ? "" : card.getCreditNumber());
    }
}
