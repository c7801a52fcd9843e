/*
 * Runnable that sets the gravity of the CaptureScrollView's first child, which must be a
 * LinearLayout with FrameLayout params: TOP when index is below the view's bitmapHeight, otherwise
 * CENTER. Nothing happens when the view has no children.
 */
package com.campus.capture;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

class CaptureScrollGravityTask implements Runnable {
  final CaptureScrollView scrollView;

  final int index;

  CaptureScrollGravityTask(CaptureScrollView scrollView, int index) {
    this.scrollView = scrollView;
    this.index = index;
  }

  @Override
  public void run() {
      if(scrollView.getChildCount()>0){
          LinearLayout layout = (LinearLayout)scrollView.getChildAt(0);
          FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)layout.getLayoutParams();
          if(index < scrollView.bitmapHeight){
              lp.gravity = Gravity.TOP;
          }else{
              lp.gravity = Gravity.CENTER;
          }
          layout.setLayoutParams(lp);
      }
  }
}
