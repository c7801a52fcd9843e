// Stand-in for the dueeeke DKVideoPlayer VideoViewManager (not served by a registry): keeps the
// player that plays now, so a screen can stop it.
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    private static final VideoViewManager INSTANCE = new VideoViewManager();
    private VideoView current;

    public static VideoViewManager instance() {
        return INSTANCE;
    }

    /** A new player stops the one that played before. */
    void setCurrentVideoPlayer(VideoView player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    void clearCurrent(VideoView player) {
        if (current == player) {
            current = null;
        }
    }

    public void releaseVideoPlayer() {
        if (current != null) {
            current.release();
        }
    }

    /** True when a player in full screen took the back press; the stand-in has no full screen. */
    public boolean onBackPressed() {
        return current != null && current.isFullScreen();
    }
}
