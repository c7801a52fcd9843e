/*
 * Mutable wrapper holding one AdFloatJsItem reference, null until assigned.
 */
package com.campus.bean.ad;

public class AdFloatHolder {

	public AdFloatJsItem floatItem;
}
