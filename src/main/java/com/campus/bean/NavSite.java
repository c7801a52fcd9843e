/*
 * Serializable navigation entry whose constructors put the title in t and the URL in u, alongside
 * id, icon, t_color, full and an int drawableIcon.
 */
package com.campus.bean;

import java.io.Serializable;

public class NavSite implements Serializable {
	public String id;
	public String t;
	public String u;
	public String icon;
	public String t_color;
	/**
	 * Defaults to 0, and no constructor sets it.
	 */
	public int full = 0;
	public int drawableIcon;

	public NavSite() {
	}

	public NavSite(String title, String url) {
		this.t = title;
		this.u = url;
	}

	public NavSite(String id, String title, String url, int drawableIcon) {
		this.id = id;
		this.t = title;
		this.u = url;
		this.drawableIcon = drawableIcon;
	}

	/**
	 * Same as the four-argument constructor but leaves id null.
	 */
	public NavSite(String title, String url, int drawableIcon) {
		this.t = title;
		this.u = url;
		this.drawableIcon = drawableIcon;
	}
}
