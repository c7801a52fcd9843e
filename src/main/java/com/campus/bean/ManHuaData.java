/*
 * Serializable holder for three NavSite lists: hot, category and daqo.
 */
package com.campus.bean;

import java.io.Serializable;
import java.util.List;

public class ManHuaData implements Serializable {
    public List<NavSite> hot;
    public List<NavSite> category;
    public List<NavSite> daqo;
}
