/*
 * Plain serializable summary that pairs an ad host name with a count and icon bytes; it carries no
 * database annotations.
 */
package com.campus.browser.bean;

import java.io.Serializable;

public class AdListItem implements Serializable {

	private String adHostName;
	/**
	 * Starts at 0; this class never changes it, so callers must set it.
	 */
	private int adCount;
	private byte[] iconBytes;

	public int getAdCount() {
		return adCount;
	}

	public String getAdHostName() {
		return adHostName;
	}

	public byte[] getIconBytes() {
		return iconBytes;
	}

	public void setAdCount(int adCount) {
		this.adCount = adCount;
	}

	public void setAdHostName(String adHostName) {
		this.adHostName = adHostName;
	}

	public void setIconBytes(byte[] iconBytes) {
		this.iconBytes = iconBytes;
	}
}
