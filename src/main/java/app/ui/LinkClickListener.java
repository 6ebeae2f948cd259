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

/**
 * Kind 0 selects a link on the phone player. Kind 1 opens a TV channel. Any other value selects a
 * link on the TV player.
 */
public final class LinkClickListener implements View.OnClickListener
{

    public final int kind;

    public final RecyclerView.Adapter owner;
    public final RecyclerView.ViewHolder viewHolder;
    public final int position;
    public final Object link;


    public LinkClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int i, Object obj, int i2) {
        this.kind = i2;
        this.owner = adapter;
        this.viewHolder = holder;
        this.position = i;
        this.link = obj;
    }


    @Override
    public final void onClick(View v) {

        switch (kind) {
            case 0:
                LinkAdapter adapter = (LinkAdapter) owner;

                LinkViewHolder selectedHolder = adapter.selectedHolder;
                // The previously selected link gets the unselected background that matches the
                // orientation.
                int resId = adapter.isPortrait ? DrawableResources.links_bg_potrait : DrawableResources.links_bg;

                selectedHolder.buttonLayout.setBackgroundResource(resId);

                LinkViewHolder holder2 = (LinkViewHolder) viewHolder;

                holder2.buttonLayout.setBackgroundResource(DrawableResources.links_bg_stroke);

                int position2 = position;
                adapter.selectedPosition = position2;

                adapter.selectedHolder = holder2;

                LinkItem item = (LinkItem) this.link;

                String host = item.url.replaceAll("\\\\", "");

                String link2 = host.replaceAll("]", "");

                String url = link2.replaceAll("\"", "");

                String link = item.drmUrl;

                String link3 = item.drmKey;

                int i = item.drmType;

                PlayerActivity playerActivity = (PlayerActivity) adapter.linkSource.activity;

                // The chosen stream and DRM values are stored on the activity and also passed to
                // play.
                playerActivity.streamUrl = url;

                playerActivity.drmUrl = link;

                playerActivity.drmKey = link3;

                playerActivity.drmType = i;

                playerActivity.play(url, link, link3, null);

                break;
            case 1:
                app.tv.list.ChannelAdapter channelAdapter = (app.tv.list.ChannelAdapter) owner;

                app.tv.list.ChannelViewHolder viewHolder2 = (app.tv.list.ChannelViewHolder) viewHolder;

                int position = this.position;

                channelAdapter.selectChannel(viewHolder2, position);

                Channel link4 = (Channel) this.link;

                String host3 = link4.url;

                // A "custom" type is sent as the isEncoded extra.
                boolean encoded = link4.type.equals("custom");

                Context context = channelAdapter.context;

                Intent intent = new Intent(context, TvPlayerActivity.class);

                intent.putExtra("links", host3);

                intent.putExtra("isEncoded", encoded);

                // The tapped position is passed to the player as the "position" extra.
                intent.putExtra("position", position);

                context.startActivity(intent);

                break;
            default:
                app.tv.list.LinkAdapter linkAdapter = (app.tv.list.LinkAdapter) owner;

                app.tv.list.LinkViewHolder previousHolder = linkAdapter.previousHolder;

                if (previousHolder != null) {

                    previousHolder.container.setBackgroundResource(DrawableResources.links_bg);

                }
                // currentHolder must be non-null here. The previous holder is reset only when
                // present.
                linkAdapter.currentHolder.container.setBackgroundResource(DrawableResources.links_bg);

                app.tv.list.LinkViewHolder holder = (app.tv.list.LinkViewHolder) viewHolder;

                holder.container.setBackgroundResource(DrawableResources.links_bg_stroke);

                linkAdapter.focusedPosition = this.position;
                linkAdapter.selectedPosition = this.position;

                linkAdapter.currentHolder = holder;
                // Both fields now point at the tapped holder, so the next click resets it.
                linkAdapter.previousHolder = holder;

                LinkItem item2 = (LinkItem) this.link;

                // Uses the same character stripping as kind 0.
                String url2 = item2.url.replaceAll("\\\\", "").replaceAll("]", "").replaceAll("\"", "");

                String link5 = item2.drmUrl;

                String link6 = item2.drmKey;

                int drmType = item2.drmType;

                TvPlayerActivity playerActivity2 = (TvPlayerActivity) linkAdapter.activity;

                playerActivity2.streamUrl = url2;

                playerActivity2.drmUrl = link5;

                playerActivity2.drmKey = link6;

                playerActivity2.drmType = drmType;

                playerActivity2.startPlayback(url2, link5, link6, null);

                break;
        }
    }
}
