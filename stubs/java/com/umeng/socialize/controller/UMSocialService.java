package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the share service: openShare hands the share text to Android's share chooser.
 */
public class UMSocialService {
	private final Config config = new Config();
	private String shareContent;
	private Object shareMedia;

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setShareMedia(Object shareMedia) {
		this.shareMedia = shareMedia;
	}

	public Config getConfig() {
		return config;
	}

	public void openShare(Activity activity, boolean forceLogin) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, shareContent);
		activity.startActivity(Intent.createChooser(send, null));
	}

	/** The platforms offered; the system chooser shows what the phone has. */
	public static class Config {
		final List<SHARE_MEDIA> removed = new ArrayList<SHARE_MEDIA>();

		public void removePlatform(SHARE_MEDIA... platforms) {
			removed.addAll(Arrays.asList(platforms));
		}
	}
}
