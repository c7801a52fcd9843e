/*
 * Holds one byte range of a download (an index, start offset, bytes downloaded and total) and
 * converts it to and from the text form "index|offset|downloaded|total", with several slices
 * joined by ";". joinSlices and parseSlices write and read that form, and a slice that fails to
 * parse carries -1 in all four fields.
 */
package com.transsion.downloader;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class DownloadSlice {

    private int index;
    private long offset;
    private long downloaded;
    private long total;

    public DownloadSlice(int index, long offset, long downloaded, long total) {
        this.index = index;
        this.offset = offset;
        this.downloaded = downloaded;
        this.total = total;
    }

    /**
     * Empty input, input that does not split into exactly four pipe-separated parts, or a part
     * that is not a number leaves all fields at -1. For example, "2|1024|512|2048" gives index 2,
     * offset 1024, downloaded 512 and total 2048, while "2|1024|512" stays all -1.
     */
    public DownloadSlice(String sliceStr) {
        this(-1, -1, -1, -1);
        if (TextUtils.isEmpty(sliceStr)) {
            return;
        }
        String[] items = sliceStr.split("\\|");
        if (items.length != 4) {
            return;
        }
        try {
            this.index = Integer.parseInt(items[0]);
            this.offset = Long.parseLong(items[1]);
            this.downloaded = Long.parseLong(items[2]);
            this.total = Long.parseLong(items[3]);
        } catch (Exception e) {
            this.index = -1;
            this.offset = -1;
            this.downloaded = -1;
            this.total = -1;
        }
    }

    /**
     * Null or empty input gives an empty string. Otherwise each slice's toString is appended with
     * ";" only between entries, so two slices give "0|0|10|100;1|100|5|100".
     */
    public static String joinSlices(List<DownloadSlice> slices) {
        if (slices == null || slices.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        ListIterator<DownloadSlice> iterator = slices.listIterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(";");
            }
        }
        return builder.toString();
    }

    /**
     * Returns null rather than an empty list for empty input. Each ";"-separated item becomes a
     * slice, so a malformed item stays in the list as an all -1 slice instead of being dropped.
     */
    public static List<DownloadSlice> parseSlices(String slicesStr) {
        if (TextUtils.isEmpty(slicesStr)) {
            return null;
        }
        String[] items = slicesStr.split(";");
        List<DownloadSlice> sliceList = new ArrayList<>();
        for (String item : items) {
            sliceList.add(new DownloadSlice(item));
        }
        return sliceList;
    }

    public int getIndex() {
        return index;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getTotal() {
        return this.total;
    }

    public void setDownloaded(long downloadedSize) {
        this.downloaded = downloadedSize;
    }

    public long getDownloaded() {
        return this.downloaded;
    }

    public long getOffset() {
        return this.offset;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof DownloadSlice) {
            DownloadSlice other = (DownloadSlice) obj;
            return this.index == other.index
                    && this.offset == other.offset
                    && this.downloaded == other.downloaded
                    && this.total == other.total;
        }
        return false;
    }

    @Override
    public String toString() {
        return Integer.toString(this.index) + "|"
                + Long.toString(this.offset) + "|"
                + Long.toString(this.downloaded) + "|"
                + Long.toString(this.total);
    }
}
