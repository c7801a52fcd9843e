/*
 * Hides the fragment's birth-city error text whenever the watched view is touched.
 */
package com.campus.activity.privacy;

import android.view.MotionEvent;
import android.view.View;

class BirthCityTouchListener implements View.OnTouchListener {

  final SetSecretFragment fragment;

  BirthCityTouchListener(SetSecretFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {fragment.tv_birth_city_error.setVisibility(View.GONE);
    // Returning false leaves the touch unconsumed, so the view still handles it normally.
    return false;
  }
}
