package com.ixvano.android.dcard.e.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.ixvano.android.dcard.activity.DcardTopActivity;
import com.ixvano.android.dcard.c.c;
import com.ixvano.dcard.R;

/** Rows of the drawer menu; a divider row is a thin line and cannot be tapped. */
public class d_2 extends ArrayAdapter<c> {

    private final int mLayoutResId;

    public d_2(Context context, int layoutResId, List<c> items) {
        super(context, layoutResId, items);
        mLayoutResId = layoutResId;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).getId() != DcardTopActivity.MENU_LINE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(mLayoutResId, parent, false);
        c item = getItem(position);
        boolean divider = item.getId() == DcardTopActivity.MENU_LINE;
        ImageView icon = view.findViewById(R.id.drawer_menu_icon);
        TextView title = view.findViewById(R.id.drawer_menu_title);
        View line = view.findViewById(R.id.drawer_menu_line);
        icon.setVisibility(divider ? View.GONE : View.VISIBLE);
        title.setVisibility(divider ? View.GONE : View.VISIBLE);
        line.setVisibility(divider ? View.VISIBLE : View.GONE);
        if (!divider) {
            icon.setImageResource(item.getIconResId());
            title.setText(item.getTitle());
        }
        return view;
    }
}
