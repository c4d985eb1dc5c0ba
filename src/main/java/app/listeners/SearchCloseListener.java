package app.listeners;

import androidx.appcompat.widget.SearchView;

import big.joker.movetosdcard.MainActivity;

public class SearchCloseListener implements SearchView.OnCloseListener {

    /**
     * The activity argument is ignored.
     */
    public SearchCloseListener(MainActivity activity) {
    }

    /**
     * Returning false lets the search view's default close behaviour go ahead.
     */
    public boolean onClose() {
        return false;
    }
}
