// Stand-in for the dueeeke DKVideoPlayer VideoView (not served by a registry): a plain player
// view over the platform's android.widget.VideoView. The controller's cover is tapped to play.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;

public class VideoView extends FrameLayout implements View.OnClickListener {
    private final android.widget.VideoView player;
    private StandardVideoController controller;
    private String url;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        release();
        this.url = url;
    }

    /** Puts the controller over the player; a tap on it starts playback. */
    public void setVideoController(StandardVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) controller.getParent()).removeView(controller);
        }
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.setOnClickListener(this);
        controller.showCover(true);
    }

    @Override
    public void onClick(View v) {
        if (player.isPlaying()) {
            player.pause();
        } else {
            start();
        }
    }

    public void start() {
        if (url == null) {
            return;
        }
        VideoViewManager.instance().setCurrentVideoPlayer(this);
        player.setVideoPath(url);
        player.start();
        if (controller != null) {
            controller.showCover(false);
        }
    }

    /** The stand-in never enters full screen. */
    public boolean isFullScreen() {
        return false;
    }

    /** Stops playback and shows the cover again. */
    public void release() {
        player.stopPlayback();
        if (controller != null) {
            controller.showCover(true);
        }
        VideoViewManager.instance().clearCurrent(this);
    }
}
