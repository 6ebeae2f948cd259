/*
 * Inflates one category card per CategoryItem and fills it on each bind with the title, the logo
 * and a click listener. The listener holds this adapter and the item, so a click can reach
 * context, callback and categoryFragment through the adapter.
 */
package app.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;

import app.channels.ui.AppJsonCallback;
import app.channels.ui.CategoryChannelsFragment;
import app.model.CategoryItem;
import app.player.handlers.DrawableResources;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import app.ui.CardViewHolder;
import app.ui.PlaylistClickListener;

import java.util.ArrayList;

/**
 * The phone category grid (CategoryFragment): a card per category; a tap opens the category's
 * channels in categoryFragment (PlaylistClickListener kind 0), which it creates on the first tap.
 * callback leads back to the grid fragment and from there to MainActivity.
 */
public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Glide loads logos with this context, so it must be set before a card with a logo is bound.
     */
    public Context context;
    public AppJsonCallback callback;
    /**
     * A raw list: each element must be a CategoryItem, or onBindViewHolder throws
     * ClassCastException.
     */
    public ArrayList items = new ArrayList();
    public CategoryChannelsFragment categoryFragment;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_category, parent, false);
        CardViewHolder holder = new CardViewHolder(view);
        // The views are looked up once per holder here and reused whenever the holder is rebound.
        holder.cardView = (MaterialCardView) view.findViewById(IdResources.category_card);
        holder.titleView = view.findViewById(IdResources.category_text_view);
        holder.imageView = view.findViewById(IdResources.category_img);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CardViewHolder holder = (CardViewHolder) viewHolder;
        CategoryItem item = (CategoryItem) items.get(position);
        holder.titleView.setText(item.name);
        holder.titleView.setSelected(true);
        // A null or empty logo shows the icon directly with no Glide request; otherwise the icon
        // is the placeholder until the image loads.
        if (item.logo == null || item.logo.isEmpty()) {
            holder.imageView.setImageResource(DrawableResources.icon);
        } else {
            Glide.with(context).load(item.logo).placeholder(DrawableResources.icon).into(holder.imageView);
        }
        // A new listener is made on every bind, because a recycled holder now shows a different
        // item.
        holder.cardView.setOnClickListener(new PlaylistClickListener(this, item, item.name, 0));
    }
}
