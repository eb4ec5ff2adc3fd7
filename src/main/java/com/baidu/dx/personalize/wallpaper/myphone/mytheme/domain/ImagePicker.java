/*
 * Starts a gallery pick and turns the activity result into a PickedImage holding a file path. For
 * request code 98 it reads a fixed camera-t.jpg at the external storage root. pickImageFromGallery
 * sends the caller's request code. The caller then passes its onActivityResult values to
 * handlePickResult. Gallery URIs and saved camera shots are both resolved to a path through the
 * media store.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public final class ImagePicker {

	public static void pickImageFromGallery(Activity activity, int id) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"vnd.android.cursor.dir/image");
		try {
			// If no activity handles the pick intent, the exception is swallowed and no result
			// arrives for this id.
			activity.startActivityForResult(intent, id);
		} catch (final ActivityNotFoundException e) {
			// we don't care
		}
	}

	public static PickedImage handlePickResult(Activity activity, int requestCode, int resultCode,
			Intent data, boolean needSave) {

		// Stays null unless resultCode is RESULT_OK, so callers must null-check the return value.
		PickedImage picked = null;

		if (resultCode == Activity.RESULT_OK) {
			picked = new PickedImage();

			Uri imageUri = null;
			// A null result intent leaves imageUri null, which makes the resolved path an empty
			// string.
			if (data != null) {
				imageUri = data.getData();
			}

			switch (requestCode) {
			// camera
			case 98:

				File sdCard = Environment.getExternalStorageDirectory();
				File imageFile = new File(sdCard, "camera-t.jpg");

				// Without saving, the file is decoded at target height 300 and returned early. The
				// URI path lookup below is skipped.
				if (!needSave ) {
					picked.path = imageFile.getAbsolutePath();
					picked.fileName = (new File(picked.path)).getName();
					picked.bitmap = decodeSampledBitmap(imageFile.getAbsolutePath(), 300, picked);
					picked.source = PickedImage.FROM_CAMERA;
					return picked;
				} else {
					try {
						// insertImage copies the file into the media store and returns its content
						// URI string. That URI replaces the intent's URI for the lookup below. If
						// this throws, the intent's URI is kept.
						String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
								imageFile.getAbsolutePath(), null, null);
						imageUri = Uri.parse(url);

						// The camera file is deleted only after the insert and parse succeed.
						imageFile.delete();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				break;

			// pick from gallery
			default:
				break;
			}

			// Both gallery picks and saved camera shots resolve their path here.
			picked.path = getImagePath(imageUri, activity);

		}
		return picked;
	}

	/**
	 * Reads the real size first, copies it into picked when given, then decodes again with a
	 * sample size.
	 */
	public static Bitmap decodeSampledBitmap(String path, int targetHeight,  PickedImage picked) {
		BitmapFactory.Options bo = new BitmapFactory.Options();
		bo.outHeight = targetHeight;
		bo.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bo);
		bo.inJustDecodeBounds = false;
		if (picked != null) {
			picked.height = bo.outHeight;
			picked.width = bo.outWidth;
		}

		// mod is ten times the height ratio. With target 300 the divisor is 30. A height of 1000
		// gives mod 33, not a multiple of 10, so 43 and scale 4. A height of 900 gives 30, so
		// scale 3.
		int mod = bo.outHeight / (targetHeight / 10);
		if (mod % 10 != 0) {
			mod += 10;
		}

		int scale = mod / 10;

		// Heights below the divisor give mod 0, so scale 0 is raised to 1.
		if (scale <= 0) {
			scale = 1;
		}

		bo.inSampleSize = scale;

		return BitmapFactory.decodeFile(path, bo);
	}

	private static String getImagePath(Uri uri, Activity activity) {
		String ret = "";
		if (uri != null && activity != null) {
			String[] verifyImagesProjection = new String[] {"_id", MediaStore.Images.Media.DATA,
					MediaStore.Images.Media.SIZE};
			Cursor cursor = MediaStore.Images.Media.query(activity.getContentResolver(),
					uri, verifyImagesProjection);
			if (cursor != null && cursor.moveToNext()) {
				ret = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			} else if (uri.toString().startsWith("file://")) {
				ret = uri.toString().substring(7);
			}

		}
		return ret;
	}

}
