package com.ixvano.android.dcard.c;

/** One row of the drawer menu: icon, title and menu id; a row with only an id is a divider line. */
public class c {

    private final int mIconResId;
    private final String mTitle;
    private final int mId;

    public c(int iconResId, String title, int id) {
        mIconResId = iconResId;
        mTitle = title;
        mId = id;
    }

    public c(int id) {
        this(0, null, id);
    }

    public int getIconResId() {
        return mIconResId;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getId() {
        return mId;
    }
}
