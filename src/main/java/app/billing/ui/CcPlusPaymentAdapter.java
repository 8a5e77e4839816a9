/*
 * Binds TokenPair items into monthly payment list rows, each showing a status icon, a month label
 * and an amount. getView reuses a recycled row or inflates a new one, then bindView fills it for
 * the position. Which status a row shows depends on the order rows are bound, through the shared
 * first flag, and not on the item itself.
 */
package app.billing.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvano.android.dcard.model.http.apiobjects.TokenPair;
import com.ixvano.dcard.R;

import java.util.List;

import strings.StringDecoder;
import app.util.AmountFormatter;

public class CcPlusPaymentAdapter extends ArrayAdapter
{
    private List items;
    /**
     * Cleared by the first bindView call and never set back in this class. So only that first
     * bound row, whatever its position, gets the unsettled icon and label.
     */
    private boolean first = true;
    private LayoutInflater inflater;

    public CcPlusPaymentAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        int seed = StringDecoder.seed();
        this.inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(2915, seed * 5 % seed != 0 ? StringDecoder.decode(76, "") : ""));
        this.items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (null == convertView) {
            v = this.inflater.inflate(R.layout.layout_monthly_payment_list_item_ccplus, parent, false);
        }

        this.bindView(v, position);

        return v;
    }

    private void bindView(View v, int p) {
        final View separator = v.findViewById(R.id.monthly_payment_list_item_separator);
        // Row 0 hides its separator with INVISIBLE, so the separator still takes its space in the
        // layout.
        if (p == 0) {
            separator.setVisibility(View.INVISIBLE);
        } else {
            separator.setVisibility(View.VISIBLE);
        }

        final TokenPair item = (TokenPair) this.items.get(p);

        v.setVisibility(View.VISIBLE);

        // 確定ステータス
        ImageView imgview = (ImageView) v.findViewById(R.id.confirmed_status);
        // The month parsed from the pair's first value fills the label's placeholder.
        int tukiIntVal = AmountFormatter.parseMonth(item.getFirst()); // 支払い月
        String str;
        if (this.first) {
            imgview.setImageResource(R.drawable.ico_unsettled); // 未確定のアイコン
            str = getContext().getString(R.string.monthly_payment_label_unsettled, String.valueOf(tukiIntVal));
            this.first = false;
        } else {
            imgview.setImageResource(R.drawable.ico_confirm); // 確定のアイコン
            str = getContext().getString(R.string.monthly_payment_label_confirmed, String.valueOf(tukiIntVal));
        }
        ((TextView) v.findViewById(R.id.list_item_title)).setText(str);

        // 金額
        TextView textView = (TextView) v.findViewById(R.id.monthly_payment_amount);
        String amount = item.getSecond();
        // A null or empty amount shows the zero-amount string instead of going through
        // formatAmount.
        if (TextUtils.isEmpty(amount)) {
            amount = getContext().getResources().getString(R.string.amount_zero);
        } else {
            amount = AmountFormatter.formatAmount(amount);
        }
        textView.setText(amount);
    }
}
