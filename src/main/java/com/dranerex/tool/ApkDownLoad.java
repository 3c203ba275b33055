/*
 * Queues one download with the system download manager and saves it in the public Downloads
 * folder. The file name comes from the URL's last path segment, and execute returns the manager's
 * download id.
 */
package com.dranerex.tool;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * 交给系统DownloadManager在后台下载新版本安装包
 */
public class ApkDownLoad {
	private Context context;
	private String url;
	private String title;
	private String description;

	public ApkDownLoad(Context context, String url, String title, String description) {
		this.context = context;
		this.url = url;
		this.title = title;
		this.description = description;
	}

	public long execute() {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(title);
		request.setDescription(description);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// For a URL ending in /files/app.apk, the file is saved as app.apk.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
				Uri.parse(url).getLastPathSegment());
		DownloadManager manager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		return manager.enqueue(request);
	}
}
