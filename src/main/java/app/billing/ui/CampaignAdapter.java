/*
 * Backs a list of CampaignItem entries with CampaignViewItem rows. The Boolean passed to the
 * constructor picks one of two row layouts, and that choice holds for every row of this adapter.
 * Each row then fills itself from its item via loadView.
 */
package app.billing.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixvano.android.dcard.view.widget.CampaignViewItem;
import com.ixvano.dcard.R;

import java.util.List;

import model.CampaignItem;
import strings.StringDecoder;
import text.TextDecoder;

public class CampaignAdapter extends ArrayAdapter<CampaignItem> {
    private List mCampaign;
    /**
     * The constructor replaces this default, and getView reads it only when it inflates a new row.
     */
    private Boolean mFlagBit = Boolean.valueOf(true);
    private LayoutInflater mInflater;

    public CampaignAdapter(Context context, int resource, List<CampaignItem> campaignItems, Boolean flagBit) {
        super(context, resource, campaignItems);
        this.mCampaign = campaignItems;
        int seed = StringDecoder.seed();
        // The system-service name comes from StringDecoder at run time; the result is cast to
        // LayoutInflater, so that name has to resolve to the inflater service.
        this.mInflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode(59, "") : "", 333));
        this.mFlagBit = flagBit;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CampaignItem aItem = (CampaignItem) this.mCampaign.get(position);
        // A recycled row keeps the layout it was first inflated with, which is fine because
        // mFlagBit never changes after construction.
        if (convertView == null) {
            convertView = this.mFlagBit.booleanValue() ? this.mInflater.inflate(R.layout.top_campaigen_list_item, parent, false) : this.mInflater.inflate(R.layout.campaigen_list_item, parent, false);
        }
        // Both layouts need a CampaignViewItem as their root view, or this cast throws
        // ClassCastException.
        CampaignViewItem listViewItem = (CampaignViewItem) convertView;
        listViewItem.loadView(aItem);
        return listViewItem;
    }
}
