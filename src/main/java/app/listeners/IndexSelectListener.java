package app.listeners;

/**
 * Told the position of the row the user picked.
 */
public interface IndexSelectListener {
    void onIndexSelected(int index);
}
