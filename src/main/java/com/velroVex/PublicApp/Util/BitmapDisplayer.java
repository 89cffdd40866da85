package com.velroVex.PublicApp.Util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a decoded photo in its image view; a null bitmap leaves the view as it is.
 */
public class BitmapDisplayer implements Runnable {

	private final Bitmap bitmap;
	private final ImageView imageView;

	public BitmapDisplayer(Bitmap bitmap, ImageView imageView) {
		this.bitmap = bitmap;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
