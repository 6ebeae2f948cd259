/*
 * Shows one channel playlist as a grid driven by a TV remote. The url, title and list type come
 * from the activity-scoped ChannelSelectionState. loadLink fetches the playlist: a path starting
 * with "/" goes to a ChannelRunnable on a new thread, anything else goes through ChannelLoader
 * with a StreamCallback. parseChannels turns playlist text into Channel objects, and showChannels
 * binds them to a ChannelAdapter and layout manager. handleKeyEvent moves the selection between
 * the toolbar buttons (focusArea 0) and the grid (focusArea 1). Search text and category tabs
 * narrow only the adapter's list, and a non-null childFragment receives keys and back presses
 * first.
 */
package app.channels;

import app.binding.ViewTask;

import app.callback.StreamCallback;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import app.tv.list.ChannelAdapter;
import app.tv.list.ChannelViewHolder;
import app.util.AppUtils;

import app.channels.ChannelSelectionState;
import app.loader.ChannelLoader;
import app.links.LinkUtils;
import app.databinding.ChannelBinding;
import app.model.Channel;
import app.model.ChannelItem;
import app.parser.M3uParser;

import com.weltetec.info.app.ProApplication;
import com.weltetec.info.tv.CustomLayoutManager;
import app.parser.PlaylistParseResult;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelFragment extends BaseFragment {
    /**
     * A nested list shown in fragmentContainer. While it is non-null, handleKeyEvent forwards
     * every key to it and handleBack asks it first.
     */
    public ChannelFragment childFragment;
    
    /**
     * Null until the first showChannels, and handleKeyEvent returns false while it is null. Its
     * list may be a filtered subset of `channels`.
     */
    public ChannelAdapter adapter;
    
    public ChannelBinding binding;
    /**
     * The full parsed list. Search and tab filtering build subsets from it and restore it for an
     * empty query or the "All" tab. Null means nothing is loaded, so onViewCreated calls loadLink
     * and filtering does nothing.
     */
    public ArrayList<Channel> channels;
    /**
     * Created only in showChannels, together with the adapter.
     */
    public CustomLayoutManager layoutManager;
    public ProApplication app;
    
    /**
     * lastVisibleIndex is captured in showChannels and read by hasNextPage. selectedIndex records
     * the position each D-pad move aims at, even when the card is reached only after a scroll.
     */
    public int lastVisibleIndex, selectedIndex;
    public String requestId;
    /**
     * currentUrl is either an absolute file path starting with "/" or a url that may carry request
     * headers after a "|".
     */
    public String currentUrl, listType, title;
    /**
     * Both are created on the first center or enter press in the grid and then reused. holdTask is
     * posted 500 ms after the press and removed on release.
     */
    public ChannelRunnable holdTask;
    public Handler handler;
    /**
     * `cacheChannels` is set to true in onCreate, so every showChannels call also stores the list on the
     * application.
     */
    public boolean isM3u, keyHandled, cacheChannels;
    // 0: toolbar buttons have focus, 1: channel grid has focus
    public int focusArea = 1;
    /**
     * The toolbar button that is painted red while focusArea is 0. It starts as btnBack.
     */
    public ImageButton focusedButton;
    /**
     * Scoped to the activity, so parent and child instances of this fragment share one object.
     */
    public ChannelSelectionState viewModel;
    
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) binding.title).setText(title);
        ((ImageButton) binding.btnBack).setOnClickListener(new ButtonClickListener(this, 0));
        ((ImageButton) binding.searchBtn).setOnClickListener(new ButtonClickListener(this, 1));
        focusedButton = (ImageButton) binding.btnBack;
        app = (ProApplication) requireActivity().getApplication();
        
        // A fragment that already holds a list shows it again without a new load.
        if (channels == null) loadLink();
        else showChannels(channels);
        
        ((EditText) binding.searchView).addTextChangedListener(new SearchTextWatcher(0, this));
        ((EditText) binding.searchView).setOnEditorActionListener(new SearchActionListener(0, this));
    }
    
    /**
     * Returns true when the key was consumed. Only ACTION_DOWN moves the selection. ACTION_UP of
     * center or enter either clicks the focused toolbar button or opens the selected card.
     * Positions index the adapter's current list, which may be a filtered subset.
     */
    @Override
    public final boolean handleKeyEvent(int action, int keyCode) {
        if (childFragment != null) return childFragment.handleKeyEvent(action, keyCode);
        if (adapter == null) return false;

        // Reset for every key. scrollTo sets it only when the target card could be selected at
        // once.
        keyHandled = false;

        if (action == KeyEvent.ACTION_DOWN) {
            int currentPos = adapter.selectedPosition;
            int totalItems = adapter.channels.size();
            int lastItemPos = totalItems - 1;
            int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
            int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();

            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // There are only two toolbar buttons, so left and right both just swap focus
                // between them.
                if (focusArea == 0) {
                    focusedButton.setBackground(null);
                    focusedButton = (focusedButton == binding.btnBack) ? (ImageButton) binding.searchBtn : (ImageButton) binding.btnBack;
                    focusedButton.setBackgroundColor(Color.RED);
                    return true;
                }
                
                // Wraps from the first card to the last. When hasNextPage says the last card lies
                // past the recorded visible range, the grid jumps there without animation. For
                // example, with 40 items and lastVisibleIndex 23, it scrolls to 39.
                if (currentPos == 0 && hasNextPage()) {
                    selectedIndex = lastItemPos;
                    scrollTo(lastItemPos, false);
                    return true;
                }

                // At the first visible card the previous one is off screen, so the grid scrolls
                // smoothly before selecting it.
                if (currentPos != 0 && currentPos == firstVisiblePos) {
                    selectedIndex = currentPos - 1;
                    scrollTo(selectedIndex, true);
                    return true;
                }

                // Position 0 only gets here when the last card was inside the recorded visible
                // range, so the wrap to lastItemPos needs no scroll.
                int targetPos = (currentPos == 0) ? lastItemPos : currentPos - 1;
                selectedIndex = targetPos;
                ChannelViewHolder holder = (ChannelViewHolder) ((RecyclerView) binding.recyclerView).findViewHolderForAdapterPosition(targetPos);
                adapter.selectChannel(holder, targetPos);
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (focusArea == 0) {
                    focusedButton.setBackground(null);
                    focusedButton = (focusedButton == binding.btnBack) ? (ImageButton) binding.searchBtn : (ImageButton) binding.btnBack;
                    focusedButton.setBackgroundColor(Color.RED);
                    return true;
                }
                
                // Wraps from the last card to the first. When the list is longer than the recorded
                // visible range, position 0 is off screen and is reached by an instant scroll.
                if (currentPos == lastItemPos && hasNextPage()) {
                    selectedIndex = 0;
                    scrollTo(0, false);
                    return true;
                }

                // At the last visible card the next one is off screen, so the grid scrolls
                // smoothly before selecting it.
                if (currentPos != lastItemPos && currentPos == lastVisiblePos) {
                    selectedIndex = currentPos + 1;
                    scrollTo(selectedIndex, true);
                    return true;
                }

                // The last card only gets here when the whole list fit the recorded visible range,
                // so position 0 is on screen.
                int targetPos = (currentPos == lastItemPos) ? 0 : currentPos + 1;
                selectedIndex = targetPos;
                ChannelViewHolder holder = (ChannelViewHolder) ((RecyclerView) binding.recyclerView).findViewHolderForAdapterPosition(targetPos);
                adapter.selectChannel(holder, targetPos);
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down from the toolbar returns focus to the grid and restores the card highlight
                // without moving the selection.
                if (focusArea == 0) {
                    focusArea = 1;
                    focusedButton.setBackground(null);
                    adapter.applyHighlight();
                    return true;
                }
                
                // A row is six positions, so down moves six, clamped to the last card. From 37 in
                // a 40-item list, it goes to 39.
                int nextPos = Math.min(lastItemPos, currentPos + 6);

                // This branch applies to the final six positions (34 to 39 for 40 items). There,
                // on a list longer than the recorded view, down wraps to the top.
                if (currentPos > totalItems - 7 && hasNextPage()) {
                    selectedIndex = 0;
                    scrollTo(0, false);
                    return true;
                }

                // Within six of the last visible position, the target row is at or past the screen
                // edge, so the grid scrolls first. With lastVisiblePos 23 and currentPos 18, it
                // scrolls to 24.
                if (currentPos > lastVisiblePos - 6) {
                    selectedIndex = nextPos;
                    scrollTo(nextPos, true);
                    return true;
                }

                selectedIndex = nextPos;
                ChannelViewHolder holder = (ChannelViewHolder) ((RecyclerView) binding.recyclerView).findViewHolderForAdapterPosition(nextPos);
                adapter.selectChannel(holder, nextPos);
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // Up from the first row (positions 0 to 5) hands focus to the toolbar, lighting
                // focusedButton and clearing the card highlight.
                if (currentPos < 6) {
                    focusArea = 0;
                    focusedButton.setBackgroundColor(Color.RED);
                    adapter.clearHighlight();
                    return true;
                }

                // Moves one row of six back, clamped at 0.
                int prevPos = Math.max(0, currentPos - 6);

                if (currentPos < 6 && hasNextPage()) {
                    selectedIndex = lastItemPos;
                    scrollTo(lastItemPos, false);
                    return true;
                }

                // If the row above starts before the first visible card, the grid scrolls smoothly
                // first. With firstVisiblePos 12 and currentPos 15, it scrolls to 9.
                if (currentPos < firstVisiblePos + 6) {
                    selectedIndex = prevPos;
                    scrollTo(prevPos, true);
                    return true;
                }

                selectedIndex = prevPos;
                ChannelViewHolder holder = (ChannelViewHolder) ((RecyclerView) binding.recyclerView).findViewHolderForAdapterPosition(prevPos);
                adapter.selectChannel(holder, prevPos);
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                if (focusArea == 1) {
                    // a long press is detected when the key is still down after the delay
                    if (handler == null) {
                        // Bound to the main looper, so holdTask runs on the UI thread.
                        handler = new Handler(Looper.getMainLooper());
                        holdTask = new ChannelRunnable(this, 0);
                    }
                    // Repeated ACTION_DOWN events while the key is held do not post the task
                    // again, because enterHeld is already true.
                    if (!enterHeld) handler.postDelayed(holdTask, 500);
                    enterHeld = true;
                    return true;
                }
            }
        } else if (action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                // In the toolbar, releasing clicks focusedButton. In the grid, it first cancels
                // holdTask if it has not run yet.
                enterHeld = false;
                if (focusArea == 0) {
                    focusedButton.callOnClick();
                    return true;
                }

                if (handler != null) handler.removeCallbacks(holdTask);

                // When `adapter.favoriteDialogOpen` is set, releasing the key does not also open the
                // selected channel.
                if (!adapter.favoriteDialogOpen) {
                    // The release clicks the selected card's view. Nothing happens when no card
                    // has been selected yet.
                    ChannelViewHolder selected = adapter.selectedHolder;
                    if (selected != null) {
                        selected.card.callOnClick();
                    }
                }
                return true;
            }
        }
        
        // Other keys and actions fall through to the caller.
        return false;
    }

    @Override
    public final void filterChannels(String query) {
        if (channels == null) return;

        // An empty query restores the full list and resets the not-available text, which a
        // no-match query replaces.
        if (query.isEmpty()) {
            adapter.setChannels(channels);
            ((RecyclerView) binding.recyclerView).setVisibility(View.VISIBLE);
            ((TextView) binding.notAvailable).setVisibility(View.GONE);
            ((TextView) binding.notAvailable).setText("Channels not available!");
            adapter.clearHighlight();
            return;
        }

        ArrayList<Channel> filtered = new ArrayList<>();
        for (Channel channel : channels) {
            if (channel.name != null && channel.name.toLowerCase().contains(query.toLowerCase())) {
                filtered.add(channel);
            }
        }

        // With no match, the grid is hidden but the adapter keeps whatever list it showed before.
        if (filtered.isEmpty()) {
            ((RecyclerView) binding.recyclerView).setVisibility(View.GONE);
            ((TextView) binding.notAvailable).setVisibility(View.VISIBLE);
            ((TextView) binding.notAvailable).setText("No Channel Found.");
            return;
        }

        ((RecyclerView) binding.recyclerView).setVisibility(View.VISIBLE);
        ((TextView) binding.notAvailable).setVisibility(View.GONE);
        adapter.setChannels(filtered);
    }
    
    /**
     * Returns true when the back press was consumed. An open search box is closed first, then a
     * child list gets the press. A false result leaves the press to the host.
     */
    public final boolean handleBack() {
        if (((EditText) binding.searchView).getVisibility() == View.VISIBLE) {
            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((EditText) binding.searchView).getWindowToken(), 0);
            ((EditText) binding.searchView).setText("");
            ((ImageView) binding.searchImg).setVisibility(View.GONE);
            ((EditText) binding.searchView).setVisibility(View.GONE);
            ((EditText) binding.searchView).clearFocus();
            return true;
        }
        if (childFragment != null) {
            boolean childHandled = childFragment.handleBack();
            // Once the child has nothing left to close, it is dropped and this list's url, title
            // and listType are written back to the shared view model.
            if (!childHandled) {
                ((FragmentContainerView) binding.fragmentContainer).setVisibility(View.GONE);
                childFragment = null;
                viewModel.currentUrl = currentUrl;
                viewModel.title = title;
                viewModel.listType = listType;
            }
            // The press counts as handled in both branches, so one back press never closes a child
            // and this list together.
            return true;
        }
        return false;
    }

    public final void loadLink() {
        // A saved file's absolute path (e.g. under "/storage") is read on a new thread instead of going through ChannelLoader.
        if (currentUrl.startsWith("/")) {
            // This path leaves requestId unchanged; only network loads replace it.
            new Thread(new ChannelRunnable(this, 1)).start();
            return;
        }
        
        String targetUrl = currentUrl;
        okhttp3.Headers headers = null;
        
        // "url|headers" carries request headers after the separator
        if (targetUrl.contains("|")) {
            // Only the text between the first and second "|" is passed to LinkUtils.parseHeaders.
            String[] parts = targetUrl.split("\\|");
            targetUrl = parts[0];
            headers = okhttp3.Headers.of(LinkUtils.parseHeaders(parts[1]));
        }
        
        // Each network load gets a new random id before the request starts.
        requestId = UUID.randomUUID().toString();
        ChannelLoader.load(getContext(), targetUrl, headers, new StreamCallback(this), false);
    }

    /**
     * Scrolls the grid to position (smoothly, or at once) and selects its card. A card that is not
     * laid out yet is selected by RecyclerScrollListener once the grid comes to rest (keyHandled
     * stays false until then).
     */
    public final void scrollTo(int position, boolean smooth) {
        RecyclerView recyclerView = (RecyclerView) binding.recyclerView;
        // An empty list (e.g. an empty tab) has no position to go to.
        if (position < 0) return;
        if (smooth) recyclerView.smoothScrollToPosition(position);
        else recyclerView.scrollToPosition(position);
        // Right after a scroll request the target card can still be unlaid out, so holder may be
        // null here.
        ChannelViewHolder holder = (ChannelViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            adapter.selectChannel(holder, position);
            keyHandled = true;
        }
    }

    public final boolean hasNextPage() {
        // True while `lastVisibleIndex` is below the last adapter position. With 40 items and `lastVisibleIndex`
        // at 23, it returns true.
        return lastVisibleIndex < adapter.channels.size() - 1;
    }

    /**
     * Hides the spinner and grid and shows the not-available text with whatever it currently says.
     */
    public final void showError() {
        ((ProgressBar) binding.progress).setVisibility(View.GONE);
        ((RecyclerView) binding.recyclerView).setVisibility(View.GONE);
        ((TextView) binding.notAvailable).setVisibility(View.VISIBLE);
    }

    /**
     * Switches this fragment to another playlist in place. It writes the new state to the view
     * model, starts the load and resets the view to its loading state.
     */
    public final void openChannelList(String playlistName, String playlistUrl, String playlistType) {
        currentUrl = playlistUrl;
        listType = playlistType;
        title = playlistName;

        viewModel.currentUrl = currentUrl;
        viewModel.listType = listType;
        viewModel.title = title;

        ((TextView) binding.title).setText(title);
        // A new list starts with the grid focused, even if the toolbar had focus before.
        if (focusArea == 0) {
            focusArea = 1;
            focusedButton.setBackground(null);
        }
        loadLink();

        // Clearing the list makes search and tab selection do nothing until showChannels stores
        // the new one.
        channels = null;
        ((ProgressBar) binding.progress).setVisibility(View.VISIBLE);
        ((TextView) binding.notAvailable).setVisibility(View.GONE);
        ((RecyclerView) binding.recyclerView).setVisibility(View.GONE);
        ((RecyclerView) binding.recyclerView).scrollToPosition(0);
        ((TabLayout) binding.tabLayout).setVisibility(View.GONE);
    }

    /**
     * The first call creates the adapter, layout manager and scroll listener. Later calls only
     * swap the adapter's data, so the listener is never added twice.
     */
    public final void showChannels(ArrayList<Channel> parsedChannels) {
        channels = parsedChannels;
        if (cacheChannels) app.channelList = parsedChannels;
        
        if (adapter == null) {
            adapter = new ChannelAdapter(requireActivity(), parsedChannels);
            ((RecyclerView) binding.recyclerView).setHasFixedSize(true);
            ((RecyclerView) binding.recyclerView).setAdapter(adapter);
            // The 6 matches the row step of six used by the up and down keys.
            layoutManager = new CustomLayoutManager(6);
            ((RecyclerView) binding.recyclerView).setLayoutManager(layoutManager);
            ((RecyclerView) binding.recyclerView).addOnScrollListener(new RecyclerScrollListener(1, this));
        } else {
            adapter.setChannels(parsedChannels);
        }

        // `currentUrl` is given to the adapter only when `isM3u` is set, and null
        // otherwise.
        adapter.listAddress = isM3u ? currentUrl : null;
        // `lastVisibleIndex` is recorded here, right after the data is bound, and hasNextPage compares
        // against it.
        lastVisibleIndex = layoutManager.findLastVisibleItemPosition();
        ((ProgressBar) binding.progress).setVisibility(View.GONE);
        ((RecyclerView) binding.recyclerView).setVisibility(View.VISIBLE);
    }

    /**
     * Builds one Channel per parsed item whose link LinkUtils.buildLink accepts, skipping items
     * where it returns null. Each channel's url holds a JSON object with a one-entry "links" array
     * carrying name "Link 1", the built link, the scheme and the api.
     */
    public final void parseChannels(String json) {
        PlaylistParseResult result = M3uParser.parsePlaylist(json);
        ArrayList<Channel> parsedChannels = new ArrayList<>();

        for (ChannelItem item : (ArrayList<ChannelItem>) result.items) {
            String constructedLink = LinkUtils.buildLink(item.url, item.userAgent, item.referer, item.cookie, item.origin);
            if (constructedLink == null) continue;
            
            Channel channel = new Channel();
            channel.name = item.name;
            channel.logo = item.logo;
            channel.category = item.category;
            
            // If a JSONException occurs, channel.url is left unset but the channel is still added.
            try {
                JSONArray linksList = new JSONArray();
                JSONObject linkItem = new JSONObject();
                linkItem.put("name", "Link 1");
                linkItem.put("link", constructedLink);
                linkItem.put("scheme", item.scheme);
                linkItem.put("api", item.api == null ? "" : item.api);
                linksList.put(linkItem);
                
                JSONObject rootObj = new JSONObject();
                rootObj.put("links", linksList);
                channel.url = rootObj.toString();
            } catch (JSONException e) {
            }
            
            // Every parsed channel takes this fragment's listType, whatever its own category is.
            channel.categoryId = channel.type = listType;
            parsedChannels.add(channel);
        }

        // When no item is usable, the error state is shown instead of an empty grid.
        if (parsedChannels.size() > 0) {
            showChannels(parsedChannels);
            
            ArrayList<String> categoryTags = (ArrayList<String>) result.groups;
            // Tabs are built only when the playlist has two or more groups.
            boolean hasTabs = !categoryTags.isEmpty() && categoryTags.size() > 1;

            if (hasTabs) {
                String selectedPlaylistName = title;
                
                ((TabLayout) binding.tabLayout).removeAllTabs();
                // Each load adds a new listener below, so the previous one goes first.
                ((TabLayout) binding.tabLayout).clearOnTabSelectedListeners();
                
                TabLayout.Tab allTab = ((TabLayout) binding.tabLayout).newTab();
                allTab.setText("All");
                ((TabLayout) binding.tabLayout).addTab(allTab);
                // preselect the tab matching the playlist name, otherwise "All"
                TabLayout.Tab selectedTab = allTab;

                for (String tabName : categoryTags) {
                    TabLayout.Tab newTab = ((TabLayout) binding.tabLayout).newTab();
                    newTab.setText(tabName);
                    
                    ((TabLayout) binding.tabLayout).addTab(newTab);
                    
                    if (selectedPlaylistName != null && tabName.equalsIgnoreCase(selectedPlaylistName)) {
                        selectedTab = newTab;
                    }
                }

                ((TabLayout) binding.tabLayout).setVisibility(View.VISIBLE);
                // This is posted with a 50 ms delay, so the listener added on the next line is
                // already attached when it runs.
                new Handler(Looper.getMainLooper()).postDelayed(new ViewTask(this, 3, selectedTab), 50L);
                ((TabLayout) binding.tabLayout).addOnTabSelectedListener(new TabSelectListener(0, this));
            } else {
                ((TabLayout) binding.tabLayout).setVisibility(View.GONE);
            }
        } else {
            showError();
        }
    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The url, title and listType come from ChannelSelectionState, which openChannelList and
        // handleBack also write.
        viewModel = new ViewModelProvider(requireActivity()).get(ChannelSelectionState.class);
        title = viewModel.title;
        cacheChannels = true;
        currentUrl = viewModel.currentUrl;
        listType = viewModel.listType;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, and the root must be a LinearLayout for the cast below to
        // succeed.
        View rootView = inflater.inflate(LayoutResources.fragment_tv_channels, null, false);
        // sourceId always holds the id looked up last. The first missing view therefore stops the
        // chain, and its resource name appears in the exception.
        int sourceId = IdResources.btn_back;
        ImageButton btnBack = (ImageButton) AppUtils.findViewByIdRecursive(rootView, sourceId);
        if (btnBack != null) {
            sourceId = IdResources.fragment_container;
            FragmentContainerView fragmentContainer = (FragmentContainerView) AppUtils.findViewByIdRecursive(rootView, sourceId);
            if (fragmentContainer != null) {
                sourceId = IdResources.not_available;
                TextView notAvailable = (TextView) AppUtils.findViewByIdRecursive(rootView, sourceId);
                if (notAvailable != null) {
                    sourceId = IdResources.progress;
                    ProgressBar progress = (ProgressBar) AppUtils.findViewByIdRecursive(rootView, sourceId);
                    if (progress != null) {
                        sourceId = IdResources.recycler_view;
                        RecyclerView recyclerView = (RecyclerView) AppUtils.findViewByIdRecursive(rootView, sourceId);
                        if (recyclerView != null) {
                            sourceId = IdResources.search_btn;
                            ImageButton searchBtn = (ImageButton) AppUtils.findViewByIdRecursive(rootView, sourceId);
                            if (searchBtn != null) {
                                sourceId = IdResources.search_img;
                                ImageView searchImg = (ImageView) AppUtils.findViewByIdRecursive(rootView, sourceId);
                                if (searchImg != null) {
                                    sourceId = IdResources.search_view;
                                    EditText searchView = (EditText) AppUtils.findViewByIdRecursive(rootView, sourceId);
                                    if (searchView != null) {
                                        sourceId = IdResources.tab_layout;
                                        TabLayout tabLayout = (TabLayout) AppUtils.findViewByIdRecursive(rootView, sourceId);
                                        if (tabLayout != null) {
                                            sourceId = IdResources.tab_layout_container;
                                            LinearLayout tabLayoutContainer = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, sourceId);
                                            if (tabLayoutContainer != null) {
                                                sourceId = IdResources.title;
                                                TextView title = (TextView) AppUtils.findViewByIdRecursive(rootView, sourceId);
                                                if (title != null) {
                                                    LinearLayout rootLayout = (LinearLayout) rootView;
                                                    binding = new ChannelBinding(rootLayout, btnBack, fragmentContainer, notAvailable, progress, recyclerView, searchBtn, searchImg, searchView, tabLayout, title);
                                                    return rootLayout;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(sourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
