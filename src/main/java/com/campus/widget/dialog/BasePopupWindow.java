/*
 * Provides a base popup that subclasses fill by supplying a content view and setting it up, with
 * optional dimming of the host activity. The constructor calls createView, binds annotated fields
 * and click handlers with ButterKnife, installs the view at wrap-content size and then calls
 * initView on it. setActivityAlpha changes the activity window's opacity and dim flag, and dismiss
 * restores full opacity when dimBackground is set.
 */
package com.campus.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.campus.base.R;

public abstract class BasePopupWindow extends PopupWindow {

    protected Context context;

    /**
     * When true, dismiss resets the host window to alpha 1.0, but only if the context is an
     * Activity.
     */
    protected boolean dimBackground = false;
    
    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;

        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.MenuPopupWindowStyle);

        // createView and initView run inside this constructor, before the subclass constructor
        // body and its field initialisers, so overrides must not rely on subclass fields.
        View view = createView(context);
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initView(getContentView());
    }

    public abstract View createView(Context context);

    public abstract void initView(View view);

    @Override
    public void dismiss() {
        super.dismiss();
        if (dimBackground && context instanceof Activity) {
            setActivityAlpha((Activity) context, 1.0f);
        }
    }

    public static void setActivityAlpha(final Activity activity, final float alpha) {
        // Does nothing for a null or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // Only exactly 1.0 clears the dim flag; any other value, such as 0.5, adds FLAG_DIM_BEHIND
        // along with the lowered alpha.
        if (alpha == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }
}
