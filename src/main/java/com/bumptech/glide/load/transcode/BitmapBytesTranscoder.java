/*
 * Compresses a bitmap resource into an in-memory byte array and wraps that in a byte resource,
 * recycling the input once its pixels are encoded.
 */
package com.bumptech.glide.load.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.res.bytes.BytesResource;

import java.io.ByteArrayOutputStream;

/**
 * A {@link ResourceTranscoder} that converts bitmaps into byte arrays using
 * {@link android.graphics.Bitmap#compress(android.graphics.Bitmap.CompressFormat,
 * int, java.io.OutputStream)}, by default as JPEG with a quality of 100.
 */
public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    private final Bitmap.CompressFormat compressFormat;
    private final int quality;

    public BitmapBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapBytesTranscoder(Bitmap.CompressFormat compressFormat, int quality) {
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    /**
     * The returned string identifies this transcoder and stays fixed whatever format or quality it
     * was built with.
     */
    @Override public String getId() {
        return "BitmapBytesTranscoder.com.bumptech.glide.load.resource.transcode";
    }

    @Override public Resource<byte[]> transcode(Resource<Bitmap> toTranscode) {
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        toTranscode.get().compress(compressFormat, quality, os);
        // The input is recycled only after compress has written all bytes to the stream, so the
        // bitmap is never released while still being read.
        toTranscode.recycle();
        return new BytesResource(os.toByteArray());
    }
}
