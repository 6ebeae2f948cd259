package app.layouts;

import android.view.View;

/**
 * View holder for two layouts (the last argument names which: 9 or 11):
 * 9 = activity_tv (TvActivity): root, categoriesContainer, channelsContainer, drawerLayout,
 * favoritesContainer, navigationView, topBinding (the top bar's app.views.TopBarBinding);
 * 11 = fragment_tv_sports (SportsChannelsFragment): root, container, emptyText, progress,
 * recyclerView, tabLayout.
 */
public final class LayoutBindings {
    public final View root;
    public View categoriesContainer, channelsContainer, drawerLayout, favoritesContainer, navigationView;
    public Object topBinding;
    public View container, emptyText, progress, recyclerView, tabLayout;

    public LayoutBindings(View root, View categoriesContainer, View channelsContainer, View drawerLayout,
            View favoritesContainer, View navigationView, Object topBinding, int kind) {
        this.root = root;
        this.categoriesContainer = categoriesContainer;
        this.channelsContainer = channelsContainer;
        this.drawerLayout = drawerLayout;
        this.favoritesContainer = favoritesContainer;
        this.navigationView = navigationView;
        this.topBinding = topBinding;
    }

    public LayoutBindings(View root, View container, View emptyText, View progress, View recyclerView, View tabLayout, int kind) {
        this.root = root;
        this.container = container;
        this.emptyText = emptyText;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
    }
}
