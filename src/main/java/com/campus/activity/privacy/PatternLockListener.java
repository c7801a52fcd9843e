/*
 * Judges each completed drawing on the lock view and drives either unlock or first-time setup.
 * Whether a password exists is read from AppSettings on every completion, not from the fragment's
 * status. Setup compares two drawings through the fragment's firstPattern. Every path except a
 * matching unlock clears the drawing 500 ms later through ResetPatternRunnable.
 */
package com.campus.activity.privacy;

import android.content.Intent;
import android.text.TextUtils;

import app.core.util.Logger;
import app.core.util.ResourceUtils;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.campus.base.R;
import com.campus.widget.ToastUtil;
import app.common.settings.AppSettings;

import java.util.List;
import java.util.Objects;

class PatternLockListener implements PatternLockViewListener {
  final PatternLockFragment fragment;

  PatternLockListener(PatternLockFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCleared() {
    Logger.debug("Pattern has been cleared", new Object[0]);
  }

  @Override
  public void onComplete(List<PatternLockView.Dot> pattern) {
    Logger.debug("Pattern complete", new Object[0]);
    String currentPattern = PatternLockUtils.patternToString(fragment.pattern_lock_view, pattern);
    // Resets the tip colour, which an earlier failed unlock may have turned red.
    fragment.tv_input_password_tips.setTextColor(ResourceUtils.getColor(R.color.base_text_color));
    // A 3-dot drawing is rejected with a toast and redrawn in the error style, while 4 or more
    // dots go on to be checked. A null list skips this check.
    if (pattern != null && pattern.size() < 4) {
      ToastUtil.showToast(R.string.msg_privacy_gesture_incorrect);
      fragment.pattern_lock_view.setPattern(PatternLockView.PatternViewMode.WRONG, PatternLockUtils.stringToPattern(fragment.pattern_lock_view, currentPattern));
    } else {
      boolean isLogin = AppSettings.hasPrivacyPassword();
      if (isLogin) {
        // On a match the content screen opens and the method returns early, so no delayed clear is
        // posted.
        if (Objects.equals(currentPattern, AppSettings.getPrivacyPassword())) {
          fragment.startActivity(new Intent(fragment.getActivity(), PrivacyContentActivity.class));
          fragment.getActivity().finish();
          Logger.debug("login privacy mode...", new Object[0]);
          return;
        }
        fragment.tv_input_password_tips.setText(ResourceUtils.getString(R.string.privacy_login_password_error));
        fragment.tv_input_password_tips.setTextColor(ResourceUtils.getColor(R.color.red));
        fragment.pattern_lock_view.setPattern(PatternLockView.PatternViewMode.WRONG, PatternLockUtils.stringToPattern(fragment.pattern_lock_view, currentPattern));
      } else {
        // Setup takes two rounds. The first drawing is stored and the user is asked to repeat it.
        // A matching second drawing is saved and opens the content screen. A different second
        // drawing empties firstPattern, so setup starts over.
        if (TextUtils.isEmpty(fragment.firstPattern)) {
          fragment.firstPattern = currentPattern;
          fragment.tv_input_password_tips.setText(ResourceUtils.getString(R.string.privacy_init_password_again));
        } else if (Objects.equals(fragment.firstPattern, currentPattern)) {
          AppSettings.setPrivacyPassword(currentPattern);
          fragment.startActivity(new Intent(fragment.getActivity(), PrivacyContentActivity.class));
          fragment.getActivity().finish();
          Logger.debug("create privacy  success...", new Object[0]);
        } else {
          fragment.firstPattern = "";
          fragment.pattern_lock_view.setPattern(PatternLockView.PatternViewMode.WRONG, PatternLockUtils.stringToPattern(fragment.pattern_lock_view, currentPattern));
        }
      }
    }
    // Posted on the view, so the wrong-pattern display stays visible for 500 ms before the drawing
    // is cleared.
    fragment.pattern_lock_view.postDelayed(new ResetPatternRunnable(this), 500);
  }

  @Override
  public void onStarted() {
    Logger.debug("Pattern drawing started", new Object[0]);
  }

  @Override
  public void onProgress(List<PatternLockView.Dot> progressPattern) {
    Logger.debug("Pattern progress", new Object[0]);
  }
}
