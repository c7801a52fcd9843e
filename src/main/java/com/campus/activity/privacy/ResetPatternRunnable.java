/*
 * When run from the delayed post, clears the lock view's drawing, but only if ViewUtils.isValid
 * accepts that view at that moment.
 */
package com.campus.activity.privacy;

import app.core.util.ViewUtils;

class ResetPatternRunnable implements Runnable {
  final PatternLockListener listener;

  ResetPatternRunnable(PatternLockListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    if (ViewUtils.isValid(listener.fragment.pattern_lock_view)) {
      listener.fragment.pattern_lock_view.clearPattern();
    }
  }
}
