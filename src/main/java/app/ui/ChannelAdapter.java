/*
 * Lists channels as clickable cards. onCreateViewHolder inflates a row and finds its views, and
 * onBindViewHolder fills them from the channel at that position. It also attaches a click listener
 * that plays the channel and a long-click listener that offers to add or remove it as a favourite.
 * The adapter works on its own copy of the channel list, which setChannels replaces wholesale.
 * Those listeners read the public flags and groupPrefix to decide how to play a channel and which
 * favourite key to use.
 */
package app.ui;

import app.model.Channel;
import app.player.handlers.DrawableResources;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.weltetec.info.app.ProApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

public final class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ProApplication app;
    /**
     * The adapter's own copy of the list given to the constructor or to setChannels;
     * FavoriteConfirmListener removes rows from it in place when isFavoritesView is set.
     */
    public ArrayList channels;
    /**
     * When set, confirming a favourite removal also drops the channel's row from this adapter.
     */
    public boolean isFavoritesView;
    /**
     * Together with a running player activity, makes a tap switch that player's source instead of
     * starting new playback.
     */
    public boolean isFiltered;
    /**
     * Null makes the channel URL the favourite key; otherwise the key is this prefix, an asterisk
     * and the channel name.
     */
    public String groupPrefix;

    public ChannelAdapter(Context context, ArrayList channels) {
        this.context = context;

        // The context must be a FragmentActivity whose application is a ProApplication, or these
        // casts throw.
        this.app = (ProApplication) ((FragmentActivity) context).getApplication();

        // Copying means later changes to the caller's list do not show up here, and removals here
        // do not reach the caller.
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
        // Each position is its own view type, so RecyclerView only reuses a holder for the row it
        // was first created for.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        ChannelViewHolder holder = (ChannelViewHolder) baseViewHolder;
        Channel channel = (Channel) channels.get(position);

        final TextView titleView = holder.titleView;
        titleView.setText(channel.name);
        // The selected state is what lets a marquee-ellipsized TextView scroll a long channel
        // name.
        titleView.setSelected(true);

        final String logo = channel.logo;

        final ShapeableImageView imageView = holder.imageView;

        // Without a logo, the default icon is set directly; otherwise Glide loads the logo URL and
        // shows the same icon until the image arrives.
        if (logo == null) {
            imageView.setImageResource(DrawableResources.icon);
        } else {
            RequestManager requestManager = Glide.with(context);

            RequestBuilder requestBuilder = requestManager.load(logo);

            ((RequestBuilder) requestBuilder.placeholder(DrawableResources.icon)).into(imageView);
        }

        holder.cardView.setOnClickListener(new ItemClickListener(this, channel, 0));

        // The bind-time position is captured here; a removal finds the channel's current row.
        holder.cardView.setOnLongClickListener(new FavoriteLongClickListener(this, channel, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(LayoutResources.item_channel, parent, false);

        ChannelViewHolder holder = new ChannelViewHolder(view);

        holder.cardView = (MaterialCardView) view.findViewById(IdResources.channel_card);

        holder.titleView = (TextView) view.findViewById(IdResources.channel_text_view);

        holder.imageView = (ShapeableImageView) view.findViewById(IdResources.channel_img);

        return holder;
    }

    public final void setChannels(List list) {
        this.channels = new ArrayList(list);

        // The whole list is swapped, so every row is redrawn rather than only the rows that
        // changed.
        this.notifyDataSetChanged();
    }
}
