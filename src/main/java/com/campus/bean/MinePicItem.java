/*
 * Picture entry holding an image path, a thumbnail Bitmap and a selection flag that starts false.
 */
package com.campus.bean;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MinePicItem implements Serializable {
	public String imagePath;
	public Bitmap mThumBitmap;
	public boolean isSelect = false;

	/**
	 * Bitmap does not implement Serializable, so the thumbnail is written as null; a deserialized
	 * item keeps path and selection but has a null thumbnail.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		ObjectOutputStream.PutField fields = out.putFields();
		fields.put("imagePath", imagePath);
		fields.put("mThumBitmap", null);
		fields.put("isSelect", isSelect);
		out.writeFields();
	}
}
