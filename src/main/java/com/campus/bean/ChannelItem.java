/*
 * Serializable record of a channel's id, name, type, color and source string, plus an edit flag
 * that starts false and is read through isEdit.
 */
package com.campus.bean;

import java.io.Serializable;

public class ChannelItem implements Serializable{

	public String id;
	public String name;
	public String type;
	public String color;
	public String from;
	public boolean edit = false;

	public boolean isEdit() {
		return edit;
	}

	@Override
	public String toString() {
		return "ChannelEntity{" +
				"id='" + id + '\'' +
				", name='" + name + '\'' +
				", type='" + type + '\'' +
				", color='" + color + '\'' +
				", from='" + from + '\'' +
				", edit=" + edit +
				'}';
	}
}
