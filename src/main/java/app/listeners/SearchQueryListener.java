package app.listeners;

import androidx.appcompat.widget.SearchView;

import big.joker.movetosdcard.MainActivity;

/**
 * This class only holds the activity and declares no methods of its own.
 */
public class SearchQueryListener implements SearchView.c_2 {
    public final MainActivity activity;

    public SearchQueryListener(MainActivity activity) {
        this.activity = activity;
    }
}
