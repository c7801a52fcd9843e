/*
 * ORMLite entity for table adblockitem. Each row records an event name against a host name, with a
 * type, a long time value and optional icon bytes.
 */
package com.campus.browser.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "adblockitem")
public class AdBlockItem implements Serializable {

	/**
	 * Assigned by ORMLite when the row is created; before that it reads 0.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	/**
	 * Indexed so queries that filter by host name use the index.
	 */
	@DatabaseField(index = true)
	private String hostName;
	@DatabaseField
	private String eventName;
	@DatabaseField
	private String type;
	@DatabaseField
	private long time;

	/**
	 * Persisted as a raw byte blob through ORMLite's BYTE_ARRAY type.
	 */
	@DatabaseField(dataType = DataType.BYTE_ARRAY)
	private byte[] iconBytes;

	/**
	 * No-argument constructor that ORMLite needs to build instances from query results.
	 */
	public AdBlockItem() {
	}

	public String getEventName() {
		return eventName;
	}

	public String getHostName() {
		return hostName;
	}

	public byte[] getIconBytes() {
		return iconBytes;
	}

	public int getId() {
		return id;
	}

	public long getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public void setIconBytes(byte[] iconBytes) {
		this.iconBytes = iconBytes;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Prints every column except iconBytes.
	 */
	@Override
	public String toString() {
		return "BlockAdItem{" +
				"id=" + id +
				", hostName='" + hostName + '\'' +
				", eventName='" + eventName + '\'' +
				", type='" + type + '\'' +
				", time=" + time +
				'}';
	}
}
