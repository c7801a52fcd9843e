/*
 * Serializable holder for two NavSite lists, hot and daqo.
 */
package com.campus.bean;

import java.io.Serializable;
import java.util.List;

public class FMData implements Serializable {
  public List<NavSite> hot;
  public List<NavSite> daqo;
}
