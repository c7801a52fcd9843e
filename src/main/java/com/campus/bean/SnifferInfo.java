/*
 * Serializable record of a title, url, type and a long length.
 */
package com.campus.bean;

import java.io.Serializable;

public class SnifferInfo implements Serializable {

  public String title;
  public String url;
  public String type;
  public long length;

}
