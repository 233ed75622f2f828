/*
 * Spaces RecyclerView items by 2 dp on every side and gives the list itself the same padding, with
 * clipping to padding turned off.
 */
package com.mivorio.dev699010.app733951;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class PaddingItemDecoration extends RecyclerView.ItemDecoration {

    private int padding;

    public PaddingItemDecoration(Context context) {
        this.padding = Dimensions.dpToPx(context, 2f);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The padding is set only while the left padding differs, so later calls skip it; adjacent
        // items end up two offsets, twice the padding, apart.
        if (parent.getPaddingLeft() != padding) {
            parent.setPadding(padding, padding, padding, padding);
            parent.setClipToPadding(false);
        }

        outRect.top = padding;
        outRect.bottom = padding;
        outRect.left = padding;
        outRect.right = padding;
    }
}
