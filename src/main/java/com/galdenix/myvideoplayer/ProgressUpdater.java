/*
 * Repeats itself every 5 ms while the position is below the duration, saving the position as
 * seekStartPosition and passing it to updateProgressBar. The chain stops at the end of the video
 * or on any exception.
 */
package com.galdenix.myvideoplayer;

class ProgressUpdater implements Runnable {
    final Activity_OpenPlayer player;
    ProgressUpdater(Activity_OpenPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        try {
            if(player.mediaPlayer!=null){
                player.seekStartPosition = player.mediaPlayer.getCurrentPosition();
                if(player.mediaPlayer.getCurrentPosition()<player.mediaPlayer.getDuration()){
                    player.updateProgressBar(player.mediaPlayer.getCurrentPosition());
                    // Removing before posting leaves one pending copy in the handler.
                    player.handler.removeCallbacks(player.progressTask);
                    player.handler.postDelayed(player.progressTask, 5);
                }
            }
        } catch (Exception e) {
        }
    }
}
