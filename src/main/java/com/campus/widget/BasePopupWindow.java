/*
 * Base for popups whose content a subclass builds: the constructor runs createContentView, then
 * ButterKnife binding, then initContentView, in that order. Dimming is opt-in: with dimBackground
 * set and an Activity context, applyDim lowers the host window's alpha and dismiss restores it,
 * both through setWindowAlpha.
 */
package com.campus.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.campus.base.R;

public abstract class BasePopupWindow extends PopupWindow {

    protected Context context;
    protected boolean dimBackground = false;


    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;

        this.setFocusable(true);
        this.setTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setAnimationStyle(R.style.MenuPopupWindowStyle);

        // This runs inside the base constructor, so a subclass's own field initializers have not
        // run yet when either abstract hook is called.
        View contentView = createContentView(context);
        ButterKnife.bind(this, contentView);
        this.setContentView(contentView);

        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        initContentView(this.getContentView());

    }

    public abstract View createContentView(Context context);

    public abstract void initContentView(View viewPopWindow);

    /**
     * The constructor never dims, so callers call this themselves after showing the popup.
     */
    public void applyDim() {
        if (dimBackground && context instanceof Activity) {
            BasePopupWindow.setWindowAlpha((Activity) context, 0.7f);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dimBackground && context instanceof Activity) {
            BasePopupWindow.setWindowAlpha((Activity) context, 1f);
        }
    }

    /**
     * Does nothing for a null or finishing activity. Alpha 1.0 clears FLAG_DIM_BEHIND and any
     * other value sets it; the attributes are written back so the change takes effect.
     */
    public static void setWindowAlpha(Activity mContext, float alpha) {
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        final Window window = mContext.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        if (alpha == 1.0f) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(lp);
    }
}
