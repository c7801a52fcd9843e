/*
 * Serializable holder for four NavSite lists: hot, lizhi, story and other.
 */
package com.campus.bean;

import java.io.Serializable;
import java.util.List;

public class WenXueData implements Serializable {
  public List<NavSite> hot;
  public List<NavSite> lizhi;
  public List<NavSite> story;
  public List<NavSite> other;
}
