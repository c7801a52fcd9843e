/*
 * Binds a list of VideoInfo to a RecyclerView of inline video players followed by one load-more
 * footer. Each video row gets source text, a time value, a Glide-loaded cover in the controller's
 * thumbnail, a title, and the play URL on a VideoView. Binding the footer calls the FeedCallback's
 * onLoadMore, so the owner can appendVideos. Positions map straight into the list, with the footer
 * at the last position.
 */
package com.campus.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.campus.base.R;
import com.campus.bean.VideoInfo;
import com.campus.feed.callback.FeedCallback;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.List;

public class FeedVideoAdapter extends RecyclerView.Adapter {
    /**
     * Codes produced by getItemViewType; onCreateViewHolder tests the literals 0 and 1, so these
     * values must match them.
     */
    public final int TYPE_FOOTER = 1;
    public final int TYPE_ITEM = 0;
    private LayoutInflater inflater;
    /**
     * Created empty in the constructor and changed in place only by setVideos and appendVideos.
     */
    private List<VideoInfo> videos;
    /**
     * While this is null, binding the footer requests nothing.
     */
    public FeedCallback listener;

    class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each row owns one StandardVideoController, created with the holder and attached to the
     * VideoView again on every bind.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        StandardVideoController controller;
        TextView fromView;
        TextView visitView;
        VideoView videoView;

        VideoViewHolder(View itemView) {
            super(itemView);
            this.videoView = itemView.findViewById(R.id.video_player);
            this.visitView = itemView.findViewById(R.id.tv_video_visit);
            this.fromView = itemView.findViewById(R.id.tv_video_from);
            this.controller = new StandardVideoController(itemView.getContext());
        }
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new VideoViewHolder(this.inflater.inflate(R.layout.feed_video_item, parent, false));
        }
        // Any type other than 0 or 1 yields null.
        if (viewType != 1) {
            return null;
        }
        return new FooterViewHolder(this.inflater.inflate(R.layout.feed_load_more_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // The position is always below videos.size() here, because the last position is typed
            // as the footer.
            videoViewHolder.fromView.setText(getVideo(position).from);
            videoViewHolder.visitView.setText(getVideo(position).getTimeValue());
            String imageUrl = getVideo(position).picUrl;
            String url = getVideo(position).playUrl;
            ImageView thumb = videoViewHolder.controller.getThumb();
            DrawableTypeRequest<String> apply = Glide.with(thumb.getContext()).load(imageUrl);
            apply.centerCrop();
            apply.into(thumb);
            videoViewHolder.controller.setEnableOrientation(true);
            videoViewHolder.controller.setTitle(getVideo(position).title);
            // Setting the URL and the controller on every bind points a recycled player at this
            // row's video.
            videoViewHolder.videoView.setUrl(url);
            videoViewHolder.videoView.setVideoController(videoViewHolder.controller);
        } else if (holder instanceof FooterViewHolder) {
            if (this.listener != null) {
                this.listener.onLoadMore();
            }
        }
    }

    // one extra position holds the load-more footer
    @Override
    public int getItemCount() {
        // For example, 5 videos give 6 rows, the sixth being the footer; with no videos there are
        // 0 rows, so no footer asks for more.
        return (this.videos == null || this.videos.size() <= 0) ? 0 : this.videos.size() + 1;
    }

    public void setListener(FeedCallback listener) {
        this.listener = listener;
    }

    /**
     * Null or empty input leaves the list as it is.
     */
    public void setVideos(List<VideoInfo> videos) {
        if (videos != null && videos.size() > 0) {
            this.videos.clear();
            this.videos.addAll(videos);
            notifyDataSetChanged();
        }
    }

    public void appendVideos(List<VideoInfo> videos) {
        if (videos != null && videos.size() > 0) {
            this.videos.addAll(videos);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // With 5 videos the count is 6, so position 5 returns 1 (footer) and positions 0 to 4
            // return 0.
            return position == getItemCount() + -1 ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Precondition: the position must be below the list size, or List.get throws.
     */
    public VideoInfo getVideo(int position) {
        return this.videos.get(position);
    }

    public FeedVideoAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.videos = new ArrayList<>();
    }
}
