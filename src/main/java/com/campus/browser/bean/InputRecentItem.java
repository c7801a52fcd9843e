/*
 * ORMLite entity for table inputrecent that holds entered content, a url and a creation time, plus
 * a selection flag that is not stored.
 */
package com.campus.browser.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "inputrecent")
public class InputRecentItem implements Serializable {

    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String content;
    @DatabaseField
    public String url;
    @DatabaseField
    public long createAt;

    /**
     * Not a database field, so it is false on every instance loaded from the table.
     */
    public boolean isSelect = false;

    public InputRecentItem() {

    }

    /**
     * Leaves url null, and id stays 0 until ORMLite assigns it on create.
     */
    public InputRecentItem(String content, long createAt) {
        this.content = content;
        this.createAt = createAt;
    }

}
