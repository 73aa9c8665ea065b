/*
 * Converts dp to pixels once at construction and gives every item the same inset on all four
 * sides. Two neighbours together are therefore one full spacing apart, and the grid's outer edge
 * gets half.
 */
package com.ixlerel.dev361940.app786221;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Puts the given spacing, in dp, between neighbouring grid cells: half of it on each side of a cell. */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    public SpacingItemDecoration(Context context, float spacingDp) {
        float spacingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, context.getResources().getDisplayMetrics());
        // Example: 8 dp at density 2.0 is 16 px, giving 8 px per side. 3 dp at density 1.5 is 4.5
        // px, and 4.5 / 2 = 2.25 rounds to 2.
        halfSpacing = Math.round(spacingPx / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
