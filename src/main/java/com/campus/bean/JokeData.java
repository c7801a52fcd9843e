/*
 * Serializable holder for three NavSite lists: hot, daqo and good.
 */
package com.campus.bean;

import java.io.Serializable;
import java.util.List;

public class JokeData implements Serializable {
  public List<NavSite> hot;
  public List<NavSite> daqo;
  public List<NavSite> good;
}
