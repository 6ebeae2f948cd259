package app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.tv.handlers.NavigationItemListener;

import org.json.JSONArray;

/**
 * Hands TvActivity's category list and its drawer listener (which leads back to the activity) to
 * CategoriesFragment. Filled by TvActivity.showCategories before the fragment is created.
 */
public class ChannelsViewModel extends ViewModel {
    public JSONArray channelsData;
    public NavigationItemListener listener;
}
