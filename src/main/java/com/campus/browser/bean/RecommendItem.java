/*
 * ORMLite entity for table recommenditem; all seven public fields besides the generated id map
 * directly to columns.
 */
package com.campus.browser.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "recommenditem")
public class RecommendItem implements Serializable {

    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String uid;
    @DatabaseField
    public String t;
    @DatabaseField
    public String icon;
    @DatabaseField
    public String bcolor;
    /**
     * Defaults to -1 when not set before insert.
     */
    @DatabaseField
    public int color = -1;
    @DatabaseField
    public String u;
    @DatabaseField
    public int indexes;

}
