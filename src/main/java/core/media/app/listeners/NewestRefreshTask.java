/*
 * Each run moves at most PAGE_SIZE more items past the newestCount cursor into the shown list and
 * notifies newestAdapter; a run with nothing left changes nothing.
 */
package core.media.app.listeners;

import com.elvador.mvplayer.Activity.MV_MainActivity;

/**
 * Shows the next page of the newest effects (newestEffects into shownNewestEffects).
 */
public class NewestRefreshTask implements Runnable {
    public static final int PAGE_SIZE = 10;
    public MV_MainActivity activity;

    public NewestRefreshTask(MV_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With 10 newest effects and newestCount 0, end is 10; the next run gets min(20, 10) = 10,
        // which is not past 10, so it returns.
        int end = Math.min(activity.newestCount + PAGE_SIZE, activity.newestEffects.size());
        if (end <= activity.newestCount) {
            return;
        }
        activity.shownNewestEffects.addAll(activity.newestEffects.subList(activity.newestCount, end));
        activity.newestCount = end;
        activity.newestAdapter.notifyDataSetChanged();
    }
}
