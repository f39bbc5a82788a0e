/*
 * Each run copies at most NewestRefreshTask.PAGE_SIZE more items past the frameCount cursor into
 * the shown list and notifies frameAdapter, sharing that page size with the newest list.
 */
package core.media.app.listeners;

import com.elvador.mvplayer.Activity.MV_MainActivity;

/**
 * Shows the next page of the popular effects (popularEffects into shownPopularEffects).
 */
public class FrameRefreshTask implements Runnable {
    public MV_MainActivity activity;

    public FrameRefreshTask(MV_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With 25 items and frameCount 20, end = min(30, 25) = 25 and five items are added; the
        // next run returns at once.
        int end = Math.min(activity.frameCount + NewestRefreshTask.PAGE_SIZE, activity.popularEffects.size());
        if (end <= activity.frameCount) {
            return;
        }
        activity.shownPopularEffects.addAll(activity.popularEffects.subList(activity.frameCount, end));
        activity.frameCount = end;
        activity.frameAdapter.notifyDataSetChanged();
    }
}
