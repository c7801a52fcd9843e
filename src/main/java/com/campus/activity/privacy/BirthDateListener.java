/*
 * Copies the date string chosen in the date picker dialog into the fragment's birth-day text view.
 */
package com.campus.activity.privacy;

import com.campus.widget.dialog.DatePickerDialog;

class BirthDateListener implements DatePickerDialog.OnDateSelectedListener {

  final SetSecretFragment fragment;

  BirthDateListener(SetSecretFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Per-field changes are ignored; only the final date string from getDate is shown.
   */
  @Override
  public void onDateChanged(int year, int month, int day) {
  }

  @Override
  public void getDate(String date) {
    fragment.tv_birth_day.setText(date);
  }
}
