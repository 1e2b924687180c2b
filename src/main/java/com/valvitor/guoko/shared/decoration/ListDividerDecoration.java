/*
 * Draws a 1px #EEEEEE line under the rows of a RecyclerView. getItemOffsets reserves one pixel
 * under every row, and onDraw paints into that gap for each attached child except the last.
 */
package com.valvitor.guoko.shared.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1px grey line below every row but the last.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();

    public ListDividerDecoration(Context context) {
        mPaint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The loop stops before the last attached child, so the bottom visible row gets no line,
        // though its 1px gap is still reserved.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, mPaint);
        }
    }
}
