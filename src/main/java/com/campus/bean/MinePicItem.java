package com.campus.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * isSelect starts false; imagePath and mThumBitmap stay null until set.
 */
public class MinePicItem implements Serializable {
	public String imagePath;
	public Bitmap mThumBitmap;
	public boolean isSelect = false;
}
