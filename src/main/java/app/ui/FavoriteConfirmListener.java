package app.ui;

import app.model.Channel;
import app.util.AppUtils;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.content.DialogInterface;

import com.weltetec.info.MainActivity;

import java.util.ArrayList;

/**
 * Runs when the dialog's positive button is pressed. Whether to add or remove was decided when the
 * dialog was built and is not checked again.
 */
public final class FavoriteConfirmListener implements DialogInterface.OnClickListener
{

    public final int kind;

    public final RecyclerView.Adapter holder;
    public final boolean remove;

    public final Channel channel;

    public final String favoriteKey;
    public final int position;
    public final String channelName;


    public FavoriteConfirmListener(RecyclerView.Adapter holder, boolean remove, Channel channel, String favoriteKey, int position, String channelName, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.remove = remove;
        this.channel = channel;
        this.favoriteKey = favoriteKey;
        this.position = position;
        this.channelName = channelName;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        switch (kind) {
            case 0:

                ChannelAdapter adapter2 = (ChannelAdapter) holder;

                Context context = adapter2.context;

                Channel channel2 = this.channel;

                if (remove) {
                    AppUtils.removeFavorite(context, channel2.name, favoriteKey, channel2.type);
                    // Only the favorites view drops the row. Elsewhere the list stays as it is.
                    if (adapter2.isFavoritesView) {
                        ArrayList channels = adapter2.channels;
                        // Removes the channel's current row: rows above it may have gone since
                        // this position was captured at bind time.
                        int position = channels.indexOf(channel2);
                        channels.remove(position);
                        adapter2.notifyItemRemoved(position);
                        // and from the list that the favourites search filters
                        ((MainActivity) context).favoriteFragment.allChannels.remove(channel2);
                    }
                } else {
                    AppUtils.addFavorite(context, channelName, favoriteKey, channel2.logo, channel2.type);
                }
                break;
            default:
                app.tv.list.ChannelAdapter adapter = (app.tv.list.ChannelAdapter) holder;
                // Reset on every confirm, whether adding or removing.
                adapter.favoriteChanged = false;

                Channel channel = this.channel;

                Context context2 = adapter.context;

                if (remove) {
                    AppUtils.removeFavorite(context2, channel.name, favoriteKey, channel.type);
                    // The TV adapter removes the row only while selectionPending is set.
                    if (adapter.selectionPending) {
                        ArrayList channels2 = adapter.channels;
                        int position2 = channels2.indexOf(channel);
                        channels2.remove(position2);
                        adapter.notifyItemRemoved(position2);
                        adapter.app.favoriteList.remove(channel);
                    }
                } else {
                    AppUtils.addFavorite(context2, channelName, favoriteKey, channel.logo, channel.type);
                }

                break;
        }
    }
}
