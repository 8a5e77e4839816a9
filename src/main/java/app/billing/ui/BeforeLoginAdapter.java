/*
 * Shows BookInfo items in a list, with each row drawn by a BeforeLoginViewItem inflated from the
 * layout resource passed in. The constructor copies the caller's list into a new ArrayList, so
 * later changes to the caller's list do not alter the rows.
 */
package app.billing.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixvano.android.dcard.view.widget.BeforeLoginViewItem;

import java.util.ArrayList;
import java.util.List;

import model.BookInfo;

/*
 * 未ログイン時リスト
 */
public class BeforeLoginAdapter extends ArrayAdapter<BookInfo> {
    private final int mLayoutResId;

    public BeforeLoginAdapter(Context context, int resource, List<BookInfo> items) {
        // Because the adapter holds its own copy, add, remove and clear on the adapter never
        // change the caller's list.
        super(context, resource, new ArrayList<>(items));
        this.mLayoutResId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. Inflation happens only when the list view has no row to
        // recycle.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(this.mLayoutResId, parent, false);
        }
        // The cast requires the root view of mLayoutResId to be a BeforeLoginViewItem; any other
        // root throws ClassCastException.
        BeforeLoginViewItem listViewItem = (BeforeLoginViewItem) convertView;
        listViewItem.loadView(getItem(position));
        return listViewItem;
    }
}
