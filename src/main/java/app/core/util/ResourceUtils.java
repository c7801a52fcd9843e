/*
 * Resolves colours, strings, dimensions, drawables and layouts through the context AppContext
 * returns, fetched again on each call. getContext, getDimenPixels, getDimenPx, inflateLayout and
 * getLayout give the same results as the methods they call.
 */
package app.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import app.core.AppContext;

/** Reads the app's resources through the application context. */
public class ResourceUtils {

    private static Context context() {
        return AppContext.getInstance().getContext();
    }

    public static Resources getResources() {
        return context().getResources();
    }

    /** The app's resources (for callers that decode bitmaps from them). */
    public static Resources getContext() {
        // Despite its name this returns Resources, not a Context.
        return getResources();
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String formatString(int resId, Object... args) {
        // The resource string is the format pattern; for example, a "%1$d items" resource with 3
        // gives "3 items".
        return getResources().getString(resId, args);
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    public static CharSequence[] getTextArray(int resId) {
        return getResources().getTextArray(resId);
    }

    public static float getDimension(int resId) {
        return getResources().getDimension(resId);
    }

    /**
     * Rounds the dimension to whole pixels, at least 1 for a non-zero size, where getDimension
     * keeps the float.
     */
    public static int getDimensionPixelSize(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    public static int getDimenPixels(int resId) {
        return getDimensionPixelSize(resId);
    }

    public static int getDimenPx(int resId) {
        return getDimensionPixelSize(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context(), resId);
    }

    public static View inflate(int layoutId) {
        // Inflates with no parent, so the root's layout parameters are dropped and the view comes
        // back unattached; the caller adds it to a parent.
        return LayoutInflater.from(context()).inflate(layoutId, null);
    }

    public static View inflateLayout(int layoutId) {
        return inflate(layoutId);
    }

    public static View getLayout(int layoutId) {
        return inflate(layoutId);
    }
}
