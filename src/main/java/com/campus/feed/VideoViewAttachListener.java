package com.campus.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.campus.base.R;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * A detached row releases its video_player VideoView unless that player is in full screen. An
 * attached row needs nothing.
 */
class VideoViewAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    final FeedVideoFragment fragment;

    VideoViewAttachListener(FeedVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        VideoView videoView = view.findViewById(R.id.video_player);
        if (videoView != null && !videoView.isFullScreen()) {
            videoView.release();
        }

    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

}
