/*
 * Holds a crop outcome: an integer mode fixed at construction, plus the crop rectangle and the
 * image's original size, set through chained setters that return this and stay null until set.
 */
package com.campus.capture;

import android.graphics.Rect;

/**
 * 裁剪结果
 */
public  class CropResult{
    private int mode;
    private Rect cropRect;//裁剪矩形
    private Rect imageRect;//图片的原始尺寸

    public CropResult(int mode) {
        this.mode = mode;
    }

    public Rect getCropRect() {
        return cropRect;
    }

    public CropResult setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
        return this;
    }

    public int getMode() {
        return mode;
    }

    public CropResult setImageRect(Rect imageRect) {
        this.imageRect = imageRect;
        return this;
    }

    public Rect getImageRect() {
        return imageRect;
    }
}
