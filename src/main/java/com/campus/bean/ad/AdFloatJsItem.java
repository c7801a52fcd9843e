/*
 * Serializable item with a status flag, href, src and a list of AdJsItem links.
 */
package com.campus.bean.ad;

import java.io.Serializable;
import java.util.List;

public class AdFloatJsItem implements Serializable {

	public boolean status;
	public String href;
	public String src;
	public List<AdJsItem> links;

}
