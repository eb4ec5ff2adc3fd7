package com.market.sdk.update;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * When the market download page offers the package, hands its address to the system to download.
 */
final class DownloadStarter implements DownloadListener {

	private final MarketDownloader downloader;

	DownloadStarter(MarketDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// NEW_TASK is required when the context is not an activity.
		downloader.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
