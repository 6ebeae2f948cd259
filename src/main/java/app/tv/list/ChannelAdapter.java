/*
 * Shows channels as cards with a name and a logo, keeps one channel highlighted, and on a long
 * press opens a dialog to add or remove a favorite. The selection lives in selectedHolder and
 * selectedPosition. Binding the row at selectedPosition while no holder is held adopts that row,
 * and paints it red if highlightOnBind is true. selectChannel moves the red mark to another row,
 * and clearHighlight paints the held row back. Clicks go to LinkClickListener, and long presses go
 * to ChannelLongClickListener, which calls toggleFavorite. The dialog gets a
 * FavoriteDialogShowListener, which styles it and clears favoriteDialogOpen when it closes.
 */
package app.tv.list;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import app.model.Channel;
import app.player.handlers.ColorResources;
import app.player.handlers.DrawableResources;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import app.player.handlers.StyleResources;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.FavoriteConfirmListener;
import app.ui.LinkClickListener;
import app.util.AppUtils;

import com.weltetec.info.app.ProApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

public final class ChannelAdapter extends RecyclerView.Adapter {
    /**
     * When false, the row at selectedPosition is still adopted as selectedHolder on bind but is
     * left unpainted.
     */
    public boolean highlightOnBind = true;
    public final Context context;
    public final ProApplication app;
    public ChannelViewHolder selectedHolder;
    public ArrayList channels;
    public int selectedPosition;
    public boolean isFavoritesList;
    public String listAddress;
    /**
     * Set to true at the start of toggleFavorite and back to false only when the dialog is
     * dismissed.
     */
    public boolean favoriteDialogOpen = false;

    public ChannelAdapter(Context context, ArrayList channels) {
        this.context = context;
        // The context must be an Activity whose application is a ProApplication, or these casts
        // throw.
        this.app = (ProApplication) ((Activity) context).getApplication();
        // The caller's list is copied, so its later changes do not reach the adapter.
        this.channels = new ArrayList(channels);
    }

    @Override
    public final int getItemCount() {
        return channels.size();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the first bind of selectedPosition after a reset takes the holder; after
        // construction or setChannels that is row 0.
        if (position == selectedPosition && selectedHolder == null) {
            selectedHolder = (ChannelViewHolder) holder;
            selectedPosition = position;
            if (highlightOnBind) {
                applyHighlight();
            }
        }
        Channel channel = (Channel) channels.get(position);
        ((ChannelViewHolder) holder).titleView.setText(channel.name);
        ((ChannelViewHolder) holder).titleView.setSelected(true);
        String logoUrl = channel.logo;
        ImageView imageView = ((ChannelViewHolder) holder).imageView;
        // A channel with no logo address gets the icon set directly, with no Glide request.
        if (logoUrl == null) {
            imageView.setImageResource(DrawableResources.icon);
        } else {
            RequestManager requestManager = Glide.with(context);
            requestManager.load(channel.logo).placeholder(DrawableResources.icon).into(imageView);
        }
        ((ChannelViewHolder) holder).card.setFocusable(false);
        ((ChannelViewHolder) holder).card.setFocusableInTouchMode(false);

        ((ChannelViewHolder) holder).card.setOnClickListener(new LinkClickListener(this, (ChannelViewHolder) holder, position, channel, 1));

        ((ChannelViewHolder) holder).card.setOnLongClickListener(new ChannelLongClickListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutResources.item_channel, parent, false);
        ChannelViewHolder holder = new ChannelViewHolder(view);

        holder.card = ((MaterialCardView) view.findViewById(IdResources.channel_card));

        holder.titleView = ((TextView) view.findViewById(IdResources.channel_text_view));

        holder.imageView = ((ImageView) view.findViewById(IdResources.channel_img));

        return holder;
    }

    public final void toggleFavorite(int position) {
        favoriteDialogOpen = true;
        // Example: list address "h/a.m3u", name "A" gives the key "h/a.m3u*A". Without a list
        // address the channel url is the key.
        Channel channel = (Channel) channels.get(position);
        String channelName = channel.name;
        // in an M3U list, the favorite is keyed by the list address joined with the channel name
        String favoriteKey = listAddress == null ? channel.url : listAddress + "*" + channelName;
        String type = channel.type;
        // The lookup uses the channel's name, key and type; its result chooses both the dialog
        // text and whether the confirm listener removes or adds. For example, a channel already
        // saved gets the title "Remove Favorites".
        boolean containsFavorite = AppUtils.containsFavorite(context, channelName, favoriteKey, type);
        String title = (containsFavorite ? "Remove" : "Add") + " Favorites";
        String msg = "Are you sure you want to " + (containsFavorite ? "remove from favorites" : "add in favorites");
        AlertDialog.Builder builder = new AlertDialog.Builder(context, StyleResources.MyTvAlertDialogTheme);
        builder.setTitle(title);
        builder.setMessage(msg);
        // The confirm listener gets the same key that was used for the lookup, so the favorite it
        // adds or removes is the one just checked.
        FavoriteConfirmListener confirmListener = new FavoriteConfirmListener(this, containsFavorite, channel, favoriteKey, position, channelName, 1);
        builder.setPositiveButton("Yes", confirmListener);
        // No has no listener and only closes the dialog; the dismiss listener still clears
        // favoriteDialogOpen.
        builder.setNegativeButton("No", null);
        AlertDialog dialog = builder.create();
        // The show listener is set before show so that it runs when the dialog appears, when its
        // buttons exist.
        dialog.setOnShowListener(new FavoriteDialogShowListener(this, dialog));
        dialog.show();
    }

    public final void setChannels(List list) {
        // The old row is unpainted before its holder is dropped, and the selection returns to 0,
        // so the next bind of row 0 adopts it and, with highlightOnBind, paints it.
        channels = new ArrayList(list);
        clearHighlight();
        selectedHolder = null;
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    public final void applyHighlight() {
        if (selectedHolder != null) {
            // Paints the stroke and background red; does nothing when no holder is held.
            selectedHolder.card.setStrokeColor(Color.RED);
            selectedHolder.card.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
        }
    }

    public final void selectChannel(ChannelViewHolder holder, int position) {
        // A null holder, or the row already at selectedPosition, leaves everything as it was.
        if (holder != null && selectedPosition != position) {
            clearHighlight();
            selectedHolder = holder;
            selectedPosition = position;
            applyHighlight();
        }
    }

    public final void clearHighlight() {
        if (selectedHolder != null) {
            // Restores the default stroke and background colours; the selection fields keep their
            // values.
            selectedHolder.card.setStrokeColor(ContextCompat.getColor(context, ColorResources.stroke_color));
            selectedHolder.card.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, ColorResources.event_background)));
        }
    }
}
