package app.channels;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tv.list.ChannelViewHolder;

/**
 * Scroll listener of the D-pad grids, by kind: 1 = ChannelFragment, 2 = FavoriteChannelsFragment,
 * 3 = SportsChannelsFragment, 4 = CategoriesFragment (which only needs the selection part).
 *
 * After every scroll or layout it records the last visible position (lastVisibleIndex) while the
 * grid shows its top, and -1 once the top has scrolled away, so hasNextPage()/hasMoreItems() tell
 * whether the whole list is on screen.
 *
 * When the grid comes to rest, a selection that a key could not make because the target card was
 * not laid out yet (keyHandled false) is made now, unless focus is up on the toolbar / top row.
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final BaseFragment fragment;

    public RecyclerScrollListener(int kind, BaseFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) settle(recyclerView);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        int last = layoutManager.findFirstVisibleItemPosition() > 0 ? -1 : layoutManager.findLastVisibleItemPosition();
        switch (kind) {
            case 1:
                ((ChannelFragment) fragment).lastVisibleIndex = last;
                break;
            case 2:
                ((FavoriteChannelsFragment) fragment).lastVisibleIndex = last;
                break;
            case 3:
                ((SportsChannelsFragment) fragment).lastVisibleIndex = last;
                break;
            default:
                break;
        }
        // A jump (scrollToPosition) only reports onScrolled after its layout, with the grid idle.
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) settle(recyclerView);
    }

    public final void settle(RecyclerView recyclerView) {
        switch (kind) {
            case 1:
                ChannelFragment channelFragment = (ChannelFragment) fragment;
                if (channelFragment.focusArea == 1 && !channelFragment.keyHandled) {
                    int index = channelFragment.selectedIndex;
                    ChannelViewHolder holder = (ChannelViewHolder) recyclerView.findViewHolderForAdapterPosition(index);
                    if (holder != null) {
                        channelFragment.adapter.selectChannel(holder, index);
                        channelFragment.keyHandled = true;
                    }
                }
                return;
            case 2:
                FavoriteChannelsFragment favoriteFragment = (FavoriteChannelsFragment) fragment;
                if (!favoriteFragment.keyHandled && !favoriteFragment.atTop) favoriteFragment.focusCurrentItem();
                return;
            case 3:
                SportsChannelsFragment sportsFragment = (SportsChannelsFragment) fragment;
                if (!sportsFragment.keyHandled && !sportsFragment.atTop) sportsFragment.focusCurrentItem();
                return;
            default:
                CategoriesFragment categoriesFragment = (CategoriesFragment) fragment;
                if (!categoriesFragment.atTop) categoriesFragment.highlight(categoriesFragment.focusedIndex);
        }
    }
}
