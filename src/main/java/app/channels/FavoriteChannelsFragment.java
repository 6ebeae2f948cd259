/*
 * Shows a favourites channel list in a RecyclerView and drives it with a remote's D-pad.
 * onCreateView binds the views. onViewCreated either starts a background ChannelTask to load the
 * list or reuses the list already held, and showChannels installs or refreshes the adapter and
 * publishes the list as app.favoriteList. handleKeyEvent moves a selection index through the
 * adapter: it steps 6 positions for up and down, wraps at the ends, and scrolls when the target is
 * near the visible edge. A held centre/enter key schedules a task after 500 ms, and a release
 * clicks the selected card; filterChannels narrows the shown list while channels keeps the full
 * one.
 */
package app.channels;

import app.binding.CallbackTask;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import app.tv.list.ChannelAdapter;
import app.tv.list.ChannelViewHolder;
import app.util.AppUtils;
import views.FavoriteBinding;
import app.model.Channel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weltetec.info.app.ProApplication;
import com.weltetec.info.tv.CustomLayoutManager;

import java.util.ArrayList;

public class FavoriteChannelsFragment extends BaseFragment {

    public FavoriteBinding binding;
    public ProApplication app;

    /**
     * Each key event sets this to false, and it turns true only when focusCurrentItem finds a
     * laid-out holder and selects it, so it records whether the last move selected a card at once.
     */
    public boolean keyHandled = true;
    /**
     * Read from the layout manager in showChannels; hasMoreItems compares it with the list size to
     * decide whether a move past either end jumps straight to the other end.
     */
    public int lastVisibleIndex;
    /**
     * Target adapter position for the next selection; every arrow branch sets it before scrollTo
     * or focusCurrentItem reads it.
     */
    public int focusedIndex;

    /**
     * True while focus is outside the list: the first DOWN press only clears it and applies the
     * highlight, and UP from the first 6 positions sets it again and clears the highlight;
     * showChannels reads it so rebound cards keep the same highlight state.
     */
    public boolean atTop = true;
    public ChannelAdapter adapter;
    /**
     * Always true here, so showChannels publishes the list to app.favoriteList and both destroy
     * callbacks clear it.
     */
    public final boolean sharesData = true;
    /**
     * The full, unfiltered list; filterChannels builds filtered copies from it and restores it on
     * an empty query, and because it survives view recreation onViewCreated can skip reloading.
     */
    public ArrayList channels;
    public CustomLayoutManager layoutManager;
    /**
     * Created on the first centre/enter press together with holdTask and reused afterwards, so
     * removeCallbacks on release cancels the same Runnable that was posted.
     */
    public Handler handler;
    public ChannelTask holdTask;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        app = (ProApplication) requireActivity().getApplication();
        binding.refreshLayout.setRefreshing(true);

        // Pull-to-refresh runs a CallbackTask with code 8 bound to this fragment.
        binding.refreshLayout.setOnRefreshListener(new CallbackTask(8, this));

        // A null list means nothing is loaded yet, so ChannelTask with code 0 runs on a new
        // thread; a list still held from an earlier view is shown at once, which also restores
        // app.favoriteList cleared in onDestroyView.
        if (channels == null) {
            new Thread(new ChannelTask(this, 0)).start();
        } else {
            showChannels(channels);
        }
    }

    @Override
    public final boolean handleKeyEvent(int action, int keyCode) {
        // No adapter means showChannels has not run yet, so keys are left to the caller.
        if (adapter == null) return false;

        keyHandled = false;

        if (action == KeyEvent.ACTION_DOWN) {

            int pos = adapter.selectedPosition;
            int total = adapter.channels.size();
            int last = total - 1;
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            int firstVisible = layoutManager.findFirstVisibleItemPosition();

            // LEFT
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // LEFT with 20 channels: pos 0 with lastVisibleIndex 11 makes hasMoreItems true,
                // so focus jumps at once to 19; pos 12 equal to firstVisible smooth-scrolls to 11;
                // otherwise pos - 1 is selected, or last when every item is already visible.
                if (pos == 0 && hasMoreItems()) {
                    focusedIndex = last;
                    scrollTo(last, false);
                } else if (pos != 0 && pos == firstVisible) {
                    focusedIndex = pos - 1;
                    scrollTo(focusedIndex, true);
                } else {
                    focusedIndex = pos == 0 ? last : pos - 1;
                    focusCurrentItem();
                }
                updateTopFlag();
                return true;
            }

            // RIGHT
            else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // RIGHT mirrors LEFT: from last with hidden items it jumps to 0, from the last
                // visible card it smooth-scrolls one on, and otherwise it selects pos + 1 or wraps
                // to 0.
                if (pos == last && hasMoreItems()) {
                    focusedIndex = 0;
                    scrollTo(0, false);
                } else if (pos != last && pos == lastVisible) {
                    focusedIndex = pos + 1;
                    scrollTo(focusedIndex, true);
                } else {
                    focusedIndex = pos == last ? 0 : pos + 1;
                    focusCurrentItem();
                }
                updateTopFlag();
                return true;
            }

            // DOWN
            else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // The first DOWN only brings focus into the list and leaves the selection where it
                // is.
                if (atTop) {
                    atTop = false;
                    adapter.applyHighlight();
                    return true;
                }
                // DOWN with 20 channels (last 19): pos 15 is past 13, so with hidden items focus
                // wraps to 0; pos 8 with lastVisible 11 is past 5, so it smooth-scrolls to 14; pos
                // 2 with lastVisible 17 selects 8 directly.
                int targetDownIndex = Math.min(last, pos + 6);
                if (pos > (last - 6) && hasMoreItems()) {
                    focusedIndex = 0;
                    scrollTo(0, false);
                } else if (pos > (lastVisible - 6)) {
                    focusedIndex = targetDownIndex;
                    scrollTo(targetDownIndex, true);
                } else {
                    focusedIndex = targetDownIndex;
                    focusCurrentItem();
                }
                updateTopFlag();
                return true;
            }

            // UP
            else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // From any of the first 6 positions UP leaves the list instead of moving, so the
                // branches below only ever see pos of 6 or more.
                if (pos < 6) {
                    atTop = true;
                    adapter.clearHighlight();
                    return true;
                }
                int targetUpIndex = Math.max(0, pos - 6);
                if (pos < 6 && hasMoreItems()) {
                    focusedIndex = last;
                    scrollTo(last, false);
                } else if (pos < (firstVisible + 6)) {
                    focusedIndex = targetUpIndex;
                    scrollTo(targetUpIndex, true);
                } else {
                    focusedIndex = targetUpIndex;
                    focusCurrentItem();
                }
                updateTopFlag();
                return true;
            }

            // Run the hold action after 500 ms unless the key is released first
            else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                    holdTask = new ChannelTask(this, 1);
                }
                // Key repeat sends more ACTION_DOWN events while the key stays down; enterHeld
                // lets only the first of them post holdTask.
                if (!enterHeld) handler.postDelayed(holdTask, 500);
                enterHeld = true;
                return true;
            }

        } else if (action == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            enterHeld = false;
            // Cancels the hold task if 500 ms have not passed; if it already ran, this has no
            // effect and the release still goes on to the click check.
            if (handler != null) handler.removeCallbacks(holdTask);
            // While the adapter reports favoriteDialogOpen, a release does not click the card.
            if (!adapter.favoriteDialogOpen) {
                ChannelViewHolder holder = adapter.selectedHolder;
                if (holder != null) {
                    holder.card.callOnClick();
                }
            }
            return true;
        }

        // Other keys, and releases of keys other than centre/enter, are not consumed.
        return false;
    }

    @Override
    public final void filterChannels(String query) {
        if (channels == null) {
            return;
        }

        // An empty query brings back the full list, and the message text is reset so it reads
        // right if the message is shown later.
        if (query.isEmpty()) {
            adapter.setChannels(channels);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyText.setVisibility(View.GONE);
            binding.emptyText.setText("Channels not available!");
        } else {
            // Case-insensitive substring match using default-locale lowercasing; a channel with a
            // null name never matches. Example: query "ort" keeps "Sport 1" and drops "News".
            ArrayList filtered = new ArrayList<>();
            for (Channel channel : (ArrayList<Channel>) channels) {
                if (channel.name != null && channel.name.toLowerCase().contains(query.toLowerCase())) {
                    filtered.add(channel);
                }
            }

            // With no match the list is hidden and the message shown, while the adapter keeps its
            // previous contents.
            if (filtered.isEmpty()) {
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyText.setVisibility(View.VISIBLE);
                binding.emptyText.setText("No Channel Found.");
            } else {
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.emptyText.setVisibility(View.GONE);
                adapter.setChannels(filtered);
            }
        }
    }

    /**
     * With 20 items this is true for any lastVisibleIndex below 19.
     */
    public final boolean hasMoreItems() {
        return lastVisibleIndex < adapter.channels.size() - 1;
    }

    /**
     * When no holder exists at focusedIndex, neither the selection nor keyHandled changes.
     */
    public final void focusCurrentItem() {
        ChannelViewHolder holder = (ChannelViewHolder) binding.recyclerView.findViewHolderForAdapterPosition(focusedIndex);
        if (holder != null) {
            adapter.selectChannel(holder, focusedIndex);
            keyHandled = true;
        }
    }

    /**
     * Scrolls the list to focusedIndex (smoothly, or at once) and selects it; a card that is not
     * laid out yet is selected by RecyclerScrollListener once the list comes to rest.
     */
    public final void scrollTo(int position, boolean smooth) {
        // An empty list (e.g. every favourite removed) has no position to go to.
        if (position < 0) return;
        if (smooth) binding.recyclerView.smoothScrollToPosition(position);
        else binding.recyclerView.scrollToPosition(position);
        focusCurrentItem();
    }

    public final void updateTopFlag() {
        // True once focus is at position 6 or beyond: 5 gives false, 6 gives true.
        if (focusedIndex >= 6) pastFirstRow = true;
        else pastFirstRow = false;
    }

    public final void showChannels(ArrayList channelList) {
        channels = channelList;
        if (sharesData) app.favoriteList = channelList;
        // The first call builds the adapter, layout manager and scroll listener once; later calls
        // reuse them and swap the data, with highlightOnBind following atTop so rebound cards are
        // highlighted only while focus is in the list.
        if (adapter == null) {
            adapter = new ChannelAdapter(requireActivity(), channelList);
            adapter.isFavoritesList = true;
            adapter.highlightOnBind = false;
            binding.recyclerView.setHasFixedSize(true);
            binding.recyclerView.setAdapter(adapter);
            layoutManager = new CustomLayoutManager(6);
            binding.recyclerView.setLayoutManager(layoutManager);
            binding.recyclerView.addOnScrollListener(new RecyclerScrollListener(2, this));
        } else {
            adapter.highlightOnBind = !atTop;
            adapter.setChannels(channelList);
        }
        lastVisibleIndex = layoutManager.findLastVisibleItemPosition();
        // Ends the spinner started in onViewCreated or by a pull-to-refresh.
        binding.refreshLayout.setRefreshing(false);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the root is the SwipeRefreshLayout, which the binding receives
        // both as its root and as refreshLayout.
        final View root = inflater.inflate(LayoutResources.fragment_tv_favorite, null, false);

        // id always holds the ID looked up last, so when a recursive lookup fails the exception
        // names that view.
        int id = IdResources.not_available;
        TextView textView = (TextView) AppUtils.findViewByIdRecursive(root, id);
        if (textView != null) {

            id = IdResources.recycler_view;
            RecyclerView recyclerView = (RecyclerView) AppUtils.findViewByIdRecursive(root, id);
            if (recyclerView != null) {
                binding = new FavoriteBinding((SwipeRefreshLayout) root, textView, recyclerView, (SwipeRefreshLayout) root);
                return (SwipeRefreshLayout) root;
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onDestroy() {
        // onDestroy and onDestroyView do the same work: drop the shared favorites reference.
        if (sharesData) {
            app.favoriteList = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        if (sharesData) {
            app.favoriteList = null;
        }
        super.onDestroyView();

    }

}
