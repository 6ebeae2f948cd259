/*
 * Lists a player's links as rows and marks two of them. The row at focusedPosition gets the stroke
 * background, and its holder is kept in currentHolder. The row at selectedPosition gets the TV
 * background, and its holder is kept in previousHolder. When both positions are the same row, the
 * TV background wins because it is set last. Row clicks go to LinkClickListener with action code
 * 2, and selectLink moves the selected mark. activity and links must be set before use; activity
 * is also the context used for inflating.
 */
package app.tv.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.LinkItem;
import app.player.handlers.DrawableResources;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import androidx.recyclerview.widget.RecyclerView;
import app.tv.handlers.StringArraySerializer;
import app.ui.LinkClickListener;

import com.weltetec.info.tv.TvPlayerActivity;

import java.util.ArrayList;

public final class LinkAdapter extends RecyclerView.Adapter {
    public ArrayList links;
    public TvPlayerActivity activity;
    public int focusedPosition;
    public StringArraySerializer playerHolder;
    public LinkViewHolder currentHolder;
    public int selectedPosition;
    public LinkViewHolder previousHolder;
    
    @Override
    public final int getItemCount() {
        return links.size();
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
        LinkItem link = (LinkItem) links.get(position);
        ((LinkViewHolder) holder).titleText.setText(link.title);
        // The focused row is remembered in currentHolder so that selectLink can restore its stroke
        // later.
        if (position == focusedPosition) {
            View container = ((LinkViewHolder) holder).container;
            container.setBackgroundResource(DrawableResources.links_bg_stroke);
            currentHolder = (LinkViewHolder) holder;
        } else {
            View container = ((LinkViewHolder) holder).container;
            container.setBackgroundResource(DrawableResources.links_bg);
        }
        // The picked row keeps its TV background when it is bound again, and stays previousHolder.
        if (position == selectedPosition) {
            ((LinkViewHolder) holder).container.setBackgroundResource(DrawableResources.links_bg_for_tv);
            previousHolder = (LinkViewHolder) holder;
        }
        ((LinkViewHolder) holder).container.setOnClickListener(new LinkClickListener(this, (LinkViewHolder) holder, position, link, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(LayoutResources.item_link, parent, false);
        LinkViewHolder holder = new LinkViewHolder(view);

        holder.container = (LinearLayout) view.findViewById(IdResources.player_links_layout_btn);

        holder.titleText = ((TextView) view.findViewById(IdResources.player_links_text_view));

        return holder;
    }

    public final void selectLink(LinkViewHolder holder, int position) {
        // A null holder, or the row already selected, changes nothing.
        if (holder != null && selectedPosition != position) {
            // The old selected row goes back to the plain background, then the focused row gets
            // its stroke again. For example, with focus and selection both on row 1, picking row 3
            // leaves row 1 stroked and row 3 with the TV background.
            if (previousHolder != null) previousHolder.container.setBackgroundResource(DrawableResources.links_bg);
            if (currentHolder != null) currentHolder.container.setBackgroundResource(DrawableResources.links_bg_stroke);
            selectedPosition = -1;
            holder.container.setBackgroundResource(DrawableResources.links_bg_for_tv);
            previousHolder = holder;
            selectedPosition = position;
        }
    }
}
