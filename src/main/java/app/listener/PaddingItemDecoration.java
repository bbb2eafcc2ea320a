/*
 * Adds padding around the items of a linear list, with extra padding before the first item and
 * after the last one along the scroll axis, and mirrors the result when the layout is reversed.
 * Orientation and the reverse flag are read from the list's layout manager on every call.
 */
package app.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PaddingItemDecoration extends RecyclerView.ItemDecoration {
    private int itemPadding;
    private int edgePadding;

    /**
     * The context is not kept; both paddings start at zero.
     */
    public PaddingItemDecoration(Activity context) {
        itemPadding = 0;
        edgePadding = 0;
    }

    private int getOrientationOf(RecyclerView parent) {
        // A null manager or any manager that is not a LinearLayoutManager makes getItemOffsets
        // throw here.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalStateException(
                    "PaddingItemDecoration can only be used with a LinearLayoutManager.");
        }

        return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
    }

    private boolean isReversed(RecyclerView parent) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalStateException(
                    "PaddingItemDecoration can only be used with a LinearLayoutManager.");
        }

        return ((LinearLayoutManager) parent.getLayoutManager()).getReverseLayout();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int itemPosition = parent.getChildAdapterPosition(view);
        // A view with no adapter position keeps the offsets set by super, which are all zero.
        if (itemPosition == RecyclerView.NO_POSITION) {
            return;
        }

        int orientation = getOrientationOf(parent);
        int itemCount = state.getItemCount();
        int left, top, right, bottom; left = top = right = bottom = 0;
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            left = right = itemPadding;
            if (itemPosition == 0) {
                left += edgePadding;
            } else if (itemCount > 0 && itemPosition == itemCount - 1) {
                right += edgePadding;
            }
        } else {
            top = bottom = itemPadding;
            if (itemPosition == 0) {
                top += edgePadding;
            } else if (itemCount > 0 && itemPosition == itemCount - 1) {
                bottom += edgePadding;
            }
        }
        if (!isReversed(parent)) {
            outRect.set(left, top, right, bottom);
        } else {
            // A reversed layout swaps left with right and top with bottom, so the edge padding of
            // position 0 lands on the right or bottom side.
            outRect.set(right, bottom, left, top);
        }
    }
}
