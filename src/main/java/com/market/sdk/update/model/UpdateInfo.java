package com.market.sdk.update.model;

/**
 * The market's answer for this app: the full package size and the size of the patch, in bytes
 * (0 when the market has no patch).
 */
public class UpdateInfo {

	/**
	 * A float holds whole byte counts exactly only up to 16,777,216; for example, 16,777,217 is
	 * stored as 16,777,216.
	 */
	private final float fileSize;
	private final float diffSize;

	public UpdateInfo(float fileSize, float diffSize) {
		this.fileSize = fileSize;
		this.diffSize = diffSize;
	}

	public float getFileSize() {
		return fileSize;
	}

	public float getDiffSize() {
		return diffSize;
	}
}
