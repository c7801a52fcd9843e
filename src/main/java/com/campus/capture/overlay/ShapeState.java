package com.campus.capture.overlay;

import android.graphics.Paint;

/**
 * The drawing tools' shared paint: an anti-aliased stroke with round ends and joins, so pen
 * paths and shape outlines are drawn as lines, never filled.
 */
public class ShapeState extends Paint {

    public ShapeState() {
        super(Paint.ANTI_ALIAS_FLAG);
        setStyle(Paint.Style.STROKE);
        setStrokeCap(Paint.Cap.ROUND);
        setStrokeJoin(Paint.Join.ROUND);
    }

    /** Sets the colour and the stroke width. */
    public void set(int color, int width) {
        setColor(color);
        setStrokeWidth(width);
    }
}
