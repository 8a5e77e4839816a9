/*
 * Shows NoticeData items in a list, with each row drawn by an ImportantNoticeViewItem inflated
 * from the given layout resource. The constructor copies the notices into a new ArrayList, so
 * edits to the caller's list later do not reach the adapter.
 */
package app.billing.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixvano.android.dcard.view.widget.ImportantNoticeViewItem;

import java.util.ArrayList;
import java.util.List;

import notice.NoticeData;

/*
 * 重要なお知らせ　リスト
 */
public class NoticeListAdapter extends ArrayAdapter<NoticeData> {
    private final int mLayoutResId;

    public NoticeListAdapter(Context context, int resource, List<NoticeData> notices) {
        // The adapter works on its own copy, so the caller's list never changes through it.
        super(context, resource, new ArrayList<>(notices));
        this.mLayoutResId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(this.mLayoutResId, parent, false);
        }
        // The root of mLayoutResId must be an ImportantNoticeViewItem, or this cast throws.
        ImportantNoticeViewItem listViewItem = (ImportantNoticeViewItem) convertView;
        // The row also receives its position along with the notice.
        listViewItem.loadView(getItem(position), position);
        return listViewItem;
    }
}
