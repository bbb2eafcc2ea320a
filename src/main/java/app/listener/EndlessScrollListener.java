package app.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

/**
 * Calls onLoadMore once the last visible item comes within visibleThreshold of the end. It waits
 * for the count to grow before calling again.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 1;
    // The current offset index of data you have loaded
    private int currentPage = 0;
    // The total number of items in the dataset after the last load
    private int previousItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // The starting page index
    private int startingPageIndex = 0;

    RecyclerView.LayoutManager layoutManager;


    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int lastVisibleItem = 0;
        int totalItemCount = layoutManager.getItemCount();

        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) layoutManager)
                    .findLastVisibleItemPosition();
        }

        // When the dataset shrinks, the page resets to startingPageIndex and loading ends up false
        // in every case, so the next check may request more at once.
        if (totalItemCount < previousItemCount) {
            currentPage = startingPageIndex;
            previousItemCount = totalItemCount;
            if (totalItemCount == 0) {
                loading = true;
            }
            loading = false;
            AppUtils.logMessage("catscroll11", "" + previousItemCount);
        }

        // The previous load has finished once the item count grows.
        if (loading && (totalItemCount > previousItemCount)) {
            loading = false;
            previousItemCount = totalItemCount;
        }

        // Example: threshold 1, total 20, last visible 19 triggers page 1. Setting loading
        // afterwards blocks repeat calls until the count grows.
        if (!loading
                && (lastVisibleItem + visibleThreshold) >= totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);

}
