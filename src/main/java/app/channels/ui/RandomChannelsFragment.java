/*
 * Shows up to 15 channels picked at random from a given list. After the view exists, showLoading
 * hides the list and empty text, shows the progress bar and posts a DelayedTask to the main thread
 * one second later. showRandomChannels fills the grid from the list it is given. onCreateView must
 * run first because both methods use the binding it creates.
 */
package app.channels.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetec.info.app.ProApplication;
import app.ui.ChannelAdapter;
import app.util.AppUtils;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import tasks.DelayedTask;
import holders.MoreChannelsBinding;
import app.model.Channel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class RandomChannelsFragment extends Fragment {
    public MoreChannelsBinding binding;
    public ProApplication app;
    public ChannelAdapter adapter;
    /**
     * Holds the current random picks; it is cleared and refilled on every showRandomChannels call.
     */
    public ArrayList<Channel> channels;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // binding is already set here, since onCreateView runs before onViewCreated.
        this.app = (ProApplication) getActivity().getApplication();
        this.channels = new ArrayList();
        showLoading();
    }

    public final void showLoading() {
        ((TextView) this.binding.emptyText).setVisibility(View.GONE);
        ((RecyclerView) this.binding.list).setVisibility(View.GONE);
        ((ProgressBar) this.binding.progress).setVisibility(View.VISIBLE);
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(6, this), 1000);
    }

    
    public final void showRandomChannels(List<Channel> channelList) {
        this.channels.clear();
        int size = channelList.size();
        Random random = new Random();
        HashSet positions = new HashSet();
        // pick up to 15 distinct random positions
        while (positions.size() < (size > 15 ? 15 : size)) {
            positions.add(Integer.valueOf(random.nextInt(size)));
        }
        Iterator it = positions.iterator();
        while (it.hasNext()) {
            this.channels.add(channelList.get(((Integer) it.next()).intValue()));
        }
        // An empty input list leaves no picks, so the empty text is shown instead of the grid.
        if (this.channels.isEmpty()) {
            ((RecyclerView) this.binding.list).setVisibility(View.GONE);
            ((TextView) this.binding.emptyText).setVisibility(View.VISIBLE);
            return;
        }
        ChannelAdapter channelAdapter = this.adapter;
        if (channelAdapter == null) {
            this.adapter = new ChannelAdapter(getContext(), this.channels);
            // The adapter is created once and flagged isFiltered; later calls hand it the refilled
            // list.
            this.adapter.isFiltered = true;
            ((RecyclerView) this.binding.list).setAdapter(this.adapter);
            ((RecyclerView) this.binding.list).setLayoutManager(new GridLayoutManager(getContext(), 3));
        } else {
            channelAdapter.setChannels(this.channels);
        }
        ((RecyclerView) this.binding.list).setVisibility(View.VISIBLE);
        ((TextView) this.binding.emptyText).setVisibility(View.GONE);
    }



    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(LayoutResources.fragment_more, null, false);
        // id tracks the failing lookup: it stays at the empty-text ID or is switched to the
        // progress or list ID, so the exception names the missing view.
        int id = IdResources.not_available;
        TextView emptyText = (TextView) AppUtils.findViewByIdRecursive(view, id);
        if (emptyText != null) {
            int progressId = IdResources.progress;
            ProgressBar progressBar = (ProgressBar) AppUtils.findViewByIdRecursive(view, progressId);
            if (progressBar != null) {
                int listId = IdResources.recycler_view;
                RecyclerView recyclerView = (RecyclerView) AppUtils.findViewByIdRecursive(view, listId);
                if (recyclerView != null) {
                    this.binding = new MoreChannelsBinding((LinearLayout) view, emptyText, progressBar, recyclerView, 20);
                    return (LinearLayout) view;
                }
                id = listId;
            } else {
                id = progressId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

}
