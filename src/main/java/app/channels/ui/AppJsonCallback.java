/*
 * Serves as both the retry hook and the response handler for a CategoryFragment's category
 * request. Offline replies and bad JSON only stop the refresh spinner and keep the current list.
 */
package app.channels.ui;

import network.ResponseListener;
import refresh.RefreshCallback;

import app.loader.ChannelLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Loads "app.json" for a CategoryFragment and hands its categories over
public final class AppJsonCallback implements ResponseListener, RefreshCallback {
  public final CategoryFragment owner;

  public AppJsonCallback(CategoryFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onRetry() {
      CategoryFragment fragment = owner;
      // Each retry issues a fresh load, answered by a new callback bound to the same fragment.
      ChannelLoader.load(
              fragment.getContext(),
              ChannelLoader.buildUrl(fragment.getContext(), "app.json"),
              null,
              new AppJsonCallback(fragment),
              false
      );
  }

  @Override
  public void onResult(String response, boolean isOnline) {
      CategoryFragment f = owner;

      if (isOnline) {
          try {
              JSONArray array = new JSONArray(response);
              // The reply must be an array whose first object holds a categories value that parses
              // as a JSON array, e.g. [{"categories": [...]}]. An empty array throws here and
              // lands in the catch.
              JSONObject first = array.getJSONObject(0);
              f.pendingCategories = new JSONArray(first.getString("categories"));
              f.showCategories(f.pendingCategories);
          } catch (JSONException exception) {
              f.binding.refreshLayout.setRefreshing(false);
          }
      } else {
          f.binding.refreshLayout.setRefreshing(false);
      }
  }
}
