package com.campus.browser.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/** A site offered as a fast link above the search suggestions (asset top_website.dat). */
@DatabaseTable(tableName = "suggestlink")
public class SuggestLinkItem implements Serializable {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String title;
    @DatabaseField
    public String url;
}
