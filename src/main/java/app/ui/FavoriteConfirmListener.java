/*
 * Carries out a favourite add or removal once the user confirms the dialog, for either a phone
 * channel list (kind 0) or a TV channel list (any other kind). Both paths call AppUtils with the
 * channel's name, the key chosen when the dialog was built, and the channel type. A removal also
 * deletes the row from the adapter and from the list backing the favourites screen, but only while
 * that adapter is showing favourites.
 */
package app.ui;

import app.model.Channel;
import app.util.AppUtils;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.content.DialogInterface;

import com.weltetec.info.MainActivity;

import java.util.ArrayList;

public final class FavoriteConfirmListener implements DialogInterface.OnClickListener
{

    /**
     * 0 casts adapter to app.ui.ChannelAdapter; any other value casts it to
     * app.tv.list.ChannelAdapter.
     */
    public final int kind;

    public final RecyclerView.Adapter adapter;
    /**
     * True when the channel was already a favourite at the time the dialog was built, so Yes
     * removes it; false means Yes adds it.
     */
    public final boolean remove;

    public final Channel channel;

    /**
     * The same key FavoriteLongClickListener used for its lookup, so the add or removal targets
     * the entry that was checked.
     */
    public final String favoriteKey;
    public final int position;
    public final String channelName;


    public FavoriteConfirmListener(RecyclerView.Adapter adapter, boolean remove, Channel channel, String favoriteKey, int position, String channelName, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.remove = remove;
        this.channel = channel;
        this.favoriteKey = favoriteKey;
        this.position = position;
        this.channelName = channelName;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {

        switch (kind) {
            case 0:

                ChannelAdapter phoneAdapter = (ChannelAdapter) adapter;

                Context context = phoneAdapter.context;

                if (remove) {
                    AppUtils.removeFavorite(context, channel.name, favoriteKey, channel.type);
                    if (phoneAdapter.isFavoritesView) {
                        ArrayList channels = phoneAdapter.channels;
                        // Removes the channel's current row: rows above it may have gone since
                        // this position was captured at bind time.
                        int position = channels.indexOf(channel);
                        channels.remove(position);
                        // notifyItemRemoved animates just that row out and shifts the rows below
                        // it up by one, instead of redrawing the whole list.
                        phoneAdapter.notifyItemRemoved(position);
                        // and from the list that the favourites search filters
                        ((MainActivity) context).favoriteFragment.allChannels.remove(channel);
                    }
                } else {
                    AppUtils.addFavorite(context, channelName, favoriteKey, channel.logo, channel.type);
                }
                break;
            default:
                app.tv.list.ChannelAdapter tvAdapter = (app.tv.list.ChannelAdapter) adapter;
                // Reset before anything else, on both the add and the remove path.
                tvAdapter.favoriteDialogOpen = false;

                Context tvContext = tvAdapter.context;

                if (remove) {
                    AppUtils.removeFavorite(tvContext, channel.name, favoriteKey, channel.type);
                    // The TV adapter removes the row only while isFavoritesList is set.
                    if (tvAdapter.isFavoritesList) {
                        ArrayList tvChannels = tvAdapter.channels;
                        int tvPosition = tvChannels.indexOf(channel);
                        tvChannels.remove(tvPosition);
                        tvAdapter.notifyItemRemoved(tvPosition);
                        // Keeps the application-wide favourites list in step with the adapter's
                        // rows.
                        tvAdapter.app.favoriteList.remove(channel);
                    }
                } else {
                    AppUtils.addFavorite(tvContext, channelName, favoriteKey, channel.logo, channel.type);
                }

                break;
        }
    }
}
