/*
 * Shows a player's alternative stream links as buttons and keeps one of them highlighted.
 * selectedPosition and selectedHolder track the highlighted row. onBindViewHolder records the
 * holder whenever it binds that position. selectLink, or a tap handled by LinkClickListener, moves
 * the stroke background from the old holder to the new one without rebinding. isPortrait picks
 * which plain background the unselected rows get.
 */
package app.ui;

import app.model.LinkItem;
import app.player.handlers.DrawableResources;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import app.util.LinkSource;
import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetec.info.PlayerActivity;

import java.util.ArrayList;

public final class LinkAdapter extends RecyclerView.Adapter
{

    public final PlayerActivity activity;

    public final ArrayList links;
    public final LinkSource linkSource;

    /**
     * Starts at 0, so the first link is highlighted until another is chosen.
     */
    public int selectedPosition = 0;

    /**
     * The holder showing selectedPosition; it stays null until that row is bound or a link is
     * selected.
     */
    public LinkViewHolder selectedHolder;
    public boolean isPortrait;


    public LinkAdapter(PlayerActivity activity, ArrayList links, LinkSource linkSource)
    {

        this.activity = activity;

        this.links = links;

        this.linkSource = linkSource;

    }


    @Override
    public final int getItemCount()
    {

        return this.links.size();

    }


    @Override
    public final long getItemId(int position)
    {

        return (long) position;

    }


    @Override
    public final int getItemViewType(int position)
    {

        // Because each position has its own view type, a holder is only reused for its own row, so
        // selectedHolder keeps showing the selected link.
        return position;

    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position)
    {

        LinkViewHolder linkViewHolder = (LinkViewHolder) baseViewHolder;

        LinkItem linkItem = (LinkItem) this.links.get(position);

        (linkViewHolder.titleView).setText(linkItem.title);

        // Example: with selectedPosition 2, row 2 gets the stroke and becomes selectedHolder,
        // while rows 0, 1 and 3 get the portrait or landscape background.
        if (position == this.selectedPosition) {

            linkViewHolder.buttonLayout.setBackgroundResource(DrawableResources.links_bg_stroke);

            this.selectedHolder = linkViewHolder;

        } else {

            if (this.isPortrait) {

                linkViewHolder.buttonLayout.setBackgroundResource(DrawableResources.links_bg_potrait);

            } else {

                linkViewHolder.buttonLayout.setBackgroundResource(DrawableResources.links_bg);

            }
        }

        // A new listener is made on each bind, carrying this holder, its position and the link,
        // because a tap needs all three.
        linkViewHolder.buttonLayout.setOnClickListener(new LinkClickListener(this, linkViewHolder, position, linkItem, 0));
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View view = LayoutInflater.from(this.activity).inflate(LayoutResources.item_link, parent, false);

        LinkViewHolder holder = new LinkViewHolder(view);

        holder.buttonLayout = (LinearLayout) view.findViewById(IdResources.player_links_layout_btn);

        holder.titleView = (TextView) view.findViewById(IdResources.player_links_text_view);

        return holder;

    }


    public final void selectLink(LinkViewHolder linkViewHolder, int position)
    {

        // A null holder, or a position that is already selected, leaves the highlight unchanged.
        if (linkViewHolder == null)
        {

            return;

        }
        if (this.selectedPosition == position)
        {

            return;

        }

        LinkViewHolder previousHolder = this.selectedHolder;

        if (previousHolder != null) {

            // The old row falls back to the plain background for the current orientation.
            previousHolder.buttonLayout.setBackgroundResource(this.isPortrait ? DrawableResources.links_bg_potrait : DrawableResources.links_bg);

        }

        linkViewHolder.buttonLayout.setBackgroundResource(DrawableResources.links_bg_stroke);

        this.selectedPosition = position;

        this.selectedHolder = linkViewHolder;

    }

}
