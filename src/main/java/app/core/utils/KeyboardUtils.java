/*
 * Shows or hides the soft keyboard for a view through InputMethodManager. It also watches an
 * activity's decor-view layouts to report the height the keyboard covers. The height listener
 * stays registered on the view tree observer, since nothing here removes it.
 */
package app.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/** Shows and hides the soft keyboard and reports its height. */
public class KeyboardUtils {

    public interface OnKeyboardHeightListener {
        void onKeyboardHeightChanged(int height);
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // The view takes focus first, since the input method is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding uses the view's window token, so the view must be attached to a window for
            // this to act.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Calls the listener with the height the keyboard covers each time it changes. */
    public static void addKeyboardListener(Activity activity, final OnKeyboardHeightListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starting at -1, which no real height equals, makes the first layout always report,
            // even a height of 0.
            private int lastHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                // The covered height is the root view's height minus the bottom of the visible
                // frame; for example, a root of 1920 and a visible bottom of 1200 give 720.
                int height = root.getRootView().getHeight() - visible.bottom;
                // Layouts that leave the height unchanged are not reported.
                if (height != lastHeight) {
                    lastHeight = height;
                    listener.onKeyboardHeightChanged(height);
                }
            }
        });
    }
}
