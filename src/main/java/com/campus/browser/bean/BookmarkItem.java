/*
 * ORMLite entity for table bookmarkitem whose rows are either bookmarks or folders, chosen by the
 * int folder column read through isFolder. Besides title, URL and an icon blob, rows carry a
 * creation time, an ordering index, top and topTime columns, and two long columns uuid and
 * parent_uuid that are independent of the generated row id. getTitle shows a localized string
 * instead of a stored title of exactly root.
 */
package com.campus.browser.bean;

import app.core.util.ResourceUtils;

import com.campus.base.R;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "bookmarkitem")
public class BookmarkItem implements Serializable {

    /**
     * Has no DatabaseField annotation, so it is never persisted and reads 0 after loading.
     */
    private int status;
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String title;
    @DatabaseField
    private String url;

    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] iconBytes;
    /**
     * Set only by callers; nothing here generates it.
     */
    @DatabaseField
    private long uuid;
    @DatabaseField
    private long parent_uuid;
    @DatabaseField
    private long createAt;
    @DatabaseField
    private long topTime;

    @DatabaseField
    private int index;
    @DatabaseField
    private int top;
    /**
     * isFolder treats only 1 as a folder, so 0 or any other value means a plain bookmark.
     */
    @DatabaseField
    private int folder;

    /**
     * No-argument constructor that ORMLite needs to build instances from query results.
     */
    public BookmarkItem() {

    }

    public long getCreateAt() {
        return createAt;
    }

    public byte[] getIconBytes() {
        return iconBytes;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public long getParent_uuid() {
        return parent_uuid;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        // Requires a non-null title; an exact match on root returns the localized root folder
        // name, and any other title is returned unchanged.
        if (title.equals("root")) {
            return ResourceUtils.getString(R.string.bookmark_folder_root_title);
        }
        return title;
    }

    public int getTop() {
        return top;
    }

    public long getTopTime() {
        return topTime;
    }

    public String getUrl() {
        return url;
    }

    public long getUuid() {
        return uuid;
    }

    public boolean isFolder() {
        return folder == 1;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setFolder(int folder) {
        this.folder = folder;
    }

    public void setIconBytes(byte[] iconBytes) {
        this.iconBytes = iconBytes;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setParent_uuid(long parent_uuid) {
        this.parent_uuid = parent_uuid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }
}
