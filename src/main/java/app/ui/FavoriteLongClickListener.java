/*
 * Opens a yes/no dialog when a channel card is long-pressed. The dialog asks to add the channel to
 * favourites or to remove it, depending on whether AppUtils already holds it under the computed
 * key. The Yes button hands the decision to FavoriteConfirmListener.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;
import app.model.Channel;
import app.util.AppUtils;

import android.content.Context;
import android.view.View;

public final class FavoriteLongClickListener implements View.OnLongClickListener {

    public final ChannelAdapter adapter;
    public final Channel channel;
    public final int position;

    public FavoriteLongClickListener(ChannelAdapter adapter, Channel channel, int position) {
        this.adapter = adapter;
        this.channel = channel;
        this.position = position;
    }


    @Override
    public final boolean onLongClick(View view) {
        ChannelAdapter adapter = this.adapter;

        Channel channel = this.channel;

        String channelName = channel.name;

        // For example, groupPrefix "Movies" and name "Film" give "Movies*Film"; with no prefix,
        // the channel URL alone is the key.
        String favoriteKey = adapter.groupPrefix == null ? channel.url : adapter.groupPrefix + "*" + channelName;

        String playlistType = channel.type;

        Context context = adapter.context;

        boolean isFavorite = AppUtils.containsFavorite(context, channelName, favoriteKey, playlistType);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The same lookup result sets both the title and the message, and is passed on as the
        // remove flag.
        String action = isFavorite ? "Remove" : "Add";

        builder.setTitle(action.concat(" Favorites"));

        String actionText = isFavorite ? "remove from favorites" : "add in favorites";

        String message = "Are you sure you want to ".concat(actionText);

        builder.setMessage(message);

        FavoriteConfirmListener confirmListener = new FavoriteConfirmListener(adapter, isFavorite, channel, favoriteKey, position, channelName, 0);

        builder.setPositiveButton("Yes", confirmListener);

        // A null listener just dismisses the dialog and leaves the favourites unchanged.
        builder.setNegativeButton("No", null);

        builder.show();

        // Returning true consumes the long press, so the card's click listener does not also fire
        // on release.
        return true;
    }
}
