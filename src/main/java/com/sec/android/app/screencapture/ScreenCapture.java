/*
 * Captures the screen on rooted devices by reading the framebuffer device through native methods,
 * converting the raw bytes to a Bitmap and saving it as PNG. captureScreen opens the device
 * through the root shell, reads size and pixels natively, then closes access again in a finally
 * block before decoding. The bitmap config follows the display pixel format, and BGRA data has its
 * red and blue bytes swapped first. A saved file is announced to the media scanner and shown by
 * ScreenCaptureAnimationActivity; the failure paths that are caught here return null instead of a
 * path.
 */
package com.sec.android.app.screencapture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Environment;
import android.view.WindowManager;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.menu.power.SuShell;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads the framebuffer through native code after opening it up with the root shell.
 */
public class ScreenCapture {

	static {
		System.loadLibrary("screencapture");
	}

	private native boolean getFrameBuffer(byte[] byteArray);
	private native int getHeight();
	private native int getLineLength();
	private native int getBytePerPixel();

	public String captureScreen(Context context){
		try {
			// If either chmod throws, the method returns null before any native read, and no
			// revoke is attempted.
			SuShell.execute("chmod o+r "+context.getPackageCodePath());
			SuShell.execute("chmod o+rw /dev/graphics/fb0");
		} catch (Exception e1) {
			e1.printStackTrace();
			return null;
		}
		int lineL;
		int bpp;
		int w;
		int h;
		byte[] buffer;
		boolean captured;
		try {
			lineL = getLineLength();
			bpp = getBytePerPixel();
			// Width is bytes per row divided by bytes per pixel: a 2880-byte line at 4 bytes per
			// pixel gives 720 pixels, and a height of 1280 then sizes the buffer at 720*1280*4 =
			// 3,686,400 bytes.
			w = lineL / bpp;
			h = getHeight();
			buffer = new byte[w*h*bpp];
			captured = getFrameBuffer(buffer);
		} finally {
			// Runs even when a native call throws, though that exception still propagates out of
			// this method.
			revokeFrameBufferAccess();
		}
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		String filePath = null;
		if(captured) {
			Bitmap mBitmap;
			try{
				if(getDisplayPixelFormat(context) == PixelFormat.RGB_565)
				{
					mBitmap = Bitmap.createBitmap(w,h,Bitmap.Config.RGB_565);
					mBitmap.copyPixelsFromBuffer(byteBuffer);
				}
				// 5 is the display's BGRA_8888 format
				else if(getDisplayPixelFormat(context) == 5){
					int[] colors = new int[w*h];
					// ByteBuffer.wrap reads big-endian, so each int holds the pixel's four bytes
					// in memory order and the swap exchanges the first and third bytes, turning
					// BGRA into the RGBA byte order an ARGB_8888 copy expects.
					byteBuffer.asIntBuffer().get(colors);
					colors = swapPixelChannels(colors, w*h);
					byteBuffer.clear();
					byteBuffer.asIntBuffer().put(colors);
					mBitmap = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
					mBitmap.copyPixelsFromBuffer(byteBuffer);
				}
				else{
					mBitmap = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
					mBitmap.copyPixelsFromBuffer(byteBuffer);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

			String imgFn = null;
			boolean success = true;
			filePath = createFilePath();
			File file = new File(filePath);
			File parentFile = file.getParentFile();
			if (!parentFile.exists()) {
				if(!parentFile.mkdirs()){
					success = false;
				}
			}
			if (success) {
				imgFn = filePath;
				try {
					FileOutputStream fos = new FileOutputStream(imgFn);
					mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
					fos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return null;
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
				File f = new File(filePath);
				if (f.exists()) {
					// Files under 800 bytes count as a failed capture: they are deleted, nothing
					// is announced, and null is returned.
					if(f.length() < 800){
						f.delete();
						return null;
					}
					notifyAndOpen(context,imgFn);
				}else{
					return null;
				}
			} else {
				return null;
			}
		}else{
			return null;
		}
		return filePath;
	}


	private String createFilePath() {
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String imgName = formatter.format(date);
		// Names have one-second resolution, so two captures within the same second share a path.
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
				+ "/Daldato/" + imgName + ".png";
	}

	private void revokeFrameBufferAccess() {
		try {
			SuShell.execute("chmod o-rw /dev/graphics/fb0");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int getDisplayPixelFormat(Context context){
		return ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getPixelFormat();
	}

	/** Swaps the highest byte of each pixel with its second lowest byte. */
	private int[] swapPixelChannels(int[] colors, int size) {
		// Example: 0x11223344 becomes 0x33221144; the sign bits brought in by the arithmetic shift
		// are masked off.
		for (int i = 0; i < size; i++) {
			int low = colors[i] & 0xff;
			int shifted = colors[i] >> 8;
			colors[i] = low | ((shifted & 0xff0000) >> 16 | ((shifted & 0xff) << 16 | 0xff00 & shifted)) << 8;
		}
		return colors;
	}


	public void notifyAndOpen(Context context, String imgPath) {
		Uri contentUri = Uri.parse("file://" + imgPath);
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));

		Intent intent = new Intent();
		intent.setClass(context.getApplicationContext(), ScreenCaptureAnimationActivity.class);
		intent.putExtra("imgPath",imgPath);
		ActivityLauncher.launch(context.getApplicationContext(), intent);
	}

}
