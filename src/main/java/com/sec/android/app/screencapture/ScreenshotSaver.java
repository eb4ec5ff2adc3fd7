/*
 * Picks and runs a screenshot method that fits the device. saveScreenshot hands off to
 * ResultScrollListener.captureFallback when root or a superuser shell is missing, or on one
 * excluded model string. Otherwise it tries root methods in a fixed order set by API level and
 * CPU, stopping at the first success. The shell-based methods write a time-named PNG into
 * DCIM/Daldato, delete any result under 800 bytes as failed, and on success call notifyAndOpen;
 * ScreenCapture reads the framebuffer natively as a further option. Any Exception ends the attempt
 * with false.
 */
package com.sec.android.app.screencapture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.WindowManager;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.RootUtil;
import com.nd.hilauncherdev.menu.power.SuShell;
import com.nd.hilauncherdev.menu.systemhardware.SystemHardwareInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Takes a screenshot in the way that fits root access, API level and CPU of the device.
 */
public class ScreenshotSaver {

	/**
	 * Lazy singleton without locking. The DCIM/Daldato folder is created on first access only.
	 */
	private static ScreenshotSaver instance = null;

	public static ScreenshotSaver getInstance(){
		if(instance == null){
			instance = new ScreenshotSaver();
			/* Create the screenshot folder once. */
			File dirs = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+ "/Daldato");
			if(!dirs.exists()){
				dirs.mkdirs();
			}
		}
		return instance;
	}

	private ScreenshotSaver(){}

	public boolean saveScreenshot(Context context){
		try {
			if(!RootUtil.isRooted() || !SuShell.hasSuperShell() || DeviceUtil.getModel().contains("GT-S5830")){
				return ResultScrollListener.captureFallback(context);
			}
			// Build.VERSION.SDK is a string; a parse failure lands in the catch below and returns
			// false.
			if (Integer.parseInt(Build.VERSION.SDK)>=14) {
				/* API 14 and above: try the screencap binary first */
				boolean success = tryScreencapBinary(context);
				if(success) return true;
				success = tryScreencapAsset(context);
				if(success) return true;
				// On x86 the native framebuffer reader is skipped, leaving the screenshot command
				// as the last option.
				if(SystemHardwareInfo.getHardware().contains("x86")){
					return tryScreenshotCommand(context);
				}else{
					if(new ScreenCapture().captureScreen(context) != null) return true;
					success = tryScreenshotCommand(context);
					if(success) return true;
					return false;
				}

			}else{
				// Below API 14, x86 devices have no method here and get false; others rely on the
				// framebuffer reader alone.
				if(SystemHardwareInfo.getHardware().contains("x86")){
					return false;
				}else{
					if(new ScreenCapture().captureScreen(context) != null) return true;
					return false;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			return false;
		} catch (ExceptionInInitializerError e) {
			e.printStackTrace();
			return false;
		}
	}


	private boolean tryScreencapBinary(Context context){
		String cmd = "screencap";
		boolean success = false;
		if(SuShell.commandExists(cmd)){
			String filePath = createFilePath();
			try {
				SuShell.execute(cmd + " "+filePath);
			} catch (Exception e1) {
				e1.printStackTrace();
				return false;
			}
			File file = new File(filePath);
			// A missing file also leaves success false, so the caller moves on to the next method.
			if(file.exists()){
				if(file.length() < 800){
					file.delete();
				}else{
					success = true;
					notifyAndOpen(context,filePath);
				}
			}
		}
		return success;
	}


	/**
	 * Acts only when screencap is not on the path: it installs the bundled asset under that name,
	 * then runs it. When the binary exists but tryScreencapBinary failed, this returns false
	 * without retrying.
	 */
	private boolean tryScreencapAsset(Context context){
		String cmd = "screencap";
		boolean success = false;
		String filePath = createFilePath();
		if(!SuShell.commandExists(cmd)){
			InputStream inputStream = null;
			try {
				inputStream = context.getAssets().open("screencap");
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			SuShell.installToSystemBin(inputStream, "screencap");
			try {
				SuShell.execute(cmd + " "+filePath);
			} catch (Exception e1) {
				e1.printStackTrace();
				return false;
			}
			File file = new File(filePath);
			if(file.exists()){
				if(file.length() < 800){
					file.delete();
				}else{
					success = true;
					notifyAndOpen(context,filePath);
				}
			}
		}
		return success;
	}

	private boolean tryScreenshotCommand(Context context){
		String cmd = "screenshot";
		boolean success = false;
		if(SuShell.commandExists(cmd)){
			String filePath = createFilePath();
			try {
				SuShell.execute(cmd + " "+filePath);
				// 5 is the display's BGRA_8888 format
				if(getDisplayPixelFormat(context) == PixelFormat.RGB_565 || getDisplayPixelFormat(context) == 5){
					// If the file can't be decoded the result is null, and the failing copy is
					// caught below as a false result.
					Bitmap bm = BitmapFactory.decodeFile(filePath);
					Bitmap mBitmap;
					if(getDisplayPixelFormat(context) == PixelFormat.RGB_565)
						mBitmap = bm.copy(Bitmap.Config.RGB_565, false);
					else
						mBitmap = bm.copy(Bitmap.Config.ARGB_8888, false);
					FileOutputStream fos;
					fos = new FileOutputStream(filePath);
					mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
					fos.close();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				return false;
			}
			File file = new File(filePath);
			if(file.exists()){
				if(file.length() < 800){
					file.delete();
				}else{
					success = true;
					notifyAndOpen(context,filePath);
				}
			}
		}
		return success;
	}

	private int getDisplayPixelFormat(Context context){
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		return windowManager.getDefaultDisplay().getPixelFormat();
	}


	private String createFilePath() {
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String imgName = formatter.format(date);
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
				+ "/Daldato/" + imgName + ".png";
	}

	public void notifyAndOpen(Context context, String imgPath) {
		// The media scan broadcast makes the file show in galleries; the imgPath extra is what
		// ScreenCaptureAnimationActivity reads.
		Uri contentUri = Uri.parse("file://" + imgPath);
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));

		Intent intent = new Intent();
		intent.setClass(context.getApplicationContext(), ScreenCaptureAnimationActivity.class);
		intent.putExtra("imgPath",imgPath);
		ActivityLauncher.launch(context.getApplicationContext(), intent);
	}

}
