/*
 * Serializable holder for a recommended NavSite list and a launcher string, with toString printing
 * both.
 */
package com.campus.bean;

import java.io.Serializable;
import java.util.List;

public class HomeData implements Serializable {

  public List<NavSite> recommend;
  public String launcher;

  @Override
  public String toString() {
    return "HomeData{" +
        "recommend=" + recommend +
        ", launcher='" + launcher + '\'' +
        '}';
  }
}
