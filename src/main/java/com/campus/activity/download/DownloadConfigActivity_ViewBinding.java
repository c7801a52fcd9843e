/*
 * Wires DownloadConfigActivity's title bar and two switches to their fields. It also attaches a
 * click listener to each of the three setting rows; every listener holds both this binding and the
 * activity. unbind reverses this: it nulls the fields, removes the listeners and drops the row
 * references. It can run only once.
 */
package com.campus.activity.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;
import com.campus.widget.TitleBarView;
import com.suke.widget.SwitchButton;

public class DownloadConfigActivity_ViewBinding implements Unbinder {
    private DownloadConfigActivity target;

    /**
     * The three row views are kept only so unbind can remove their click listeners.
     */
    private View view2131296631;
    private View view2131296628;
    private View view2131296641;

    @UiThread
    public DownloadConfigActivity_ViewBinding(DownloadConfigActivity target, View source) {
        this.target = target;

        target.tbv_setting_download_config = Utils.findRequiredViewAsType(source, R.id.tbv_setting_download_config, "field 'tbv_setting_download_config'", TitleBarView.class);
        target.sb_delete_package = Utils.findRequiredViewAsType(source, R.id.sb_delete_package, "field 'sb_delete_package'", SwitchButton.class);
        target.sb_download_other = Utils.findRequiredViewAsType(source, R.id.sb_download_other, "field 'sb_download_other'", SwitchButton.class);

        view2131296631 = Utils.findRequiredView(source, R.id.layout_download_config, "method 'onClick'");
        // Each row gets its own listener class (A, B, C), built with this binding and the target
        // activity.
        view2131296631.setOnClickListener(new DownloadConfigClickListenerA(this, target));

        view2131296628 = Utils.findRequiredView(source, R.id.layout_delete_package, "method 'onClick'");
        view2131296628.setOnClickListener(new DownloadConfigClickListenerB(this, target));

        view2131296641 = Utils.findRequiredView(source, R.id.layout_download_other, "method 'onClick'");
        view2131296641.setOnClickListener(new DownloadConfigClickListenerC(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadConfigActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbv_setting_download_config = null;
        target.sb_delete_package = null;
        target.sb_download_other = null;

        // Listeners are removed before the references are dropped, so the rows no longer call into
        // the released activity.
        view2131296631.setOnClickListener(null);
        view2131296631 = null;

        view2131296628.setOnClickListener(null);
        view2131296628 = null;

        view2131296641.setOnClickListener(null);
        view2131296641 = null;
    }
}
