package com.galdenix.myvideoplayer;

/**
 * Refreshes the hidden-videos adapter after each row the task adds.
 */
class NotifyAdapterRunnable implements Runnable {
    final HiddenVideosFragment.LoadVideosTask task;

    NotifyAdapterRunnable(HiddenVideosFragment.LoadVideosTask loadVideosTask) {
        task = loadVideosTask;
    }

    @Override
    public void run() {
        task.owner.adapter.notifyDataSetChanged();
    }
}
