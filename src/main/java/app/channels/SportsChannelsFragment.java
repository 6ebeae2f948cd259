/*
 * Shows a channel list loaded from the address given in the "api" argument and drives it with a
 * remote's D-pad. onCreate reads the address. onCreateView binds six views and starts
 * ChannelLoader.load with either that address or one built by ChannelLoader.buildUrl, splitting
 * off a header part after "|". showChannels installs or refreshes the adapter and publishes the
 * list as app.channelList. handleKeyEvent forwards everything to delegate when one is set;
 * otherwise it runs the 6-step navigation, wrap-around and 500 ms hold logic, and filterChannels
 * narrows the shown list while channels keeps the full one.
 */
package app.channels;

import app.binding.CallbackTask;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import app.tv.list.ChannelAdapter;
import app.tv.list.ChannelViewHolder;
import app.util.AppUtils;
import app.layouts.LayoutBindings;
import app.loader.ChannelLoader;
import app.links.LinkUtils;
import okhttp3.Headers;
import app.model.Channel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetec.info.app.ProApplication;
import com.weltetec.info.tv.CustomLayoutManager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class SportsChannelsFragment extends BaseFragment {

    public LayoutBindings binding;
    public ProApplication app;

    /**
     * Set to false at the start of each key event and to true only when focusCurrentItem selects a
     * holder that is already laid out.
     */
    public boolean keyHandled = true;
    /**
     * Taken from the layout manager on the first showChannels call only; hasMoreItems uses it to
     * allow wrap-around jumps.
     */
    public int lastVisibleIndex;
    /**
     * Position that the next scrollTo or focusCurrentItem selects; each arrow branch sets it
     * first.
     */
    public int focusedIndex;

    /**
     * True while focus is outside the list: the first DOWN clears it and applies the highlight,
     * and UP from positions 0 to 5 sets it again and clears the highlight.
     */
    public boolean atTop = true;
    public ChannelAdapter adapter;
    /**
     * The "api" argument as given, possibly with a "|" header part; when it is absolute,
     * adapter.listAddress receives it unchanged.
     */
    public String apiUrl;
    public boolean isAbsoluteUrl;
    /**
     * The full, unfiltered list; filterChannels filters from it and restores it on an empty query.
     */
    public ArrayList channels;
    public CustomLayoutManager layoutManager;
    /**
     * The activity, kept from onCreateView so showChannels can build the adapter.
     */
    public Context context;
    /**
     * Created lazily on the first centre/enter press, together with holdTask, so the release
     * cancels the same Runnable that was posted.
     */
    public Handler handler;
    public SelectTask holdTask;
    /**
     * When set, every key event goes to it and none of this fragment's own navigation runs.
     */
    public ChannelFragment delegate;

    @Override
    public final boolean handleKeyEvent(int action, int keyCode) {
        if (delegate != null) {
            return delegate.handleKeyEvent(action, keyCode);
        } else {
            // Before showChannels has run there is no adapter, so keys are not consumed.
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
                    // LEFT with 30 channels: pos 0 with lastVisibleIndex 17 jumps straight to 29;
                    // pos 12 equal to firstVisible smooth-scrolls to 11; otherwise pos - 1 is
                    // selected, or last when nothing is hidden.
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
                    // From last with hidden items it jumps to 0, from the last visible card it
                    // smooth-scrolls to the next one, and otherwise it selects pos + 1 or wraps to
                    // 0.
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
                    // The first DOWN only moves focus into the list; the selection index stays as
                    // it is.
                    if (atTop) {
                        atTop = false;
                        adapter.applyHighlight();
                        return true;
                    }
                    // DOWN with 30 channels (last 29): pos 25 is past 23, so with hidden items
                    // focus wraps to 0; pos 10 with lastVisible 11 is past 5, so it smooth-scrolls
                    // to 16; pos 3 with lastVisible 17 selects 9 directly.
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
                    // Any pos from 0 to 5 leaves the list here, so the branches below only see pos
                    // of 6 or more.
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
                        // UP: pos 13 with firstVisible 12 is below 18, so it smooth-scrolls to 7;
                        // pos 25 with firstVisible 12 selects 19 directly.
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
                        // The hold task here is a SelectTask with code 0, created once along with
                        // the handler.
                        holdTask = new SelectTask(0, this);
                    }
                    // Only the first ACTION_DOWN of a press posts the task; repeats while the key
                    // stays down are absorbed by enterHeld.
                    if (!enterHeld) handler.postDelayed(holdTask, 500);
                    enterHeld = true;
                    return true;
                }

            } else if (action == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                enterHeld = false;
                // Cancels the hold task if it has not run yet; the release then clicks the
                // selected card unless the adapter reports favoriteDialogOpen.
                if (handler != null) handler.removeCallbacks(holdTask);
                if (!adapter.favoriteDialogOpen) {
                    ChannelViewHolder holder = adapter.selectedHolder;
                    if (holder != null) {
                        holder.card.callOnClick();
                    }
                }
                return true;
            }

            // Keys not handled above, and releases of other keys, return false.
            return false;
        }
    }

    @Override
    public final void filterChannels(String query) {
        if (channels == null) {
            return;
        }

        // An empty query restores the full list and resets the message text for later use.
        if (query.isEmpty()) {
            adapter.setChannels(channels);
            ((RecyclerView) binding.recyclerView).setVisibility(View.VISIBLE);
            ((TextView) binding.emptyText).setVisibility(View.GONE);
            ((TextView) binding.emptyText).setText("Channels not available!");
        } else {
            // Case-insensitive substring match with default-locale lowercasing; a null name never
            // matches. Example: query "ort" keeps "Sport 1".
            ArrayList filtered = new ArrayList<>();
            for (Channel channel : (ArrayList<Channel>) channels) {
                if (channel.name != null && channel.name.toLowerCase().contains(query.toLowerCase())) {
                    filtered.add(channel);
                }
            }

            // With no match the list is hidden and the message shown; the adapter keeps what it
            // showed before.
            if (filtered.isEmpty()) {
                ((RecyclerView) binding.recyclerView).setVisibility(View.GONE);
                ((TextView) binding.emptyText).setVisibility(View.VISIBLE);
                ((TextView) binding.emptyText).setText("No Channel Found.");
            } else {
                ((RecyclerView) binding.recyclerView).setVisibility(View.VISIBLE);
                ((TextView) binding.emptyText).setVisibility(View.GONE);
                adapter.setChannels(filtered);
            }
        }
    }

    /**
     * Lets a move past either end jump to the other end only while part of the list lies beyond
     * lastVisibleIndex.
     */
    public final boolean hasMoreItems() {
        // With 30 items, true while lastVisibleIndex is below 29.
        return lastVisibleIndex < adapter.channels.size() - 1;
    }

    public final void focusCurrentItem() {
        // Selection happens only when a holder exists at focusedIndex. Otherwise keyHandled
        // stays false.
        ChannelViewHolder holder = (ChannelViewHolder) ((RecyclerView) binding.recyclerView).findViewHolderForAdapterPosition(focusedIndex);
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
        // An empty list (e.g. an empty tab) has no position to go to.
        if (position < 0) return;
        if (smooth) ((RecyclerView) binding.recyclerView).smoothScrollToPosition(position);
        else ((RecyclerView) binding.recyclerView).scrollToPosition(position);
        focusCurrentItem();
    }

    public final void updateTopFlag() {
        // True once focus is at position 6 or beyond: 5 gives false, 6 gives true.
        if (focusedIndex >= 6) pastFirstRow = true;
        else pastFirstRow = false;
    }

    public final void showChannels(ArrayList channelList) {
        channels = channelList;
        // Each new list, full or reloaded, is published as app.channelList.
        app.channelList = channelList;
        // The first call builds the adapter, layout manager and scroll listener once; later calls
        // reuse them.
        if (adapter == null) {
            adapter = new ChannelAdapter(context, channelList);
            adapter.highlightOnBind = false;
            ((RecyclerView) binding.recyclerView).setHasFixedSize(true);
            ((RecyclerView) binding.recyclerView).setAdapter(adapter);
            layoutManager = new CustomLayoutManager(6);
            ((RecyclerView) binding.recyclerView).setLayoutManager(layoutManager);
            ((RecyclerView) binding.recyclerView).addOnScrollListener(new RecyclerScrollListener(3, this));
            // Set only here, so later lists keep the value taken when the first list was shown.
            lastVisibleIndex = layoutManager.findLastVisibleItemPosition();
        } else {
            app.channelList = channelList;
            // Later lists keep the highlight state of atTop on rebind and scroll smoothly back to
            // position 0.
            adapter.highlightOnBind = !atTop;
            adapter.setChannels(channelList);
            ((RecyclerView) binding.recyclerView).smoothScrollToPosition(0);
        }
        // Absolute addresses are handed to the adapter as listAddress; a relative address leaves
        // it null.
        adapter.listAddress = (isAbsoluteUrl ? apiUrl : null);
        ((RecyclerView) binding.recyclerView).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, apiUrl is left unset.
        Bundle args = getArguments();
        if (args != null) {
            // Read before onCreateView, which needs apiUrl to build the request.
            apiUrl = args.getString("api");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(LayoutResources.fragment_tv_sports, null, false);

        // id always holds the ID tried last, so when one of the six recursive lookups fails the
        // exception names that view.
        int id = IdResources.fragment_container_sp;
        FragmentContainerView fragmentContainer = (FragmentContainerView) AppUtils.findViewByIdRecursive(root, id);
        if (fragmentContainer != null) {

            id = IdResources.not_available;
            TextView textView = (TextView) AppUtils.findViewByIdRecursive(root, id);
            if (textView != null) {

                id = IdResources.progress;
                ProgressBar progressBar = (ProgressBar) AppUtils.findViewByIdRecursive(root, id);
                if (progressBar != null) {

                    id = IdResources.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) AppUtils.findViewByIdRecursive(root, id);
                    if (recyclerView != null) {

                        id = IdResources.tab_layout;
                        TabLayout tabLayout = (TabLayout) AppUtils.findViewByIdRecursive(root, id);
                        if (tabLayout != null) {

                            id = IdResources.tab_layout_container;
                            LinearLayout tabLayoutContainer = (LinearLayout) AppUtils.findViewByIdRecursive(root, id);
                            if (tabLayoutContainer != null) {

                                // The binding is made only after all six views were found.
                                binding = new LayoutBindings((LinearLayout) root, fragmentContainer, textView, progressBar, recyclerView, tabLayout, 11);

                                app = (ProApplication) requireActivity().getApplication();
                                context = requireActivity();
                                isAbsoluteUrl = (apiUrl.contains("http://") || apiUrl.contains("https://"));
                                String uri = (isAbsoluteUrl ? apiUrl : ChannelLoader.buildUrl(requireContext(), apiUrl));
                                Headers headers = null;
                                // Example: "a|b" gives uri "a" and header text "b", which
                                // LinkUtils.parseHeaders turns into okhttp3 Headers; text after a
                                // second "|" is dropped, and without "|" headers stay null.
                                if (uri.contains("|")) {
                                    String[] split = uri.split("\\|");
                                    uri = split[0];
                                    headers = Headers.of(LinkUtils.parseHeaders(split[1]));
                                }
                                // The load starts in onCreateView, so each new view starts a fresh
                                // request, passing a CallbackTask with code 9 bound to this
                                // fragment.
                                ChannelLoader.load(requireContext(), uri, headers, new CallbackTask(9, this), false);
                                return (LinearLayout) binding.root;
                            }
                        }
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
