/*
 * Handles a tap on a stream link or on a TV channel row, chosen by kind. Kind 0 (LinkAdapter) and
 * any kind other than 0 or 1 (app.tv.list.LinkAdapter) move the highlight to the tapped row and
 * clean the link's URL. They then store the URL and its DRM details on the player activity and
 * start playback there. Kind 1 (app.tv.list.ChannelAdapter) selects the channel and launches
 * TvPlayerActivity with the channel's links in the intent. Playback uses the position and link
 * captured when the row was bound.
 */
package app.ui;

import app.model.LinkItem;
import app.model.Channel;
import app.player.handlers.DrawableResources;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.weltetec.info.PlayerActivity;
import com.weltetec.info.tv.TvPlayerActivity;

public final class LinkClickListener implements View.OnClickListener
{

    public final int kind;

    public final RecyclerView.Adapter owner;
    public final RecyclerView.ViewHolder viewHolder;
    public final int position;
    /**
     * A Channel for kind 1, a LinkItem for every other kind.
     */
    public final Object link;


    public LinkClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position, Object link, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.viewHolder = holder;
        this.position = position;
        this.link = link;
    }


    @Override
    public final void onClick(View v) {

        switch (kind) {
            case 0:
                LinkAdapter adapter = (LinkAdapter) owner;

                LinkViewHolder selectedHolder = adapter.selectedHolder;
                int resId = adapter.isPortrait ? DrawableResources.links_bg_potrait : DrawableResources.links_bg;

                // The same background swap as LinkAdapter.selectLink, except that it also runs
                // when the tapped row is already the selected one.
                selectedHolder.buttonLayout.setBackgroundResource(resId);

                LinkViewHolder clickedHolder = (LinkViewHolder) viewHolder;

                clickedHolder.buttonLayout.setBackgroundResource(DrawableResources.links_bg_stroke);

                adapter.selectedPosition = position;

                adapter.selectedHolder = clickedHolder;

                LinkItem item = (LinkItem) this.link;

                String withoutBackslashes = item.url.replaceAll("\\\\", "");

                String withoutBrackets = withoutBackslashes.replaceAll("]", "");

                String url = withoutBrackets.replaceAll("\"", "");

                String drmUrl = item.drmUrl;

                String drmKey = item.drmKey;

                int drmType = item.drmType;

                PlayerActivity playerActivity = (PlayerActivity) adapter.linkSource.activity;

                // The URL and DRM values are stored on the activity before play is called; drmType
                // is stored, but play receives only the URL, the DRM URL and the key.
                playerActivity.streamUrl = url;

                playerActivity.drmUrl = drmUrl;

                playerActivity.drmKey = drmKey;

                playerActivity.drmType = drmType;

                playerActivity.play(url, drmUrl, drmKey, null);

                break;
            case 1:
                app.tv.list.ChannelAdapter channelAdapter = (app.tv.list.ChannelAdapter) owner;

                app.tv.list.ChannelViewHolder channelHolder = (app.tv.list.ChannelViewHolder) viewHolder;

                int position = this.position;

                // Selection is updated before the new activity starts, with the same position that
                // goes into the intent.
                channelAdapter.selectChannel(channelHolder, position);

                Channel channel = (Channel) this.link;

                String links = channel.url;

                boolean encoded = channel.type.equals("custom");

                Context context = channelAdapter.context;

                Intent intent = new Intent(context, TvPlayerActivity.class);

                // Extras: "links" holds the channel URL, "isEncoded" is true for custom channels,
                // and "position" is the row index.
                intent.putExtra("links", links);

                intent.putExtra("isEncoded", encoded);

                intent.putExtra("position", position);

                context.startActivity(intent);

                break;
            default:
                app.tv.list.LinkAdapter linkAdapter = (app.tv.list.LinkAdapter) owner;

                app.tv.list.LinkViewHolder previousHolder = linkAdapter.previousHolder;

                if (previousHolder != null) {

                    // Both tracked holders are reset to the plain background before the tapped row
                    // gets the stroke.
                    previousHolder.container.setBackgroundResource(DrawableResources.links_bg);

                }
                linkAdapter.currentHolder.container.setBackgroundResource(DrawableResources.links_bg);

                app.tv.list.LinkViewHolder holder = (app.tv.list.LinkViewHolder) viewHolder;

                holder.container.setBackgroundResource(DrawableResources.links_bg_stroke);

                // Focus and selection both move to the tapped row, and afterwards both holder
                // references point at it.
                linkAdapter.focusedPosition = this.position;
                linkAdapter.selectedPosition = this.position;

                linkAdapter.currentHolder = holder;
                linkAdapter.previousHolder = holder;

                LinkItem tvItem = (LinkItem) this.link;

                // The same cleaning as on the kind 0 path.
                String tvUrl = tvItem.url.replaceAll("\\\\", "").replaceAll("]", "").replaceAll("\"", "");

                String tvDrmUrl = tvItem.drmUrl;

                String tvDrmKey = tvItem.drmKey;

                int tvDrmType = tvItem.drmType;

                TvPlayerActivity tvPlayerActivity = linkAdapter.activity;

                tvPlayerActivity.streamUrl = tvUrl;

                tvPlayerActivity.drmUrl = tvDrmUrl;

                tvPlayerActivity.drmKey = tvDrmKey;

                tvPlayerActivity.drmType = tvDrmType;

                tvPlayerActivity.startPlayback(tvUrl, tvDrmUrl, tvDrmKey, null);

                break;
        }
    }
}
