package app.pager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager whose page follows the selected tab (TabSelectListener kind 2 calls setCurrentItem).
 */
public class ChannelPager extends ViewPager {
    public ChannelPager(Context context) {
        super(context);
    }

    public ChannelPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
