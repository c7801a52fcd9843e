/*
 * Fills its parent with a wallpaper layer. loadWallpaper clears any earlier child and reads the
 * wallpaper JSON setting. When that setting is present, it adds a center-cropped ImageView and
 * decodes the named file from the wallpaper directory into it.
 */
package com.campus.widget.home;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.campus.util.FileUtils;

import java.io.File;

import app.common.settings.AppSettings;
import app.core.util.DensityUtils;

public class CustomWallpaper extends FrameLayout
{

    private VideoView videoView;
    private ImageView imageView;
    private AnimatorSet animatorSet=null;

    private int screenWidth = DensityUtils.getScreenWidth();
    private int screenHeight = DensityUtils.getScreenHeight();

    public CustomWallpaper(Context context) {
        this(context, null);
    }

    public CustomWallpaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize with a minimum of 0 takes the parent's size under EXACTLY or AT_MOST and
        // 0 under UNSPECIFIED, so the view fills what its parent offers; super.onMeasure has
        // already measured the children.
        final int width = getDefaultSize(0, widthMeasureSpec);
        final int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }


    /**
     * Adds a new child sized to match this layout: an ImageView for IMAGE and a VideoView for any
     * other mode. The field then points at the new view, but an earlier child stays attached
     * unless it is removed.
     */
    public void setWallpaperMode(WallpaperMode wallpaperMode ) {

        if (wallpaperMode == WallpaperMode.IMAGE) {

            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        } else {

            videoView = new VideoView(getContext());
            addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Shows the skin that SkinDetailActivity saved (its image file); the default skin shows none. */
    public void loadWallpaper() {
        // Clearing first means a reload replaces the old image, and an empty setting leaves the
        // wallpaper blank.
        removeAllViews();
        String json = AppSettings.getWallpaperJson();
        if (!TextUtils.isEmpty(json)) {
            setWallpaperMode(WallpaperMode.IMAGE);
            String name = JSON.parseObject(json).getString("name");
            // The setting's "name" field is a file name inside the wallpaper directory;
            // BitmapFactory.decodeFile returns null for a missing or undecodable file, which
            // leaves the ImageView empty.
            imageView.setImageBitmap(BitmapFactory.decodeFile(new File(FileUtils.getWallpaperDirectory(), name).getPath()));
        }
    }

    public enum WallpaperMode {
        IMAGE, VIDEO;
    }

    int wallpaperFlag = 0;


}
