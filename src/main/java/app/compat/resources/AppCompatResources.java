/*
 * Resolves color state lists and drawables for a Context. On API 23 and later, color state lists
 * come straight from the framework. On older versions they are looked up in a per-Context cache,
 * then inflated from XML with the context's theme and cached, and as a last resort loaded through
 * ContextCompat. Cache entries remember the Configuration they were created under and are
 * discarded when the context's configuration no longer equals it.
 */
package app.compat.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ColorStateListInflaterCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class AppCompatResources {
    private static final Object cacheLock = new Object();
    /**
     * Weak keys let a Context be collected despite its entries; each inner array maps resource ids
     * to entries. All access goes through cacheLock because neither WeakHashMap nor SparseArray is
     * synchronized.
     */
    private static final WeakHashMap<Context, SparseArray<ColorStateListCacheEntry>> colorStateListCache = new WeakHashMap<>(0);
    /**
     * One reusable TypedValue per thread, so isColorType does not allocate on each call and
     * threads never share one.
     */
    private static final ThreadLocal<TypedValue> typedValueHolder = new ThreadLocal<>();

    private static class ColorStateListCacheEntry {
        final ColorStateList colorStateList;
        final Configuration configuration;

        ColorStateListCacheEntry(@NonNull ColorStateList csl, @NonNull Configuration config) {
            this.colorStateList = csl;
            this.configuration = config;
        }
    }

    public static ColorStateList getColorStateList(@NonNull Context context, @ColorRes int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColorStateList(resId);
        }
        ColorStateList csl = getCachedColorStateList(context, resId);
        if (csl != null) {
            return csl;
        }
        csl = inflateColorStateList(context, resId);
        if (csl != null) {
            addColorStateListToCache(context, resId, csl);
            return csl;
        }
        // Reached when the resource is a plain color or XML inflation failed; results from this
        // path are not cached.
        return ContextCompat.getColorStateList(context, resId);
    }

    @NonNull
    private static TypedValue getTypedValue() {
        TypedValue tv = typedValueHolder.get();
        if (tv != null) {
            return tv;
        }
        tv = new TypedValue();
        typedValueHolder.set(tv);
        return tv;
    }

    private static void addColorStateListToCache(@NonNull Context context, @ColorRes int resId, @NonNull ColorStateList value) {
        synchronized (cacheLock) {
            SparseArray<ColorStateListCacheEntry> entries = colorStateListCache.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                colorStateListCache.put(context, entries);
            }
            // The Configuration is read at insertion time. append falls back to an ordinary put
            // when resId is not larger than the last key, replacing any existing entry.
            entries.append(resId, new ColorStateListCacheEntry(value, context.getResources().getConfiguration()));
        }
    }

    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int resId) {
        return AppCompatDrawableManager.get().getDrawable(context, resId);
    }

    @Nullable
    private static ColorStateList getCachedColorStateList(@NonNull Context context, @ColorRes int resId) {
        synchronized (cacheLock) {
            SparseArray<ColorStateListCacheEntry> entries = colorStateListCache.get(context);
            if (entries == null || entries.size() <= 0) {
                return null;
            }
            ColorStateListCacheEntry entry = entries.get(resId);
            if (entry != null) {
                // A configuration change such as a rotation or locale switch gives a different
                // Configuration, so the stale entry is removed and null makes the caller inflate
                // again.
                if (entry.configuration.equals(context.getResources().getConfiguration())) {
                    return entry.colorStateList;
                }
                entries.remove(resId);
            }
            return null;
        }
    }

    @Nullable
    private static ColorStateList inflateColorStateList(Context context, int resId) {
        // A plain color has no XML to parse, so null sends the caller to the ContextCompat
        // fallback.
        if (isColorType(context, resId)) {
            return null;
        }
        Resources r = context.getResources();
        XmlResourceParser parser = r.getXml(resId);
        try {
            return ColorStateListInflaterCompat.createFromXml(r, parser, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            return null;
        } finally {
            // The parser is closed on both the success and failure paths.
            parser.close();
        }
    }

    // True for plain color int values (TYPE_FIRST_COLOR_INT..TYPE_LAST_COLOR_INT), which are not XML files
    private static boolean isColorType(@NonNull Context context, @ColorRes int resId) {
        Resources r = context.getResources();
        TypedValue value = getTypedValue();
        // The true argument resolves references, so an id that points to another color is judged
        // by its final value.
        r.getValue(resId, value, true);
        return value.type >= 28 && value.type <= 31;
    }
}
