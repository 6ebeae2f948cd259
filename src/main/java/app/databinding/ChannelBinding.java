/*
 * Holds the views of one inflated channel screen, so code that has them can reach each one through
 * a named field instead of looking it up again. The constructor only copies its arguments into
 * final fields, so the set of views is fixed for the life of the object.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

/**
 * Views of fragment_tv_channels (ChannelFragment).
 */
public final class ChannelBinding {
    /**
     * Final and set once by the constructor; btnBack and searchBtn share a type, as do
     * notAvailable and title.
     */
    public final ImageButton btnBack, searchBtn;
    public final FragmentContainerView fragmentContainer;
    public final TextView notAvailable, title;
    public final ProgressBar progress;
    public final RecyclerView recyclerView;
    public final ImageView searchImg;
    public final EditText searchView;
    public final TabLayout tabLayout;

    /**
     * Arguments after root come in alphabetical order of their field names. Views of the same type
     * can be swapped by mistake without a compile error, and the wrong view would then be bound.
     */
    public ChannelBinding(LinearLayout root, ImageButton btnBack, FragmentContainerView fragmentContainer,
            TextView notAvailable, ProgressBar progress, RecyclerView recyclerView, ImageButton searchBtn,
            ImageView searchImg, EditText searchView, TabLayout tabLayout, TextView title) {
        this.btnBack = btnBack;
        this.fragmentContainer = fragmentContainer;
        this.notAvailable = notAvailable;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.searchBtn = searchBtn;
        this.searchImg = searchImg;
        this.searchView = searchView;
        this.tabLayout = tabLayout;
        this.title = title;
    }
}
