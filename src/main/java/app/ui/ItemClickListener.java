/*
 * Handles a tap on a row of one of three lists, chosen by kind. Kind 0 plays a channel from
 * ChannelAdapter. Kind 1 opens a phone playlist from PlaylistListAdapter, and any other kind opens
 * a TV playlist from app.tv.list.PlaylistAdapter. A playlist tap reuses the activity's
 * channel-list fragment if it exists; otherwise it creates and adds the fragment once. It then
 * hides the empty view and shows the fragment container. The owner and item casts only succeed
 * when they match the kind the listener was built with.
 */
package app.ui;

import app.channels.ChannelFragment;
import app.channels.ChannelSelectionState;
import app.channels.ui.CategoryChannelsFragment;
import app.dialogs.LinksDialogFragment;
import androidx.lifecycle.ViewModelProvider;
import app.model.Channel;
import app.model.PlaylistItem;
import app.player.handlers.IdResources;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.weltetec.info.PlaylistActivity;
import com.weltetec.info.app.ProApplication;
import com.weltetec.info.tv.TvPlaylistActivity;

import java.util.ArrayList;

public final class ItemClickListener implements View.OnClickListener
{

    public final int kind;

    public final RecyclerView.Adapter owner;

    /**
     * A Channel for kind 0, a PlaylistItem for any other kind.
     */
    public final Object item;


    public ItemClickListener(RecyclerView.Adapter adapter, Object item, int kind) {

        this.kind = kind;

        this.owner = adapter;

        this.item = item;

    }


    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0:
                ChannelAdapter adapter = (ChannelAdapter) owner;

                Channel channel = (Channel) item;

                String name = channel.name;
                String url = channel.url;
                String type = channel.type;

                // Channels of type "custom" are flagged as encoded for whichever player path runs
                // below.
                boolean isEncoded = type.equals("custom");

                ProApplication app = adapter.app;

                // New playback starts unless a player activity is already running and this list is
                // filtered; in that case the running player just switches to this channel's
                // source.
                if (app.playerActivity == null || !adapter.isFiltered) {

                    FragmentActivity activity = (FragmentActivity) adapter.context;


                    // A channel with alternative links first shows a dialog to pick one; a channel
                    // with a null or empty link list starts the player straight away on its own
                    // URL.
                    if (channel.links != null && !channel.links.isEmpty()) {

                        LinksDialogFragment linksDialog = new LinksDialogFragment();

                        linksDialog.app = app;
                        linksDialog.url = url;
                        linksDialog.links = channel.links;
                        linksDialog.title = name;
                        linksDialog.isEncoded = (isEncoded);

                        linksDialog.show(activity.getSupportFragmentManager(), "LinksDialog");

                    } else {

                        LinksDialogFragment.startPlayer(app, activity, name, url, 0, isEncoded);

                    }
                } else {

                    RunningPlayer runningPlayer = app.runningPlayer;

                    runningPlayer.onSourceSelected(0, name, url, isEncoded);
                }

                break;
            case 1:
                PlaylistListAdapter listAdapter = (PlaylistListAdapter) owner;

                PlaylistItem playlist = (PlaylistItem) item;

                String playlistUrl = playlist.url;

                PlaylistActivity playlistActivity = (PlaylistActivity) listAdapter.store.activity;

                playlistActivity.binding.titleView.setText(playlist.name);

                CategoryChannelsFragment listFragment = playlistActivity.listFragment;
                // The fragment is created and added only on the first playlist tap; later taps
                // reload it through update with the new URL, so the container never receives a
                // second copy.
                if (listFragment == null) {

                    // Every playlist opened from this list is read as type "m3u".
                    playlistActivity.listFragment = new CategoryChannelsFragment(playlistUrl, "m3u");

                    FragmentManager fragmentManager = playlistActivity.getSupportFragmentManager();

                    androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    fragmentTransaction.add(IdResources.fragment_container, playlistActivity.listFragment);

                    fragmentTransaction.commit();

                    // Both branches end with the same view changes: the add button and the empty
                    // view are hidden and the fragment container is shown.
                    playlistActivity.binding.addButton.setVisibility(View.GONE);

                    playlistActivity.binding.emptyView.setVisibility(View.GONE);

                    playlistActivity.binding.fragmentContainer.setVisibility(View.VISIBLE);

                } else {

                    listFragment.update(playlistUrl, "m3u");

                    playlistActivity.binding.addButton.setVisibility(View.GONE);

                    playlistActivity.binding.emptyView.setVisibility(View.GONE);

                    playlistActivity.binding.fragmentContainer.setVisibility(View.VISIBLE);

                }

                break;
            default:
                app.tv.list.PlaylistAdapter playlistAdapter = (app.tv.list.PlaylistAdapter) owner;

                PlaylistItem tvPlaylist = (PlaylistItem) item;

                String tvPlaylistUrl = tvPlaylist.url;

                TvPlaylistActivity tvPlaylistActivity = (TvPlaylistActivity) playlistAdapter.store.activity;

                ChannelFragment channelFragment = tvPlaylistActivity.channelFragment;
                if (channelFragment == null) {

                    // A ViewModelProvider with the activity as owner returns the same
                    // ChannelSelectionState for any lookup with that owner. The title, URL and
                    // list type are stored there before the new ChannelFragment is added.
                    ChannelSelectionState selectionState = new ViewModelProvider(tvPlaylistActivity).get(ChannelSelectionState.class);

                    selectionState.title = (tvPlaylist.name);
                    selectionState.currentUrl = (tvPlaylistUrl);
                    selectionState.listType = ("m3u");

                    tvPlaylistActivity.channelFragment = new ChannelFragment();

                    FragmentManager tvFragmentManager = tvPlaylistActivity.getSupportFragmentManager();

                    androidx.fragment.app.FragmentTransaction tvFragmentTransaction = tvFragmentManager.beginTransaction();

                    tvFragmentTransaction.add(IdResources.fragment_container, tvPlaylistActivity.channelFragment);

                    tvFragmentTransaction.commit();

                    tvPlaylistActivity.binding.emptyView.setVisibility(View.GONE);

                    tvPlaylistActivity.binding.refreshLayout.setVisibility(View.GONE);

                    tvPlaylistActivity.binding.fragmentContainer.setVisibility(View.VISIBLE);

                } else {

                    // An existing fragment is told to open the new list directly, with the same
                    // three values.
                    channelFragment.openChannelList(tvPlaylist.name, tvPlaylistUrl, "m3u");

                    tvPlaylistActivity.binding.emptyView.setVisibility(View.GONE);

                    tvPlaylistActivity.binding.refreshLayout.setVisibility(View.GONE);

                    tvPlaylistActivity.binding.fragmentContainer.setVisibility(View.VISIBLE);

                } View highlightedView = tvPlaylistActivity.highlightedView;
                // On either branch, any highlighted view loses its background once the playlist
                // opens.
                if (highlightedView != null) {

                    highlightedView.setBackground(null);

                }
        }
    }
}
