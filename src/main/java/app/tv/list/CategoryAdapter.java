/*
 * Shows categories as cards, each with a title and a logo loaded through Glide, and keeps one card
 * highlighted as the selection. Each bind attaches a CategoryClickListener. That listener reads
 * and writes selectedHolder and selectedPosition on this adapter and opens the channel list.
 * clearHighlight paints the card held in selectedHolder back to its normal colours. setItems swaps
 * in a copy of the list and resets the selection to position 0 with no holder. items, context and
 * host must be set before the list is shown, because getItemCount and the bind use them directly.
 */
package app.tv.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.channels.ChannelFragment;
import androidx.core.content.ContextCompat;
import app.model.CategoryItem;
import app.player.handlers.ColorResources;
import app.player.handlers.DrawableResources;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import androidx.recyclerview.widget.RecyclerView;
import app.channels.ChannelSelectionState;
import app.tv.handlers.NavigationItemListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter {
    public ArrayList items;
    public Context context;
    public ChannelFragment channelFragment;
    public ChannelSelectionState selectionState;
    public int selectedPosition;
    public CategoryViewHolder selectedHolder;
    public NavigationItemListener host;

    
    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Ids are list positions, so an id names a slot in the list, not a particular category.
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a row view for the same
        // position.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CategoryItem category = (CategoryItem) items.get(position);
        final String categoryName = category.name;
        ((CategoryViewHolder) holder).titleView.setText(categoryName);
        ((CategoryViewHolder) holder).titleView.setSelected(true);
        String logoUrl = category.logo;

        RequestManager requestManager = Glide.with(context);
        // The app icon is shown while the logo request is loading.
        requestManager.load(logoUrl).placeholder(DrawableResources.icon).into(((CategoryViewHolder) holder).imageView);

        ((CategoryViewHolder) holder).card.setFocusable(false);
        ((CategoryViewHolder) holder).card.setFocusableInTouchMode(false);

        ((CategoryViewHolder) holder).card.setOnClickListener(new CategoryClickListener(this, (CategoryViewHolder) holder, position, category, categoryName));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutResources.item_category, parent, false);
        CategoryViewHolder holder = new CategoryViewHolder(view);

        holder.card = view.findViewById(IdResources.category_card);
        holder.titleView = view.findViewById(IdResources.category_text_view);
        holder.imageView = view.findViewById(IdResources.category_img);

        return holder;
    }

    public final void setItems(List list) {
        // The list is copied, so later changes to the caller's list are not shown until setItems
        // is called again.
        this.items = new ArrayList(list);
        // The old card must be unpainted before selectedHolder is dropped, or it would keep its
        // red tint with nothing left to reset it.
        clearHighlight();
        selectedHolder = null;
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    public final void clearHighlight() {
        if (selectedHolder != null) {
            // Only colours change here; selectedHolder and selectedPosition keep their values, so
            // callers that want no selection reset them as well.
            selectedHolder.card.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, ColorResources.event_background)));
            selectedHolder.card.setStrokeColor(ContextCompat.getColor(context, ColorResources.stroke_color));
        }
    }
}
