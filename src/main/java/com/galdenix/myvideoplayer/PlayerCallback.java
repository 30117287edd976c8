/*
 * Empty interface; HiddenVideosFragment passes null for it to LoadVideosTask.
 */
package com.galdenix.myvideoplayer;

public interface PlayerCallback {
}
