package app.util;

/**
 * position is the adapter row. selected is the row's state before the change.
 */
public interface SelectionListener {
    void onSelectionChanged(long totalSize, int position, boolean selected);

    // The whole selection was cleared.
    void onSelectionChanged();
}
