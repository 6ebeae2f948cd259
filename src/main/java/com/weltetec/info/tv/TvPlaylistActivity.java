package com.weltetec.info.tv;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.channels.ChannelFragment;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import app.prompt.PlaylistDialogs;
import app.store.PlaylistStore;
import app.tv.handlers.PlaylistFileHandler;
import app.tv.handlers.PlaylistMenuClickListener;
import app.tv.list.PlaylistAdapter;
import app.tv.list.PlaylistViewHolder;
import app.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The TV playlist screen: the saved playlists (AppUtils "DataPreferences" entries), added by URL
 * (onAddClicked) or imported from a file (the menu's picker, PlaylistFileHandler); one opens into
 * a ChannelFragment. D-pad: up/down pick a row, left/right its part (card, edit, delete), Enter
 * clicks it, the menu key or Up on the first row reaches the menu button.
 */
public class TvPlaylistActivity extends FragmentActivity {
    public static final class Binding {
        public ImageButton menuButton;
        public LinearLayout emptyView;
        public SwipeRefreshLayout refreshLayout;
        public FragmentContainerView fragmentContainer;
        public RecyclerView recyclerView;
    }

    public final Binding binding = new Binding();
    public ArrayList playlists = new ArrayList();
    public PlaylistAdapter adapter;
    public PlaylistStore store;
    public ChannelFragment channelFragment;
    /** A view painted as focused outside the list (the menu button); cleared when a list opens. */
    public View highlightedView;
    public ActivityResultLauncher filePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the activity is started, as the result API requires.
        filePicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PlaylistFileHandler(this));
        setContentView(LayoutResources.activity_tv_playlist);
        binding.menuButton = findViewById(IdResources.menu_btn);
        binding.emptyView = findViewById(IdResources.no_event_layout);
        binding.refreshLayout = findViewById(IdResources.playlist_refresh_layout);
        binding.fragmentContainer = findViewById(IdResources.fragment_container);
        binding.recyclerView = findViewById(IdResources.playlists);
        store = new PlaylistStore(this);
        binding.menuButton.setOnClickListener(new PlaylistMenuClickListener(this, 1));
        binding.emptyView.setOnClickListener(new PlaylistMenuClickListener(this, 0));
        binding.refreshLayout.setOnRefreshListener(new PlaylistFileHandler(this));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshPlaylists();
    }

    public final void onAddClicked() {
        PlaylistDialogs.showPlaylistDialog(this, "Add Playlist", "Add", "", "", new PlaylistFileHandler(this));
    }

    public final void pickPlaylistFile() {
        try {
            filePicker.launch(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No file manager found", Toast.LENGTH_SHORT).show();
        }
    }

    public final void refreshPlaylists() {
        playlists = AppUtils.readPlaylistItems(this);
        showPlaylists();
        binding.refreshLayout.setRefreshing(false);
    }

    /**
     * Rebuilds the list from playlists (so every row holds its current position), keeping the
     * D-pad focus on the same row where it still exists.
     */
    public final void showPlaylists() {
        int focus = adapter == null ? 0 : Math.max(0, Math.min(adapter.focusedPosition, playlists.size() - 1));
        adapter = new PlaylistAdapter(this, playlists, store);
        adapter.focusedPosition = focus;
        adapter.pendingFocus = highlightedView == null;
        binding.recyclerView.setAdapter(adapter);
        if (binding.fragmentContainer.getVisibility() != View.VISIBLE) {
            binding.emptyView.setVisibility(playlists.isEmpty() ? View.VISIBLE : View.GONE);
            binding.refreshLayout.setVisibility(playlists.isEmpty() ? View.GONE : View.VISIBLE);
            // With nothing to list, the D-pad starts on the menu button.
            if (playlists.isEmpty()) setMenuFocus(true);
        }
    }

    /**
     * Saves an imported M3U text as a file in the app's files folder ("1_name", "2_name", ... when
     * the name is taken; names leaving the folder are refused) and adds it as a playlist.
     */
    public final void importPlaylist(String name, String text) {
        try {
            File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
            String base = dir.getCanonicalPath() + File.separator;
            File file = new File(dir, name);
            for (int n = 1; file.exists(); n++) file = new File(dir, n + "_" + name);
            if (!file.getCanonicalPath().startsWith(base)) throw new IOException("Invalid file name: " + name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(text.getBytes("UTF-8"));
            }
            AppUtils.addEntry(this, name, file.getAbsolutePath());
            refreshPlaylists();
            Toast.makeText(this, "Playlist imported", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Error saving file: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /** Closes an open channel list and shows the playlists again. */
    public final void closeChannelList() {
        binding.fragmentContainer.setVisibility(View.GONE);
        highlightedView = null;
        showPlaylists();
    }

    /** With a channel list open, Back (and its back arrow) leaves its search or closes it. */
    @Override
    public void onBackPressed() {
        if (binding.fragmentContainer.getVisibility() != View.VISIBLE || channelFragment == null) super.onBackPressed();
        else if (!channelFragment.handleBack()) closeChannelList();
    }

    private void setMenuFocus(boolean focused) {
        if (focused) {
            adapter.clearFocus();
            highlightedView = binding.menuButton;
            binding.menuButton.setBackgroundColor(Color.RED);
        } else if (highlightedView != null) {
            highlightedView.setBackground(null);
            highlightedView = null;
            moveRow(0);
        }
    }

    /** Moves the focused row by step and paints it. */
    private void moveRow(int step) {
        int to = adapter.focusedPosition + step;
        if (to < 0 || to >= adapter.playlists.size()) return;
        adapter.clearFocus();
        adapter.focusedPosition = to;
        adapter.focusedButton = 0;
        adapter.selectedHolder = (PlaylistViewHolder) binding.recyclerView.findViewHolderForAdapterPosition(to);
        binding.recyclerView.scrollToPosition(to);
        if (adapter.selectedHolder != null) adapter.highlightFocused();
        else adapter.pendingFocus = true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        boolean enter = code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER;
        if (binding.fragmentContainer.getVisibility() == View.VISIBLE && channelFragment != null) {
            if (code == KeyEvent.KEYCODE_BACK || code == KeyEvent.KEYCODE_ESCAPE) {
                if (!down) onBackPressed();
                return true;
            }
            if (channelFragment.handleKeyEvent(event.getAction(), code)) return true;
            return super.dispatchKeyEvent(event);
        }
        if (getCurrentFocus() instanceof android.widget.EditText || adapter == null) return super.dispatchKeyEvent(event);
        boolean onMenu = highlightedView != null || adapter.playlists.isEmpty();
        switch (code) {
            case KeyEvent.KEYCODE_MENU:
                if (down) binding.menuButton.callOnClick();
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (down && !onMenu) {
                    if (adapter.focusedPosition <= 0) setMenuFocus(true);
                    else moveRow(-1);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (down) {
                    if (onMenu && !adapter.playlists.isEmpty()) setMenuFocus(false);
                    else if (!onMenu) moveRow(1);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (down && !onMenu) adapter.moveFocus(code == KeyEvent.KEYCODE_DPAD_LEFT);
                return true;
        }
        if (enter) {
            PlaylistViewHolder row = (PlaylistViewHolder) binding.recyclerView.findViewHolderForAdapterPosition(adapter.focusedPosition);
            if (!down && onMenu) {
                binding.menuButton.callOnClick();
            } else if (!down && row != null) {
                adapter.selectedHolder = row;
                View part = adapter.focusedButton == 1 ? row.editButton : adapter.focusedButton == 2 ? row.deleteButton : row.card;
                part.callOnClick();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
