package app.channels;

import androidx.lifecycle.ViewModel;

/**
 * The list the TV channel screen shows, shared through the activity's ViewModelProvider: written
 * by whoever opens a ChannelFragment (category or playlist click) and read by it in onCreate.
 * listType is the list type, "custom" or "m3u".
 */
public final class ChannelSelectionState extends ViewModel {
    public String title;
    public String currentUrl;
    public String listType;
}
