package com.campus.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** Bitmaps to and from bytes and files, and into image views. */
public class BitmapUtil {

    /** PNG bytes of the bitmap, or null for none. */
    public static byte[] toBytes(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap bytesToBitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The picture of the file, scaled down by a power of two to about the given size. */
    public static Bitmap decodeFile(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        while (width > 0 && height > 0
                && (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /** Shows a Bitmap, encoded bytes or a resource id in the view; nothing for others. */
    public static void loadImage(ImageView view, Object image) {
        if (view == null) {
            return;
        }
        if (image instanceof Bitmap) {
            view.setImageBitmap((Bitmap) image);
        } else if (image instanceof byte[]) {
            setImageBytes(view, (byte[]) image);
        } else if (image instanceof Integer) {
            view.setImageResource((Integer) image);
        } else {
            view.setImageDrawable(null);
        }
    }

    public static void setImageBytes(ImageView view, byte[] bytes) {
        if (view != null) {
            view.setImageBitmap(bytesToBitmap(bytes));
        }
    }
}
