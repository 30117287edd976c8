package com.galdenix.myvideoplayer;

class ReceiverRefreshRunnable implements Runnable {
    final DeleteResultReceiver receiver;

    ReceiverRefreshRunnable(DeleteResultReceiver receiver2) {
        receiver = receiver2;
    }

    public void run() {
        // Refreshes the list adapter after deleted items are removed.
        receiver.fragment.adapter.notifyDataSetChanged();
    }
}
