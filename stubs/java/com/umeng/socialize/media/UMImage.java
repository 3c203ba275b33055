package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the share service's image: a drawable resource of the app.
 */
public class UMImage {
	final Context context;
	final int resId;

	public UMImage(Context context, int resId) {
		this.context = context;
		this.resId = resId;
	}
}
