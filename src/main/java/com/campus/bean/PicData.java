/*
 * Serializable holder for four NavSite lists: daqo, good, hot and funny.
 */
package com.campus.bean;

import java.io.Serializable;
import java.util.List;

public class PicData implements Serializable {
  public List<NavSite> daqo;
  public List<NavSite> good;
  public List<NavSite> hot;
  public List<NavSite> funny;
}
