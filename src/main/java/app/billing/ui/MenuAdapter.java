/*
 * Renders drawer-menu rows from MenuItem entries, using a ViewHolder stored in each row's tag to
 * avoid repeated findViewById calls. An item whose id is 100 is drawn as a divider line only and
 * cannot be tapped. Every other item shows its title and, when it has one, an icon.
 */
package app.billing.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvano.dcard.R;

import java.util.List;

import model.MenuItem;
import strings.StringDecoder;
import text.TextDecoder;

public class MenuAdapter extends ArrayAdapter<MenuItem> {
    /**
     * This layout is inflated for every row, and it must contain all four ids that the holder
     * looks up.
     */
    private int layoutResourceId;
    private List mItems;
    private LayoutInflater mLayInflater;

    static class ViewHolder {
        private TextView drawaerTextView;
        private View drawer_container;
        private View drawer_divider;
        private ImageView imageView;

        ViewHolder() {
        }
    }

    public MenuAdapter(Context context, int i, List<MenuItem> list) {
        super(context, i, list);
        this.layoutResourceId = i;
        this.mItems = list;
        int seed = StringDecoder.seed();
        // The service name is built by StringDecoder, and the result is cast to LayoutInflater.
        this.mLayInflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode(10, "") : "", 148));
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from MenuItem.getId, so the ListView reports the item's own id, not its
        // position.
        return ((MenuItem) this.mItems.get(position)).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflating with a null parent means the layout params of the root view in the layout
            // XML are not applied.
            convertView = this.mLayInflater.inflate(this.layoutResourceId, null);
            holder = new ViewHolder();
            holder.drawaerTextView = (TextView) convertView.findViewById(R.id.menu_text);
            holder.imageView = (ImageView) convertView.findViewById(R.id.menu_image);
            holder.drawer_divider = convertView.findViewById(R.id.space_line);
            holder.drawer_container = convertView.findViewById(R.id.drawaer_list_item);
            convertView.setTag(holder);
        }
        // With no items, the row is returned without any binding.
        if (this.mItems == null || this.mItems.isEmpty()) {
            return convertView;
        }
        MenuItem data = (MenuItem) this.mItems.get(position);
        data.getTitle();
        // Id 100 shows only the divider and hides the content container; every other id does the
        // opposite.
        if (100 == data.getId()) {
            holder.drawer_divider.setVisibility(0);
            holder.drawer_container.setVisibility(8);
        } else {
            holder.drawer_divider.setVisibility(8);
            holder.drawer_container.setVisibility(0);
        }
        holder.drawaerTextView.setText(data.getTitle());
        // An icon id of -1 means no icon, and the image view is then left as it is.
        if (data.getIconResId() != -1) {
            holder.imageView.setImageResource(data.getIconResId());
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // A null item or an item with id 100 is never enabled, so divider rows ignore taps.
        if (this.mItems == null || this.mItems.isEmpty()) {
            return false;
        }
        MenuItem item = (MenuItem) this.mItems.get(position);
        if (item == null || 100 == item.getId()) {
            return false;
        }
        return super.isEnabled(position);
    }
}
