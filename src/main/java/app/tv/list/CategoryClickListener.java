/*
 * Handles a click on a category card: it moves the red highlight to that card, builds the channel
 * list address and brings up the channel list. On the first click it fills the adapter's
 * ChannelSelectionState and puts a new ChannelFragment into the channels container with a fragment
 * transaction. Later clicks reuse that fragment through openChannelList. In both cases it then
 * records the fragment on the host TvActivity, marks a sub page as open, hides the button row and
 * the categories and favorites containers, and shows the channels container. The adapter's context
 * must be a FragmentActivity, and its host and selectionState must be set.
 */
package app.tv.list;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import app.channels.ChannelFragment;
import app.model.CategoryItem;
import app.player.handlers.IdResources;
import app.channels.ChannelSelectionState;
import app.util.AppUtils;
import com.weltetec.info.tv.TvActivity;
import com.google.android.material.card.MaterialCardView;

public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final CategoryViewHolder holder;
    public final int position;
    public final CategoryItem category;
    public final String categoryName;

    /**
     * All values are fixed when the card is bound; position is the row's position at that bind.
     */
    public CategoryClickListener(CategoryAdapter adapter, CategoryViewHolder holder, int position, CategoryItem category, String categoryName) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.category = category;
        this.categoryName = categoryName;
    }

    @Override
    public final void onClick(View v) {
        // Tapping the row that is already selected keeps its highlight. The previous row is reset
        // before this one turns red. Position 0 is selected before any card is (no holder yet).
        if (adapter.selectedPosition != position || adapter.selectedHolder == null) {
            adapter.clearHighlight();
            MaterialCardView card = holder.card;
            card.setStrokeColor(Color.RED);
            card.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
            adapter.selectedHolder = holder;
            adapter.selectedPosition = position;
        }
        String url = category.url;
        String type = category.type;
        // For type "custom" the stored url is a path joined onto the API host from AppUtils, so
        // host "h" and url "/x" give "h/x"; other types use the url as stored.
        if (type.equals("custom")) url = AppUtils.getApiHost(adapter.context) + category.url;
        if (adapter.channelFragment == null) {
            // The state object is filled before the fragment is created and added, so it already
            // holds this category's title, address and type.
            ChannelSelectionState state = adapter.selectionState;
            state.title = categoryName;
            state.currentUrl = url;
            state.listType = type;
            adapter.channelFragment = new ChannelFragment();
            FragmentManager fm = ((FragmentActivity) adapter.context).getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            int containerId = IdResources.channels_fragment_container;
            // A zero id cannot name a container, so the transaction is refused with this exception
            // before replace is called.
            if (containerId == 0) {
                throw new IllegalArgumentException("Must use non-zero containerViewId");
            }
            // 2 is the replace operation
            ft.replace(containerId, adapter.channelFragment, null);
            // commit only schedules the transaction; the fragment is attached later on the main
            // thread, after onClick returns.
            ft.commit();
        } else {
            // With a fragment already in place, it reloads its list for this category instead of
            // being replaced.
            adapter.channelFragment.openChannelList(categoryName, url, type);
        }
        TvActivity activity = adapter.host.activity;
        ChannelFragment fragment = adapter.channelFragment;
        // The activity's flags and fragment references are set on every click, whether the
        // fragment is new or reused.
        activity.subPageOpen = true;
        activity.currentFragment = fragment;
        activity.visibleFragment = fragment;
        activity.topBinding.buttonRow.setVisibility(View.GONE);
        ((FragmentContainerView) activity.layoutBinding.categoriesContainer).setVisibility(View.GONE);
        ((FragmentContainerView) activity.layoutBinding.favoritesContainer).setVisibility(View.GONE);
        ((FragmentContainerView) activity.layoutBinding.channelsContainer).setVisibility(View.VISIBLE);
    }
}
