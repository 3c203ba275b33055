package cn.universal.imageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.universal.imageloader.listener.ImagesLoadListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the image loader: fetches each URL on a worker thread and decodes it with the
 * options' bitmap config, then reports the bitmaps in URL order, or the failure.
 */
public class ImageLoader {
	private static final ImageLoader instance = new ImageLoader();

	public static ImageLoader getInstance() {
		return instance;
	}

	/** tag is not used: the listener gets every bitmap. */
	public void loadImagesAsyn(final List<String> urls, final ImageLoaderOptions options,
			final ImagesLoadListener listener, Object tag) {
		listener.onImageLoadStart();
		new Thread() {
			@Override
			public void run() {
				BitmapFactory.Options decode = new BitmapFactory.Options();
				decode.inPreferredConfig = options.bitmapConfig;
				List<Bitmap> bitmaps = new ArrayList<Bitmap>();
				try {
					for (String url : urls) {
						InputStream in = new URL(url).openStream();
						try {
							bitmaps.add(BitmapFactory.decodeStream(in, null, decode));
						} finally {
							in.close();
						}
					}
				} catch (IOException e) {
					listener.onImageLoadFailed(e.toString());
					return;
				}
				listener.onImageLoadSuccessed(bitmaps);
			}
		}.start();
	}
}
