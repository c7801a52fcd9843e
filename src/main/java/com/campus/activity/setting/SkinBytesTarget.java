package com.campus.activity.setting;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.f_2;
import com.campus.widget.RoundedCornerTransform;

/**
 * Receives the skin image as raw bytes. The bytes are kept for later use and also shown as the
 * preview.
 */
class SkinBytesTarget extends com.bumptech.glide.f.b.g<byte[]> {
    final SkinDetailActivity activity;

    SkinBytesTarget(SkinDetailActivity skinDetailActivity) {
        this.activity = skinDetailActivity;
    }

    /**
     * Clears imageBytes on failure so bytes from an earlier load cannot be used. Hides the loading
     * view in both outcomes.
     */
    @Override
    public void a(Exception e, Drawable drawable) {
        super.a(e, drawable);
        this.activity.imageBytes = null;
        this.activity.loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the preview with rounded corners of radius 10, decoded from the same bytes that are
     * stored.
     */
    @Override
    public void a(byte[] bArr, com.bumptech.glide.f.a.c_2<? super byte[]> animation) {
        this.activity.imageBytes = bArr;
        f_2 request = com.bumptech.glide.n.b(this.activity.previewImage.getContext()).a(bArr);
        request.a(new com.bumptech.glide.load.resource.bitmap.d[]{
                new com.bumptech.glide.load.resource.bitmap.e(this.activity.previewImage.getContext()),
                new RoundedCornerTransform(this.activity, 10)});
        request.a(this.activity.previewImage);
        this.activity.loadingLayout.setVisibility(View.GONE);
    }
}
