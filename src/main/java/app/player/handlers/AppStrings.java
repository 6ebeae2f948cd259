package app.player.handlers;

import com.weltetec.info.R;

/**
 * String resource ids the activities read (toolbar titles, drawer toggle descriptions). Not the raw
 * Lottie ids of StringResources.
 */
public abstract class AppStrings {
    public static final int app_name = R.string.app_name;
    public static final int categories = R.string.categories;
    public static final int all_channels = R.string.all_channels;
    public static final int open_drawer = R.string.open_drawer;
    public static final int close_drawer = R.string.close_drawer;
}
