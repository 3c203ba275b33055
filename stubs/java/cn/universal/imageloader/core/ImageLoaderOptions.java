package cn.universal.imageloader.core;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import cn.universal.imageloader.bitmap.BitmapDisplay;

/**
 * Replacement for the image loader's options; the loader decodes with the bitmap config.
 */
public class ImageLoaderOptions {
	public enum FileType {
		secular
	}

	boolean isReplace;
	FileType fileType;
	BitmapDisplay bitmapDisplay;
	Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
	DisplayMetrics displayMetrics;

	public static class Builder {
		private final ImageLoaderOptions options = new ImageLoaderOptions();

		public Builder setIsReplace(boolean isReplace) {
			options.isReplace = isReplace;
			return this;
		}

		public Builder setFileType(FileType fileType) {
			options.fileType = fileType;
			return this;
		}

		public Builder setBitmapDisplay(BitmapDisplay bitmapDisplay) {
			options.bitmapDisplay = bitmapDisplay;
			return this;
		}

		public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
			options.bitmapConfig = bitmapConfig;
			return this;
		}

		public Builder displayMetrics(DisplayMetrics displayMetrics) {
			options.displayMetrics = displayMetrics;
			return this;
		}

		public ImageLoaderOptions build() {
			return options;
		}
	}
}
