package attrs;

import com.weltetec.info.R;

/**
 * Theme attribute ids the code reads (the PopupMenu style of the TV playlist screen).
 */
public abstract class AttrResources {
    public static int popupMenuStyle = R.attr.popupMenuStyle;
}
