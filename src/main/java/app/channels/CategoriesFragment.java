package app.channels;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.model.CategoryItem;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import app.tv.list.CategoryAdapter;
import app.tv.list.CategoryViewHolder;
import app.viewmodel.ChannelsViewModel;

import com.weltetec.info.tv.CustomLayoutManager;

import java.util.ArrayList;

/**
 * TvActivity's category grid (six columns, layout fragment_tv_category). The categories and the
 * way back to the activity come from ChannelsViewModel. D-pad keys move a red highlight; Enter
 * clicks the highlighted card (CategoryClickListener opens its channels). Up from the first row
 * clears the highlight (atTop) so TvActivity can move focus to its top row; the next Down
 * restores it.
 */
public class CategoriesFragment extends BaseFragment {
    public static final int COLUMNS = 6;
    public CategoryAdapter adapter;
    public ArrayList<CategoryItem> categories = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView emptyText;
    public boolean atTop = true;
    public int focusedIndex;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutResources.fragment_tv_category, container, false);
        recyclerView = root.findViewById(IdResources.recycler_view);
        emptyText = root.findViewById(IdResources.not_available);
        ChannelsViewModel viewModel = new ViewModelProvider(requireActivity()).get(ChannelsViewModel.class);
        if (viewModel.channelsData != null) categories = CategoryItem.parseList(viewModel.channelsData);
        adapter = new CategoryAdapter();
        adapter.context = requireActivity();
        adapter.host = viewModel.listener;
        adapter.selectionState = new ViewModelProvider(requireActivity()).get(ChannelSelectionState.class);
        adapter.items = new ArrayList(categories);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new CustomLayoutManager(COLUMNS));
        recyclerView.setAdapter(adapter);
        // A card that was not laid out when a key chose it is highlighted once the grid is at rest.
        recyclerView.addOnScrollListener(new RecyclerScrollListener(4, this));
        showEmpty(categories.isEmpty(), "No category available!");
        return root;
    }

    @Override
    public final boolean handleKeyEvent(int action, int keyCode) {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) return false;
        int pos = Math.min(focusedIndex, count - 1);
        int last = count - 1;
        if (action == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    moveTo(pos == 0 ? last : pos - 1);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    moveTo(pos == last ? 0 : pos + 1);
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (atTop) {
                        atTop = false;
                        moveTo(pos);
                    } else if (pos + COLUMNS <= last) {
                        moveTo(pos + COLUMNS);
                    } else {
                        // Below the last row: a shorter last row takes its last card, the last row
                        // wraps around to the same column of the first row.
                        moveTo(pos / COLUMNS < last / COLUMNS ? last : pos % COLUMNS);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (pos < COLUMNS) {
                        atTop = true;
                        adapter.clearHighlight();
                        adapter.selectedHolder = null;
                    } else {
                        moveTo(pos - COLUMNS);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    return true;
                default:
                    return false;
            }
        } else if (action == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            if (!atTop && adapter.selectedHolder != null) adapter.selectedHolder.card.callOnClick();
            return true;
        }
        return false;
    }

    public final void moveTo(int position) {
        focusedIndex = position;
        pastFirstRow = position >= COLUMNS;
        recyclerView.smoothScrollToPosition(position);
        highlight(position);
    }

    /** Paints the card at position red (as CategoryClickListener does) when it is laid out. */
    public final void highlight(int position) {
        CategoryViewHolder holder = (CategoryViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) return;
        adapter.clearHighlight();
        holder.card.setStrokeColor(Color.RED);
        holder.card.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
        adapter.selectedHolder = holder;
        adapter.selectedPosition = position;
    }

    @Override
    public final void filterChannels(String query) {
        if (adapter == null) return;
        ArrayList<CategoryItem> filtered = new ArrayList<>();
        for (CategoryItem item : categories) {
            if (item.name != null && item.name.toLowerCase().contains(query.toLowerCase())) filtered.add(item);
        }
        adapter.setItems(filtered);
        focusedIndex = 0;
        pastFirstRow = false;
        atTop = true;
        showEmpty(filtered.isEmpty(), "No Category Found.");
    }

    public final void showEmpty(boolean empty, String message) {
        emptyText.setText(message);
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
