/*
 * Fills the image fragment's five view fields from its layout and sets them to null in unbind. It
 * attaches no listeners; the fragment wires its own clicks in onViewReady. Each required lookup
 * throws when its id is absent or the view has another type.
 */
package com.campus.activity.privacy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;

public class PrivacyImageFragment_ViewBinding implements Unbinder {
  private PrivacyImageFragment target;

  @UiThread
  public PrivacyImageFragment_ViewBinding(PrivacyImageFragment target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_mypic, "field 'mGridView'", GridView.class);
    target.layout_loading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layout_loading'", LinearLayout.class);
    target.mRlayoutTool = Utils.findRequiredViewAsType(source, R.id.rlayout_tool, "field 'mRlayoutTool'", RelativeLayout.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_mypic_share, "field 'mTvShare'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_mypic_delete, "field 'mTvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyImageFragment target = this.target;
    // A second unbind throws here instead of clearing a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the fragment's view fields stay null until a new binding fills them.
    target.mGridView = null;
    target.layout_loading = null;
    target.mRlayoutTool = null;
    target.mTvShare = null;
    target.mTvDelete = null;
  }
}
