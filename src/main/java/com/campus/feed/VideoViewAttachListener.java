package com.campus.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.campus.base.R;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * a(View) calls q() on the row's video_player VideoView when one is found and its e() is false.
 * b(View) does nothing.
 */
class VideoViewAttachListener implements RecyclerView.i {
    final FeedVideoFragment fragment;

    VideoViewAttachListener(FeedVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(View view) {
        VideoView videoView = (VideoView) view.findViewById(R.id.video_player);
        if (videoView != null && !videoView.e()) {
            videoView.q();
        }

    }

    @Override
    public void b(View view) {
    }

}
