package app.ads;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Works only with a StaggeredGridLayoutManager; any other manager fails the cast in b.
 */
public abstract class EndlessScrollListener extends RecyclerView.q {

    public int previousTotalItemCount = 0;
    public boolean loading = true;

    @Override
    public void b(RecyclerView view, int dx, int dy) {
        int visibleItemCount = view.getChildCount();
        int totalItemCount = view.getLayoutManager().I();
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) view.getLayoutManager();
        // first visible position of each span
        int[] firstVisibleItems = new int[layoutManager.s];
        for (int spanIndex = 0; spanIndex < layoutManager.s; spanIndex++) {
            StaggeredGridLayoutManager.f_2 span = layoutManager.t_2[spanIndex];
            int fromIndex;
            int toIndex;
            // When z is set, each span is scanned from its last view downward.
            if (layoutManager.z) {
                fromIndex = span.a.size() - 1;
                toIndex = -1;
            } else {
                toIndex = span.a.size();
                fromIndex = 0;
            }
            firstVisibleItems[spanIndex] = span.g(fromIndex, toIndex, false, true, false);
        }
        // Only the last span's first visible position feeds the threshold below.
        int firstVisibleItem = firstVisibleItems[firstVisibleItems.length - 1];
        // loading stays set until the item count grows, so onLoadMore fires once per page. If no
        // items arrive, it never fires again.
        if (loading) {
            if (totalItemCount > previousTotalItemCount) {
                loading = false;
                previousTotalItemCount = totalItemCount;
            }
        }
        // Triggers within 5 items of the end. For example, 40 total, 10 visible and first visible
        // 25 gives 30 <= 30.
        if (!loading && (totalItemCount - visibleItemCount)<=firstVisibleItem+5) {
            onLoadMore();
            loading = true;
        }
    }

    public abstract void onLoadMore();
}
