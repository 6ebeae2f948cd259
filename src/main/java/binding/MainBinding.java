package binding;

/**
 * Views of MainActivity, two layouts:
 * activity_main_content: first = categories_fragment_container (the category grid, also
 * `listContainer`), second = channels_fragment_container (a category's channels, also
 * `detailContainer`), third = fav_fragment_container, fourth = sports_fragment_container;
 * activity_main: root = the DrawerLayout, first = bottom_navigation, second = the DrawerLayout,
 * third = navigationView, fourth = the toolbar's layouts.ToolbarBinding.
 */
public final class MainBinding {
    public final Object root;
    public final Object first, second, third, fourth;
    public final Object listContainer, detailContainer;

    public MainBinding(Object first, Object second, Object third, Object fourth) {
        this.root = null;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.listContainer = first;
        this.detailContainer = second;
    }

    public MainBinding(Object root, Object first, Object second, Object third, Object fourth) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.listContainer = null;
        this.detailContainer = null;
    }
}
