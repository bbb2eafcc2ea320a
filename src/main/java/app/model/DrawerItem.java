/*
 * Holds one navigation drawer row's title, icon resource id and item id, fixed at construction and
 * read through getters.
 */
package app.model;

/**
 * One row of the navigation drawer: its title, its icon and the id passed on when it is tapped.
 */
public class DrawerItem {

    private String title;
    private int iconRes;
    private int itemId;

    public DrawerItem(String title, int iconRes, int itemId) {
        this.title = title;
        this.iconRes = iconRes;
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getItemId() {
        return itemId;
    }
}
