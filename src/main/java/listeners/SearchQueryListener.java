package listeners;

import androidx.appcompat.widget.SearchView;

import com.weltetec.info.MainActivity;

/**
 * Kind 23: the toolbar SearchView's query listener of MainActivity; every change of the query
 * filters the shown list (MainActivity.applySearchQuery).
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final Object owner;

    public SearchQueryListener(int kind, Object owner) {
        this.owner = owner;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        MainActivity.applySearchQuery((MainActivity) owner, query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        MainActivity.applySearchQuery((MainActivity) owner, newText);
        return true;
    }
}
