/*
 * Gives each grid item left, right, top and bottom spacing from its column after skipping
 * headerCount leading positions, which get no spacing at all.
 */
package app.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration{

    private int spanCount,headerCount;
    private int spacing;
    private boolean includeEdge;


    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge,int headerCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.headerCount = headerCount;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Positions below headerCount, and the -1 of a view with no adapter position, turn
        // negative and take the zero branch.
        int position = parent.getChildAdapterPosition(view) - headerCount; // item position
        if (position >= 0) {
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Edge mode example with spanCount 3 and spacing 30: column 0 gets left 31 and
                // right 11, and column 1 gets left 21 and right 21.
                outRect.left = spacing - column * spacing / spanCount + 1;

                outRect.right = (column + 1) * spacing / spanCount + 1;

                // In edge mode only the first row gets top spacing; in inner mode every row except
                // the first does.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing - 1; // item bottom
            } else {
                // Inner mode example with spanCount 3 and spacing 30: column 0 gets 0 and 20,
                // column 1 gets 10 and 10, column 2 gets 20 and 0, so the outer edges stay flush.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
        else
        {
            outRect.left = 0;
            outRect.right= 0;
            outRect.top= 0;
            outRect.bottom = 0;
        }
    }


}
