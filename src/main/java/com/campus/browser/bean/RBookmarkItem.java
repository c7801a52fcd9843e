/*
 * Uses the same columns as BookmarkItem but stores them in the separate table rbookmarkitem.
 */
package com.campus.browser.bean;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "rbookmarkitem")
public class RBookmarkItem extends BookmarkItem {
}
