package app.listeners;

import androidx.appcompat.widget.SearchView;

import big.joker.movetosdcard.MainActivity;

/**
 * Hands each query to the adapter's name filter; an empty query shows every row again.
 */
public class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final MainActivity activity;

    public SearchQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        this.activity.adapter.getFilter().filter(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        this.activity.adapter.getFilter().filter(newText);
        return false;
    }
}
