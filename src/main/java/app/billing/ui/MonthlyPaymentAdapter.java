/*
 * Binds DCPaymentInformation items into billing list rows: a confirmation icon, a month label, a
 * date label and date, and a total amount. getView reuses or inflates a row and bindView fills it,
 * and a null item collapses its row. Every field is chosen from the same two inputs, isWebDetail
 * and getDeterminedAmountMode. Web detail items use the current date and current total; all other
 * items use the predicted ones.
 */
package app.billing.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvano.android.dcard.model.http.apiobjects.DCPaymentInformation;
import com.ixvano.dcard.R;

import java.util.List;

import strings.StringDecoder;
import app.util.AmountFormatter;

/*
 * 請求管理画面　リスト
 */
public class MonthlyPaymentAdapter extends ArrayAdapter {

    private List items;

    private LayoutInflater inflater;

    public MonthlyPaymentAdapter(Context context, int resource, List items) {
        super(context, resource, items);
        int seed = StringDecoder.seed();
        this.inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(5, seed * 3 % seed != 0 ? StringDecoder.decode(21, "") : ""));
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = inflater.inflate(R.layout.layout_monthly_payment_list_item, parent, false);
        }
        bindView(v, position);
        return v;
    }

    private void bindView(View v, int p) {
        // separator
        View separator = v.findViewById(R.id.monthly_payment_list_item_separator);
        if (p == 0) {
            separator.setVisibility(View.INVISIBLE);
        } else {
            separator.setVisibility(View.VISIBLE);
        }

        // data
        DCPaymentInformation item = (DCPaymentInformation) this.items.get(p);

        // The separator is set before this check, but a null item hides the whole row with GONE so
        // it takes no space.
        if (item == null) {
            v.setVisibility(View.GONE);
            return;
        }

        v.setVisibility(View.VISIBLE);

        // confirmed status
        boolean confirmed = item.isWebDetail() || item.getDeterminedAmountMode() == 0;

        ((ImageView) v.findViewById(R.id.confirmed_status)).setImageResource(confirmed ? R.drawable.ico_confirm : R.drawable.ico_unsettled);

        int tukiIntVal; // 支払い月
        String label, scheduledLabel;
        if (item.isWebDetail()) {
            tukiIntVal = AmountFormatter.getMonth(item.getPaymentCurrentDate());
            label = getContext().getString(R.string.monthly_payment_label_confirmed, String.valueOf(tukiIntVal));
            scheduledLabel = getContext().getString(R.string.monthly_payment_date_confirmed);
        } else {
            tukiIntVal = AmountFormatter.getMonth(item.getPaymentPredictDate());
            // Any nonzero mode counts as unsettled here, matching the icon rule above.
            if (item.getDeterminedAmountMode() != 0) { // 未確定
                label = getContext().getString(R.string.monthly_payment_label_unsettled, String.valueOf(tukiIntVal));
                scheduledLabel = getContext().getString(R.string.monthly_payment_date_unsettled);
            } else { // 確定
                label = getContext().getString(R.string.monthly_payment_label_confirmed, String.valueOf(tukiIntVal));
                scheduledLabel = getContext().getString(R.string.monthly_payment_date_confirmed);
            }
        }
        ((TextView) v.findViewById(R.id.list_item_title)).setText(label);
        // scheduled label
        ((TextView) v.findViewById(R.id.scheduled_date_label)).setText(scheduledLabel);

        // scheduled date
        String scheduledDate = AmountFormatter.formatDate(item.isWebDetail() ? item.getPaymentCurrentDate() : item.getPaymentPredictDate());
        ((TextView) v.findViewById(R.id.scheduled_date)).setText(scheduledDate);

        // amount
        TextView textView = (TextView) v.findViewById(R.id.monthly_payment_amount);

        // Starts as the failure text and is replaced only when the chosen total string is
        // non-empty.
        String amount = (String) getContext().getResources().getText(R.string.payment_total_fail);
        if (item.isWebDetail()) {
            String total = item.getPaymentCurrentTotal();
            if (total.length() > 0) {
                amount = AmountFormatter.formatAmount(total);
            }
        } else {
            String total = item.getPaymentPredictTotal();
            // Mode 0 ignores the predicted total and formats the zero-amount resource string
            // instead. For example, a non-web item with mode 0 shows that formatted zero, not its
            // predicted total.
            if (item.getDeterminedAmountMode() == 0) {
                total = (String) getContext().getResources().getText(R.string.monthly_payment_amount_zero);
            }
            if (total.length() > 0) {
                amount = AmountFormatter.formatAmount(total);
            }
        }

        textView.setText(amount);
    }
}
