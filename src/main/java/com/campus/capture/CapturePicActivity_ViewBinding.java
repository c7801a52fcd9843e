/*
 * Binds CapturePicActivity's container and three buttons from the layout, and gives each button a
 * click listener built from this binding and the target. It also keeps each clicked view, so that
 * unbind can detach its listener and clear the activity's fields. It can be unbound only once.
 */
package com.campus.capture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;

public class CapturePicActivity_ViewBinding implements Unbinder {
  private CapturePicActivity target;

  /**
   * Kept so that unbind removes the listener from the exact view it was set on.
   */
  private View cropZoneView;

  private View cropPrintscreenView;

  private View cropDiscardView;

  @UiThread
  public CapturePicActivity_ViewBinding(CapturePicActivity target, View source) {
    this.target = target;

    target.layout_capture_container = Utils.findRequiredViewAsType(source, R.id.layout_capture_container, "field 'layout_capture_container'", FrameLayout.class);
    View viewRequiredView;
    // Found as a plain View first, because the same object is needed both as a Button field and as
    // the holder of the listener.
    viewRequiredView = Utils.findRequiredView(source, R.id.crop_zone, "field 'crop_zone' and method 'onClick'");
    target.crop_zone = Utils.castView(viewRequiredView, R.id.crop_zone, "field 'crop_zone'", Button.class);
    cropZoneView = viewRequiredView;
    viewRequiredView.setOnClickListener(new CapturePicClickListener(this, target));
    viewRequiredView = Utils.findRequiredView(source, R.id.crop_printscreen, "field 'crop_printscreen' and method 'onClick'");
    target.crop_printscreen = Utils.castView(viewRequiredView, R.id.crop_printscreen, "field 'crop_printscreen'", Button.class);
    cropPrintscreenView = viewRequiredView;
    viewRequiredView.setOnClickListener(new CapturePicClickListener2(this, target));
    viewRequiredView = Utils.findRequiredView(source, R.id.crop_discard, "field 'crop_discard' and method 'onClick'");
    target.crop_discard = Utils.castView(viewRequiredView, R.id.crop_discard, "field 'crop_discard'", Button.class);
    cropDiscardView = viewRequiredView;
    viewRequiredView.setOnClickListener(new CapturePicClickListener3(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    CapturePicActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_capture_container = null;
    target.crop_zone = null;
    target.crop_printscreen = null;
    target.crop_discard = null;

    // Detaching the listeners stops the views from holding on to this binding and the activity
    // after unbind.
    cropZoneView.setOnClickListener(null);
    cropZoneView = null;
    cropPrintscreenView.setOnClickListener(null);
    cropPrintscreenView = null;
    cropDiscardView.setOnClickListener(null);
    cropDiscardView = null;
  }
}
