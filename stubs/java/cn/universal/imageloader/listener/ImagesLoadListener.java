package cn.universal.imageloader.listener;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Replacement for the image loader's listener.
 */
public interface ImagesLoadListener {
	void onImageLoadStart();

	/** The bitmaps in the order of the URLs; an entry is null where a reply was no image. */
	void onImageLoadSuccessed(List<Bitmap> bitmaps);

	void onImageLoadFailed(String errMsg);
}
