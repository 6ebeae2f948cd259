/*
 * Turns a CategoryChannelsFragment's playlist reply into its list, and retries go back to the
 * fragment's own refresh. m3u text is passed on unparsed, while JSON is parsed into channels here.
 * An offline reply, bad JSON or an empty result all end in the same empty state with the spinner
 * stopped.
 */
package app.channels.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.Channel;
import refresh.RefreshCallback;
import network.ResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

// Handles the playlist response of a CategoryChannelsFragment, either as m3u text or as JSON
public final class PlaylistCallback implements RefreshCallback, ResponseListener {
  public final CategoryChannelsFragment fragment;

  public PlaylistCallback(CategoryChannelsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRetry() {
      this.fragment.refresh();
  }

  @Override
  public void onResult(String response, boolean isOnline) {
      CategoryChannelsFragment fragment = this.fragment;
      if (isOnline) {
          // The assignment records on the fragment whether the source is m3u before branching, so
          // the flag matches the reply being shown.
          if (fragment.isM3u = fragment.sourceType.equals("m3u")) {
              fragment.parseM3u(response);
          } else {
              try {
                  JSONArray jsonArray = new JSONArray(response);

                  // The spinner stops here only after the reply parsed as an array; on a parse
                  // error the catch stops it instead.
                  fragment.binding.refreshLayout.setRefreshing(false);

                  final ArrayList channels = Channel.parseList(jsonArray, fragment.sourceType, false);
                  // A valid but empty array, or one that parseList keeps nothing from, shows the
                  // empty text.
                  if (channels.size() > 0) {
                      fragment.showChannels(channels);
                  } else {
                      fragment.binding.recyclerView.setVisibility(View.GONE);
                      fragment.binding.emptyText.setVisibility(View.VISIBLE);
                  }
              } catch (JSONException exception) {
                  Log.e("Pro JSONException", exception.getMessage());
                  fragment.binding.refreshLayout.setRefreshing(false);
                  fragment.binding.recyclerView.setVisibility(View.GONE);
                  fragment.binding.emptyText.setVisibility(View.VISIBLE);
              }
          }
      } else {
          fragment.binding.refreshLayout.setRefreshing(false);
          fragment.binding.recyclerView.setVisibility(View.GONE);
          fragment.binding.emptyText.setVisibility(View.VISIBLE);
      }
  }
}
