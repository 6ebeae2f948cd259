package app.views;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

/**
 * Views of TvActivity's top bar (layout tv_top_layout, included as top_binding): the row itself,
 * its five D-pad buttons and the search field with its icon.
 */
public final class TopBarBinding {
    public final LinearLayout buttonRow;
    public final MaterialButton categoriesButton, channelsButton, favoritesButton;
    public final ImageButton menuButton, searchButton;
    public final ImageView searchImage;
    public final EditText searchView;

    public TopBarBinding(LinearLayout buttonRow, MaterialButton categoriesButton, MaterialButton channelsButton,
            MaterialButton favoritesButton, ImageButton menuButton, ImageButton searchButton, ImageView searchImage,
            EditText searchView) {
        this.buttonRow = buttonRow;
        this.categoriesButton = categoriesButton;
        this.channelsButton = channelsButton;
        this.favoritesButton = favoritesButton;
        this.menuButton = menuButton;
        this.searchButton = searchButton;
        this.searchImage = searchImage;
        this.searchView = searchView;
    }
}
