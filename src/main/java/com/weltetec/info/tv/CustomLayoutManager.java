package com.weltetec.info.tv;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid manager whose two overridden hooks always return true, whatever RecyclerView or views are
 * passed in.
 */
public class CustomLayoutManager extends GridLayoutManager {
    public CustomLayoutManager(int spanCount) {
        super(spanCount);
    }

    @Override
    public final boolean f0(RecyclerView recyclerView) {
        return true;
    }

    @Override
    public final boolean g0(RecyclerView recyclerView, View child, View view) {
        return true;
    }
}
