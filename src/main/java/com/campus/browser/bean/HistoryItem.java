/*
 * One history row stored by ORMLite in table historyitem; the annotated fields are its columns,
 * while isSelect lives only in memory for the list's edit mode.
 */
package com.campus.browser.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/** A visited page of the history. */
@DatabaseTable(tableName = "historyitem")
public class HistoryItem implements Serializable {
    /**
     * ORMLite assigns the id on insert; a new item holds 0 until then, and no setter exists.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String title;
    @DatabaseField
    private String url;
    /**
     * The page icon kept as raw bytes in a blob column; null until set.
     */
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] iconBytes;
    @DatabaseField
    private long createAt;

    /** Selected in the list's edit mode; not a column. */
    public boolean isSelect = false;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public byte[] getIconBytes() {
        return iconBytes;
    }

    public void setIconBytes(byte[] iconBytes) {
        this.iconBytes = iconBytes;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }
}
