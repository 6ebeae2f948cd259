/*
 * Runs a favorites load and posts the outcome back to the UI thread. A non-empty array goes to a
 * TabSetupTask. An empty array or a JSON error posts a second instance in the empty-state mode,
 * because that mode touches views.
 */
package app.channels.ui;

import android.util.Log;
import android.view.View;

import app.util.AppUtils;
import setup.TabSetupTask;

import org.json.JSONArray;
import org.json.JSONException;

// Mode 0 loads the favorites and passes them to the UI thread, any other mode shows the empty state
public final class ContentLoadRunnable implements Runnable {
  public final int mode;

  public final FavoriteChannelsFragment owner;

  public ContentLoadRunnable(FavoriteChannelsFragment owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void run() {
        switch (mode) {
            case 0:
                FavoriteChannelsFragment f = owner;
                try {
                    JSONArray jsonArray = AppUtils.loadFavorites(f.getContext());
                    // An empty favorites array ends the same way as a parse failure.
                    if (jsonArray.length() > 0) {
                        f.requireActivity().runOnUiThread(new TabSetupTask(f, 7, jsonArray));
                    } else {
                        f.requireActivity().runOnUiThread(new ContentLoadRunnable(f, 1));
                    }
                } catch (JSONException exception) {
                    // The error is logged and then shown as the empty state, not rethrown.
                    Log.e("Pro Error", "", exception);
                    f.requireActivity().runOnUiThread(new ContentLoadRunnable(f, 1));
                }
                break;
            default:
                f = owner;
                f.binding.refreshLayout.setRefreshing(false);
                f.binding.recyclerView.setVisibility(View.GONE);
                f.binding.emptyText.setVisibility(View.VISIBLE);
                break;
        }
    }
}
