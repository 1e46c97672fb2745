/*
 * getItemOffsets reserves a gap to the right of and below every cell, sized by the drawable's
 * intrinsic width and height, and onDraw paints the drawable into those gaps. Both read the same
 * sizes, so the lines fill exactly the space reserved; the last column and the last row get lines
 * too.
 */
package com.calrelio.android.sunshine_canteen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid lines for a GridLayoutManager list: the drawable (its intrinsic width and height) is drawn
 * along the right and the bottom edge of every cell.
 */
public class GridLayoutItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public GridLayoutItemDecoration(Context context, int drawableId) {
        mDivider = ContextCompat.getDrawable(context, drawableId);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, mDivider.getIntrinsicWidth(), mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int w = mDivider.getIntrinsicWidth();
        int h = mDivider.getIntrinsicHeight();
        // Only attached children are visited, so only rows that are laid out get lines.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            // The vertical strip runs h past the cell's bottom to fill the corner where it meets
            // the horizontal strip; with right 300, bottom 200 and w = h = 2 it covers x 300 to
            // 302 and reaches y 202.
            mDivider.setBounds(right, top, right + w, bottom + h);
            mDivider.draw(c);
            // The horizontal strip covers only the cell's own width; the corner to its right is
            // covered by the vertical strip above.
            mDivider.setBounds(left, bottom, right, bottom + h);
            mDivider.draw(c);
        }
    }
}
