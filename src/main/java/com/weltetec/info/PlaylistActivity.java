package com.weltetec.info;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.channels.ui.CategoryChannelsFragment;
import app.model.PlaylistItem;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import app.player.handlers.PlaylistClickListener;
import app.store.PlaylistStore;
import app.ui.PlaylistListAdapter;
import app.util.AppUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The phone playlist screen: the playlists stored in DataPreferences ("list"), an add button
 * (file or address, PlaylistDialogFragment) and, once one is opened (ItemClickListener kind 1),
 * its channels in a CategoryChannelsFragment over the list. Back closes an open playlist first.
 */
public class PlaylistActivity extends AppCompatActivity {

    /** The views of activity_playlist. */
    public static final class Binding {
        public ImageButton backButton;
        public TextView titleView;
        public RecyclerView recyclerView;
        public LinearLayout emptyView;
        public FragmentContainerView fragmentContainer;
        public FloatingActionButton addButton;
    }

    public final Binding binding = new Binding();
    /** The open playlist's channels; created on the first open, then reused through update. */
    public CategoryChannelsFragment listFragment;
    /** The stored playlists as shown (PlaylistItem). */
    public ArrayList playlists = new ArrayList();
    public PlaylistListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_playlist);
        binding.backButton = (ImageButton) findViewById(IdResources.btn_back);
        binding.titleView = (TextView) findViewById(IdResources.title);
        binding.recyclerView = (RecyclerView) findViewById(IdResources.playlists);
        binding.emptyView = (LinearLayout) findViewById(IdResources.not_available);
        binding.fragmentContainer = (FragmentContainerView) findViewById(IdResources.fragment_container);
        binding.addButton = (FloatingActionButton) findViewById(IdResources.add_playlist);

        binding.backButton.setOnClickListener(new PlaylistClickListener(this, 0));
        binding.addButton.setOnClickListener(new PlaylistClickListener(this, 1));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshPlaylists();
    }

    /** Reads the stored playlists again and shows them sorted by name. */
    public final void refreshPlaylists() {
        ArrayList items = AppUtils.readPlaylistItems(this);
        Collections.sort(items, (a, b) -> ((PlaylistItem) a).name.compareToIgnoreCase(((PlaylistItem) b).name));
        playlists = items;
        adapter = new PlaylistListAdapter(this, playlists, new PlaylistStore(this));
        binding.recyclerView.setAdapter(adapter);
        showList(binding.fragmentContainer.getVisibility() != View.VISIBLE);
    }

    /** Shows the playlists (true) or the open playlist's channels (false). */
    public final void showList(boolean list) {
        binding.fragmentContainer.setVisibility(list ? View.GONE : View.VISIBLE);
        binding.addButton.setVisibility(list ? View.VISIBLE : View.GONE);
        binding.emptyView.setVisibility(list && playlists.isEmpty() ? View.VISIBLE : View.GONE);
        binding.recyclerView.setVisibility(list ? View.VISIBLE : View.GONE);
        if (list) {
            binding.titleView.setText("Playlists");
        }
    }

    @Override
    public void onBackPressed() {
        if (binding.fragmentContainer.getVisibility() == View.VISIBLE) {
            showList(true);
        } else {
            super.onBackPressed();
        }
    }
}
