/*
 * Shows NotificationMessage items in a list, with each row drawn by a PushNoticeViewItem inflated
 * from the given layout. The constructor copies the notices into a new ArrayList, so later changes
 * to the caller's list leave the rows as they were.
 */
package app.billing.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixvano.android.dcard.model.notification.NotificationMessage;
import com.ixvano.android.dcard.view.widget.PushNoticeViewItem;

import java.util.ArrayList;
import java.util.List;

/*
 * プッシュ通知のお知らせ　リスト
 */
public class PushNoticeAdapter extends ArrayAdapter<NotificationMessage> {
    private final int mLayoutResId;

    public PushNoticeAdapter(Context context, int resource, List<NotificationMessage> notices) {
        // The adapter keeps its own copy, so add and remove on it never affect the caller's list.
        super(context, resource, new ArrayList<>(notices));
        this.mLayoutResId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and inflation runs only when convertView is null.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(this.mLayoutResId, parent, false);
        }
        // The layout's root view must be a PushNoticeViewItem, or this cast throws
        // ClassCastException.
        PushNoticeViewItem listViewItem = (PushNoticeViewItem) convertView;
        // The row receives its index as well as the message.
        listViewItem.loadView(getItem(position), position);
        return listViewItem;
    }
}
