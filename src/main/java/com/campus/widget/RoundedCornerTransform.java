/*
 * Glide transformation that redraws a bitmap with rounded corners of a fixed radius, reusing a
 * bitmap from the pool when one is available.
 */
package com.campus.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * 圆角转换
 */
public class RoundedCornerTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    private float radius;

    public RoundedCornerTransform(Context context, int dpi) {
        super(context);
        // Converts dp to pixels with the system display density, not the given context's, e.g.
        // density 3.0 and dpi 4 give a radius of 12px.
        radius = Resources.getSystem().getDisplayMetrics().density * dpi;
    }

    private Bitmap roundBitmap(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source){
        if(source == null){
            return null;
        }

        // The result has the source's size; when the pool returns null, a new bitmap is created
        // instead.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if(result == null){
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The shader paints the source pixels only inside the rounded rectangle that covers the
        // whole bitmap.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the output keeps the source's size, and a null
        // source gives null.
        return roundBitmap(pool, toTransform);
    }

    @Override
    public String getId() {
        // The cache key includes the rounded radius, so transforms with different radii are cached
        // separately, e.g. radius 12.0 gives the class name followed by 12.
        return RoundedCornerTransform.class.getName() + Math.round(radius);
    }
}
