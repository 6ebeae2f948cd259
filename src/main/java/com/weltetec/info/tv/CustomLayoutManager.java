/*
 * A grid layout manager that reports both focus callbacks as handled, so RecyclerView adds no
 * focusable children of its own and skips its default scroll toward a child that requests focus.
 */
package com.weltetec.info.tv;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class CustomLayoutManager extends GridLayoutManager {
    public CustomLayoutManager(int spanCount) {
        // GridLayoutManager keeps no reference to the context it is given.
        super(null, spanCount);
    }

    @Override
    public final boolean onAddFocusables(RecyclerView recyclerView, ArrayList<View> views, int direction, int focusableMode) {
        return true;
    }

    @Override
    public final boolean onRequestChildFocus(RecyclerView recyclerView, View child, View view) {
        return true;
    }
}
