package app.ui;

/**
 * One row of an ItemListAdapter popup: the id handed to the click listener and the text shown.
 */
public final class ListItem {
    public final int id;
    public final String title;

    public ListItem(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
