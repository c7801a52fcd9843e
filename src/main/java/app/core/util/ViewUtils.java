package app.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

/** View helpers: tinting, enabled states, validity checks. */
public class ViewUtils {
    /** Keys of the colour maps of setEnabledWithColors: the enabled and the disabled colour. */
    private static final int COLOR_ENABLED = 1;
    private static final int COLOR_DISABLED = 3;

    /** Tints the view's icons and text, and those of its children. */
    public static void applyTint(View view, int color) {
        if (view == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(color);
            for (Drawable drawable : textView.getCompoundDrawables()) {
                if (drawable != null) {
                    drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTint(group.getChildAt(i), color);
            }
        } else if (view.getBackground() != null) {
            Drawable background = DrawableCompat.wrap(view.getBackground().mutate());
            DrawableCompat.setTintList(background, ColorStateList.valueOf(color));
            view.setBackground(background);
        }
    }

    public static void setIconTint(View view, int color) {
        applyTint(view, color);
    }

    /** Enables or disables the view; a disabled view is drawn half transparent. */
    public static void setEnabledState(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1.0f : 0.5f);
    }

    /** Enables or disables the view and tints it with the map's colour for that state. */
    public static void setEnabledWithColors(View view, boolean enabled, Map<Integer, Integer> colors) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        setEnabledColors(view, enabled, colors);
    }

    /** Tints the view with the map's colour for the state; the view stays enabled as it is. */
    public static void setEnabledColors(View view, boolean enabled, Map<Integer, Integer> colors) {
        Integer color = colors == null ? null : colors.get(enabled ? COLOR_ENABLED : COLOR_DISABLED);
        if (color != null) {
            applyTint(view, color);
        }
    }

    /** Gives a list inside a scroll view the height of all its rows. */
    public static void adjustListView(ListView listView) {
        ListAdapter adapter = listView == null ? null : listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    public static View getDecorView(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static View getRootView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** False for a null context and for an activity that is finishing or destroyed. */
    public static boolean isActivityAlive(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = findActivity(context);
        return activity == null || (!activity.isFinishing() && !activity.isDestroyed());
    }

    public static boolean isContextValid(Context context) {
        return isActivityAlive(context);
    }

    public static boolean isValidContext(Activity activity) {
        return isActivityAlive(activity);
    }

    /** True when the view exists and is attached to a live window. */
    public static boolean isValid(View view) {
        return view != null && view.getWindowToken() != null && isActivityAlive(view.getContext());
    }

    /** Whether the screen point (raw coordinates) lies on the view. */
    public static boolean isPointInside(View view, int x, int y) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains(x, y);
    }
}
