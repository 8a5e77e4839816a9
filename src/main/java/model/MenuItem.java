package model;

/**
 * One row of the drawer menu; id 100 is a divider row.
 */
public class MenuItem {
    private final int id;
    private final String title;
    private final int iconResId;

    /**
     * The arguments come as icon, title, id, unlike the field order. Swapping the two ints still
     * compiles.
     */
    public MenuItem(int iconResId, String title, int id) {
        this.id = id;
        this.title = title;
        this.iconResId = iconResId;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }
}
