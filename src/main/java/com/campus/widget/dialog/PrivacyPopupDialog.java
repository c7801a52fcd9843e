/*
 * Shows a popup from the privacy layout below an anchor and reports a tap on its single entry to
 * an OnPrivacyClickListener as position 0.
 */
package com.campus.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import app.core.util.ResourceUtils;

import com.campus.base.R;

public class PrivacyPopupDialog extends BasePopupWindow {

    public OnPrivacyClickListener listener;

    public interface OnPrivacyClickListener {
        void onPrivacyClick(int position);
    }

    public void setListener(OnPrivacyClickListener listener) {
        this.listener = listener;
    }

    public PrivacyPopupDialog(Context context) {
        super(context);
    }

    /**
     * Called from the base constructor, before this class's constructor body runs.
     */
    @Override
    public View createView(Context context) {
        return ResourceUtils.inflate(R.layout.dialog_privacy_popup);
    }

    @Override
    public void initView(View view) {

    }
    

    public void show(View anchor) {
        // Drops down from the anchor with no offset, aligned by Gravity.TOP | Gravity.END.
        showAsDropDown(anchor, 0, 0, Gravity.TOP | Gravity.END);
    }


    /**
     * Hooked up by the base constructor's ButterKnife.bind call through
     * PrivacyPopupDialog_ViewBinding; when no listener is set, the tap does nothing.
     */
    @OnClick({R.id.tv_privacy_pop_1})
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.tv_privacy_pop_1) {
            if(listener != null) {
                listener.onPrivacyClick(0);
            }
        }
    }

}
