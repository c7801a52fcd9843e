/*
 * Looks up the editor screen's views in the inflated layout and stores them in the fields of a
 * CaptureEditActivity, then clears those fields again on unbind. The constructor must run on the
 * UI thread after the layout exists. Each binding can be unbound only once, because a second call
 * finds the target already cleared.
 */
package com.campus.capture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;

public class CaptureEditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value here means the bindings have
   * already been released.
   */
  private CaptureEditActivity target;

  @UiThread
  public CaptureEditActivity_ViewBinding(CaptureEditActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type,
    // and the message names the field. Every id listed here must therefore exist in the layout
    // with the stated class.
    target.scrawlview = Utils.findRequiredViewAsType(source, R.id.scrawlview, "field 'scrawlview'", CaptureView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", CaptureScrollView.class);
    target.pen_undo = Utils.findRequiredViewAsType(source, R.id.pen_undo, "field 'pen_undo'", LinearLayout.class);
    target.pen_hand = Utils.findRequiredViewAsType(source, R.id.pen_hand, "field 'pen_hand'", LinearLayout.class);
    target.pen_select = Utils.findRequiredViewAsType(source, R.id.pen_select, "field 'pen_select'", LinearLayout.class);
    target.pen_eraser = Utils.findRequiredViewAsType(source, R.id.pen_eraser, "field 'pen_eraser'", LinearLayout.class);
    target.pen_palette = Utils.findRequiredViewAsType(source, R.id.pen_palette, "field 'pen_palette'", LinearLayout.class);
    target.palettelayout = Utils.findRequiredViewAsType(source, R.id.palettelayout, "field 'palettelayout'", LinearLayout.class);
    target.palettelayout2 = Utils.findRequiredViewAsType(source, R.id.palettelayout2, "field 'palettelayout2'", LinearLayout.class);
    target.mEraserLayout = Utils.findRequiredViewAsType(source, R.id.eraserSizeLayout, "field 'mEraserLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptureEditActivity target = this.target;
    // A repeated unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.scrawlview = null;
    target.mScrollView = null;
    target.pen_undo = null;
    target.pen_hand = null;
    target.pen_select = null;
    target.pen_eraser = null;
    target.pen_palette = null;
    target.palettelayout = null;
    target.palettelayout2 = null;
    target.mEraserLayout = null;
  }
}
