/*
 * Pairs a text string with a checked flag that starts false.
 */
package com.campus.bean;

public class StringFlagItem {
	public String text;
	public boolean checked = false;
}
