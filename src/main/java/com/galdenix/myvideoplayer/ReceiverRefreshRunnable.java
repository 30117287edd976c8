/*
 * Tells the fragment's adapter that the list changed. DeleteResultReceiver posts one after each
 * removal.
 */
package com.galdenix.myvideoplayer;

class ReceiverRefreshRunnable implements Runnable {
    final DeleteResultReceiver receiver;

    ReceiverRefreshRunnable(DeleteResultReceiver receiver) {
        this.receiver = receiver;
    }

    public void run() {
        receiver.fragment.adapter.notifyDataSetChanged();
    }
}
