/*
 * Maps a 0-based index to the number minValue + index and writes it as text, either as a plain
 * integer or through the format pattern.
 */
package com.campus.widget.wheelview;

/**
 * The numbers min..max for a {@link WheelView}, each written with an optional String.format
 * pattern (e.g. "%02d").
 */
public class NumericWheelAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public int getItemsCount() {
        // The range is inclusive: 1..12 gives 12 items, and max below min gives 0 rather than a
        // negative count.
        return Math.max(0, maxValue - minValue + 1);
    }

    public String getItem(int index) {
        // An index out of range gives null rather than a number outside min..max.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
