package app.player.handlers;

import com.weltetec.info.R;

/**
 * Style id constants, read from the generated R like the other holders' values are pinned to it.
 */
public abstract class StyleResources {
    public static int MyTvAlertDialogTheme = R.style.MyTvAlertDialogTheme;
}
