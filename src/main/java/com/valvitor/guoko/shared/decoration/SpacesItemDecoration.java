/*
 * Leaves a fixed gap above every row except the first, so space shows only between rows.
 */
package com.valvitor.guoko.shared.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts spacePx between the rows of a list.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public SpacesItemDecoration(int spacePx) {
        mSpace = spacePx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adapter position 0 gets no gap, and neither does a view with no position (-1).
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = mSpace;
    }
}
