/*
 * Fills usage history rows for a ListView from UseHistory items. Each row holds a plain layout and
 * a with-tax layout, and their matching text views get the same values. getView inflates a row,
 * caches its views in a UseDetailHolder stored as the view tag, then runs each raw field through a
 * small format helper. The helpers turn null fields into error text or fallback values, and the
 * tax fields decide whether the with-tax layout is hidden.
 */
package app.billing.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvano.android.dcard.model.http.apiobjects.UseHistory;
import com.ixvano.dcard.R;

import java.util.List;

import cipher.StringCipher;
import strings.StringDecoder;
import app.util.AmountFormatter;

public class UseDetailAdapter extends ArrayAdapter {
    private final List items;
    private final LayoutInflater inflater;
    /**
     * Kept so getView can inflate the same layout the superclass was given.
     */
    private final int layoutResId;

    public UseDetailAdapter(Context context, int layoutResourceId, List items) {
        super(context, layoutResourceId, items);
        this.items = items;
        this.layoutResId = layoutResourceId;
        int seed = StringDecoder.seed();
        this.inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(243, seed * 4 % seed != 0 ? StringCipher.decode("", 118) : ""));
    }

    /**
     * Null gives the tax price error text, and anything non-empty goes through formatAmount. An
     * empty string passes through unchanged so getView can tell that no price exists.
     */
    private String formatPrice(String taxPrice) {
        if (taxPrice == null) {
            return getContext().getString(R.string.tax_price_error_text);
        }
        if (taxPrice.isEmpty()) {
            return taxPrice;
        }
        return AmountFormatter.formatAmount(taxPrice);
    }

    /**
     * Unlike formatPrice, a non-null rate is returned raw, not formatted.
     */
    private String formatTaxRate(String taxRate) {
        return taxRate == null ? getContext().getString(R.string.tax_rate_error_text) : taxRate;
    }

    private String formatUseName(String useName) {
        return useName == null ? getContext().getString(R.string.use_riyoten_name_error_text) : useName;
    }

    /**
     * The raw date is converted from an input pattern to an output pattern, both produced by
     * StringCipher. A null raw date, or a null result from convertDate, yields the date error
     * text.
     */
    private String formatUseDate(String raw) {
        String formatted = null;
        if (raw != null) {
            int inSeed = StringCipher.seed();
            String inFormat = StringCipher.decode(inSeed * 5 % inSeed == 0 ? "" : StringDecoder.decode(38, ""), -11);
            int outSeed = StringCipher.seed();
            String outFormat = StringCipher.decode(outSeed * 5 % outSeed == 0 ? "" : StringDecoder.decode(63, ""), 51);
            String converted = AmountFormatter.convertDate(raw, inFormat, outFormat);
            if (converted != null) {
                formatted = converted;
            }
        }
        return formatted != null ? formatted : getContext().getString(R.string.use_date_error_text);
    }

    /**
     * Derives the day text from the same raw use date with a pattern from StringCipher. Null input
     * or a null result gives an empty string, so no error text appears for the day.
     */
    private String formatDay(String raw) {
        if (raw == null) {
            return "";
        }
        int seed = StringCipher.seed();
        String result = AmountFormatter.formatDay(raw, StringCipher.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode(70, ""), 255));
        return result != null ? result : "";
    }

    /**
     * A null amount shows the zero-amount string rather than an error.
     */
    private String formatGaku(String gaku) {
        return gaku == null ? getContext().getString(R.string.use_gaku_zero) : AmountFormatter.formatAmount(gaku);
    }

    /**
     * A null status shows the status error text.
     */
    private String formatKakutei(String kakutei) {
        if (kakutei == null) {
            return getContext().getString(R.string.kakutei_sts_kbn_error_text);
        }
        if (kakutei.equals("")) {
            return getContext().getString(R.string.prompt_report);
        }
        return kakutei.equals("") ? getContext().getString(R.string.sales) : getContext().getString(R.string.kakutei_sts_kbn_error_text);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UseDetailHolder holder;
        // A recycled view without a holder tag is inflated again, so every view that reaches the
        // binding code has its holder.
        if (convertView == null || convertView.getTag() == null) {
            // Inflating with a null parent means the row's root layout params are not taken from
            // the list.
            convertView = inflater.inflate(layoutResId, null);
            holder = new UseDetailHolder(convertView);
            holder.detailLayout = (RelativeLayout) convertView.findViewById(R.id.use_detail_layout);
            holder.detailLayoutWithTax = (RelativeLayout) convertView.findViewById(R.id.use_detail_layout_with_tax);
            holder.useDate = (TextView) convertView.findViewById(R.id.use_detail_date);
            holder.useDateWithTax = (TextView) convertView.findViewById(R.id.use_detail_date_with_tax);
            holder.useDay = (TextView) convertView.findViewById(R.id.use_detail_day);
            holder.useDayWithTax = (TextView) convertView.findViewById(R.id.use_detail_day_with_tax);
            holder.parenStart = (TextView) convertView.findViewById(R.id.parentheses_start);
            holder.parenStartWithTax = (TextView) convertView.findViewById(R.id.parentheses_start_with_tax);
            holder.parenEnd = (TextView) convertView.findViewById(R.id.parentheses_end);
            holder.parenEndWithTax = (TextView) convertView.findViewById(R.id.parentheses_end_with_tax);
            holder.useName = (TextView) convertView.findViewById(R.id.use_detail_name);
            holder.useNameWithTax = (TextView) convertView.findViewById(R.id.use_detail_name_with_tax);
            holder.useGaku = (TextView) convertView.findViewById(R.id.use_detail_gaku);
            holder.useGakuWithTax = (TextView) convertView.findViewById(R.id.use_detail_gaku_with_tax);
            holder.taxYen = (TextView) convertView.findViewById(R.id.tax_yen);
            holder.taxRitu = (TextView) convertView.findViewById(R.id.tax_ritu);
            holder.kakutei = (TextView) convertView.findViewById(R.id.use_detail_kakutei);
            holder.kakuteiWithTax = (TextView) convertView.findViewById(R.id.use_detail_kakutei_with_tax);
            convertView.setTag(holder);
        } else {
            holder = (UseDetailHolder) convertView.getTag();
        }
        // A null list or a null item hides the row with GONE and returns before any text is set.
        if (items == null) {
            convertView.setVisibility(View.GONE);
            return convertView;
        }
        UseHistory useHistory = (UseHistory) items.get(position);
        if (useHistory == null) {
            convertView.setVisibility(View.GONE);
            return convertView;
        }
        // Each formatted value is written to both the plain and the with-tax text view, so either
        // layout shows the same row.
        String formattedDate = formatUseDate(useHistory.getUseDate());
        holder.useDate.setText(formattedDate);
        holder.useDateWithTax.setText(formattedDate);
        String formattedDay = formatDay(useHistory.getUseDate());
        holder.useDay.setText(formattedDay);
        holder.useDayWithTax.setText(formattedDay);
        if (useHistory.getUseDate() != null) {
            holder.parenStart.setText("");
            holder.parenStartWithTax.setText("");
            holder.parenEnd.setText("");
            holder.parenEndWithTax.setText("");
        }
        String formattedName = formatUseName(useHistory.getUseName());
        holder.useName.setText(formattedName);
        holder.useNameWithTax.setText(formattedName);
        String formattedGaku = formatGaku(useHistory.getUseGaku());
        holder.useGaku.setText(formattedGaku);
        holder.useGakuWithTax.setText(formattedGaku);
        // The with-tax lines are filled if either formatted value is non-empty. When both are
        // empty, as with an empty raw price and rate, the with-tax layout is hidden and the plain
        // one shown.
        String taxPrice = formatPrice(useHistory.getTaxPrice());
        String taxRate = formatTaxRate(useHistory.getTaxRate());
        if (!taxPrice.isEmpty() || !taxRate.isEmpty()) {
            // When only the rate is present, the missing price is shown as its error text inside
            // the tax_price format; a missing rate is handled the same way below.
            if (taxPrice.isEmpty()) {
                taxPrice = getContext().getString(R.string.tax_price_error_text);
            }
            holder.taxYen.setText(getContext().getString(R.string.tax_price, new Object[]{taxPrice}));
            if (taxRate.isEmpty()) {
                taxRate = getContext().getString(R.string.tax_rate_error_text);
            }
            holder.taxRitu.setText(getContext().getString(R.string.tax_rate, new Object[]{taxRate}));
        } else {
            holder.detailLayoutWithTax.setVisibility(View.GONE);
            holder.detailLayout.setVisibility(View.VISIBLE);
        }
        // The status text, like the date and name, goes to both layouts whichever one is visible.
        String kakuteiText = formatKakutei(useHistory.getKakutei());
        holder.kakutei.setText(kakuteiText);
        holder.kakuteiWithTax.setText(kakuteiText);
        return convertView;
    }

    /**
     * Holds the row's looked-up views so recycled rows skip findViewById. Here it is only used
     * through the view tag, not by a RecyclerView.
     */
    private static class UseDetailHolder extends RecyclerView.ViewHolder {
        private RelativeLayout detailLayout;
        private RelativeLayout detailLayoutWithTax;
        private TextView useDate;
        private TextView useDateWithTax;
        private TextView useDay;
        private TextView useDayWithTax;
        private TextView parenStart;
        private TextView parenStartWithTax;
        private TextView parenEnd;
        private TextView parenEndWithTax;
        private TextView useName;
        private TextView useNameWithTax;
        private TextView useGaku;
        private TextView useGakuWithTax;
        private TextView taxYen;
        private TextView taxRitu;
        private TextView kakutei;
        private TextView kakuteiWithTax;

        private UseDetailHolder(View view) {
            super(view);
        }
    }
}
