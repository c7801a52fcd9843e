/*
 * ORMLite entity for table adautoblockitem that stores one ad URL per row against a host, with a
 * database-generated id.
 */
package com.campus.browser.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

//记录广告采集到的广告url地址
@DatabaseTable(tableName = "adautoblockitem")
public class AdAutoBlockItem implements Serializable {

	@DatabaseField(generatedId = true)
	private int id;
	/**
	 * Indexed so queries that filter rows by host use the index instead of scanning the table.
	 */
	@DatabaseField(index = true)
	private String host;
	@DatabaseField
	private String ad_url;

	public String getAd_url() {
		return ad_url;
	}

	public String getHost() {
		return host;
	}

	public void setAd_url(String ad_url) {
		this.ad_url = ad_url;
	}

	public void setHost(String host) {
		this.host = host;
	}
}
