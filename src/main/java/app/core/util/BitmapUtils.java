/*
 * Passes bitmap conversions straight through to com.campus.util.BitmapUtil.
 */
package app.core.util;

import android.graphics.Bitmap;

import com.campus.util.BitmapUtil;

/** Bitmap to bytes and back (see com.campus.util.BitmapUtil). */
public class BitmapUtils {

    public static byte[] toBytes(Bitmap bitmap) {
        return BitmapUtil.toBytes(bitmap);
    }

    public static Bitmap bytesToBitmap(byte[] bytes) {
        return BitmapUtil.bytesToBitmap(bytes);
    }

    /**
     * Same call as bytesToBitmap.
     */
    public static Bitmap decodeBytes(byte[] bytes) {
        return BitmapUtil.bytesToBitmap(bytes);
    }
}
