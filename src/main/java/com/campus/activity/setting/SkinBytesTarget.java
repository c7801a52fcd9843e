/*
 * Glide target that receives a skin image as raw bytes. It keeps the bytes on SkinDetailActivity
 * and shows them in the preview, center-cropped with rounded corners. The loading layout is hidden
 * on both success and failure.
 */
package com.campus.activity.setting;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.campus.widget.RoundedCornerTransform;

class SkinBytesTarget extends SimpleTarget<byte[]> {
    final SkinDetailActivity activity;

    SkinBytesTarget(SkinDetailActivity skinDetailActivity) {
        this.activity = skinDetailActivity;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable drawable) {
        super.onLoadFailed(e, drawable);
        // Clearing imageBytes on failure ensures the activity does not keep bytes from an earlier
        // load.
        this.activity.imageBytes = null;
        this.activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResourceReady(byte[] bArr, GlideAnimation<? super byte[]> animation) {
        this.activity.imageBytes = bArr;
        // The same bytes go through Glide a second time to get a drawable for the preview. The
        // transforms run in order: center crop first, then rounded corners with radius 10.
        DrawableTypeRequest<byte[]> request = Glide.with(this.activity.previewImage.getContext()).load(bArr);
        request.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{
                new com.bumptech.glide.load.resource.bitmap.CenterCrop(this.activity.previewImage.getContext()),
                new RoundedCornerTransform(this.activity, 10)});
        request.into(this.activity.previewImage);
        this.activity.loadingLayout.setVisibility(View.GONE);
    }
}
