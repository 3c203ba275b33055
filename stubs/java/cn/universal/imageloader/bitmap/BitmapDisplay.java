package cn.universal.imageloader.bitmap;

/**
 * Replacement for the image loader's display setting: the loader hands the bitmaps to its
 * listener, which shows them itself.
 */
public class BitmapDisplay {
}
