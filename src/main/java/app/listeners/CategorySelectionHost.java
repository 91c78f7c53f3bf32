package app.listeners;

/**
 * Screen with a "select all" check box over a list of selectable rows. The row listeners tell it
 * whether every row is now selected.
 */
public interface CategorySelectionHost {
    void setSelectAllChecked(boolean checked);

    Void getNothing();
}
