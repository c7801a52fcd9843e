// Stand-in for the dueeeke DKVideoPlayer StandardVideoController (not served by a registry): a
// cover with the thumbnail and the title over the player, shown while it does not play.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class StandardVideoController extends FrameLayout {
    private final ImageView thumb;
    private final TextView title;

    public StandardVideoController(Context context) {
        super(context);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setShadowLayer(2, 1, 1, Color.BLACK);
        title.setPadding(16, 16, 16, 16);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public ImageView getThumb() {
        return thumb;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** Kept for the caller; the stand-in does not turn the screen. */
    public void setEnableOrientation(boolean enable) {
    }

    public void showCover(boolean show) {
        thumb.setVisibility(show ? VISIBLE : INVISIBLE);
        title.setVisibility(show ? VISIBLE : INVISIBLE);
    }
}
