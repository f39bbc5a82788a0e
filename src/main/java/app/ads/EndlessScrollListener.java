/*
 * Calls onLoadMore when scrolling nears the end of a staggered grid, then holds off until the item
 * count grows.
 */
package app.ads;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Works only with a StaggeredGridLayoutManager; any other manager fails the cast in onScrolled.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /**
     * With loading true and a count of 0, the first scroll that sees items records the count and
     * arms the trigger in that same call.
     */
    public int previousTotalItemCount = 0;
    public boolean loading = true;

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int visibleItemCount = view.getChildCount();
        int totalItemCount = view.getLayoutManager().getItemCount();
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) view.getLayoutManager();
        // first visible position of each span
        int[] firstVisibleItems = layoutManager.findFirstVisibleItemPositions(null);
        int firstVisibleItem = firstVisibleItems[firstVisibleItems.length - 1];
        if (loading) {
            if (totalItemCount > previousTotalItemCount) {
                loading = false;
                previousTotalItemCount = totalItemCount;
            }
        }
        // Fires when the unseen item count is within five of the first visible position. For
        // example, total 40 with 10 visible and first visible 25 gives 30 <= 30, so it fires. If
        // onLoadMore adds nothing, loading stays true and this never fires again.
        if (!loading && (totalItemCount - visibleItemCount)<=firstVisibleItem+5) {
            onLoadMore();
            loading = true;
        }
    }

    public abstract void onLoadMore();
}
