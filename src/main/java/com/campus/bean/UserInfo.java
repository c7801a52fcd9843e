/*
 * Serializable user profile made of six string fields: name, icon, note, gender, birthday and
 * constellation. Each field has a plain getter and setter with no validation, conversion or
 * defaults, so unset fields read back as null.
 */
package com.campus.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

  private String userName;
  private String userIcon;
  private String userNote;
  private String userGender;
  /**
   * Kept as a plain string; no date format is checked or parsed here.
   */
  private String birthDay;
  /**
   * Stored exactly as given; nothing in this class derives it from birthDay.
   */
  private String constellation;

  public String getBirthDay() {
    return birthDay;
  }

  public String getConstellation() {
    return constellation;
  }

  public String getUserGender() {
    return userGender;
  }

  public String getUserIcon() {
    return userIcon;
  }

  public String getUserName() {
    return userName;
  }

  public String getUserNote() {
    return userNote;
  }

  public void setBirthDay(String birthDay) {
    this.birthDay = birthDay;
  }

  public void setConstellation(String constellation) {
    this.constellation = constellation;
  }

  public void setUserGender(String userGender) {
    this.userGender = userGender;
  }

  public void setUserIcon(String userIcon) {
    this.userIcon = userIcon;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public void setUserNote(String userNote) {
    this.userNote = userNote;
  }
}
