package com.normetec.prismandroid.vue.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Android helpers for the views.
 */
public class AndroidUtils {

	/**
	 * The photo decoded and turned upright from its EXIF orientation; as it is when that can't be
	 * read.
	 */
	public static Bitmap rotateBitmap(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		int orientation;
		try {
			// A missing tag reads as normal, which leaves the bitmap as decoded.
			orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
			return bitmap;
		}
		int degres;
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			degres = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			degres = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			degres = 270;
			break;
		// Any other orientation, including mirrored ones, returns the bitmap without rotation.
		default:
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degres);
		// The final true filters the result; for 90 and 270 degrees the width and height swap.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
