/*
 * Wraps a decoded bitmap in a GlideBitmapDrawable built with the given Resources and returns it
 * inside a resource that also carries the bitmap pool.
 */
package com.bumptech.glide.load.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.pool.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawableResource;

/**
 * A {@link ResourceTranscoder} that converts {@link android.graphics.Bitmap}s into
 * {@link GlideBitmapDrawable}s using the given {@link android.content.res.Resources}.
 */
public class GlideBitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, GlideBitmapDrawable> {
    private final Resources resources;
    private final BitmapPool bitmapPool;

    public GlideBitmapDrawableTranscoder(Resources resources, BitmapPool bitmapPool) {
        this.resources = resources;
        this.bitmapPool = bitmapPool;
    }

    /**
     * The id is a fixed string, so it does not vary with the Resources or pool passed in.
     */
    @Override public String getId() {
        return "GlideBitmapDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }

    @Override public Resource<GlideBitmapDrawable> transcode(Resource<Bitmap> toTranscode) {
        // Unlike byte transcoding, the input resource is not recycled here; its bitmap lives on
        // inside the drawable.
        GlideBitmapDrawable drawable =
                new GlideBitmapDrawable(resources, toTranscode.get());
        return new GlideBitmapDrawableResource(drawable, bitmapPool);
    }
}
