package com.campus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * hot and daqo have no defaults and may be null.
 */
public class VideoData implements Serializable {
  public List<NavSite> hot;
  public List<NavSite> daqo;
}
