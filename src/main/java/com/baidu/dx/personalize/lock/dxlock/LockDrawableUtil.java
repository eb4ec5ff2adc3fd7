/*
 * Static helpers for lock-screen packages. They order a package list by the modification time of
 * its data directory, load drawables and strings by resource name from another package or from
 * this app, and show one reusable toast. Resource lookups go through getIdentifier and return null
 * instead of throwing when a name is missing. The last shown toast is the only shared state.
 */
package com.baidu.dx.personalize.lock.dxlock;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockDrawableUtil {

	/**
	 * Holds the last toast shown, so that the next call can cancel it before showing a new one.
	 */
	private static Toast toast = null;
	
	/**
	 * Selection sort, newest first: each pass finds the largest timestamp among the remaining
	 * entries and swaps it into position i. Timestamps are read once into a map keyed by element,
	 * so duplicate entries share one time. Example: times [5, 9, 7] become [9, 7, 5] after two
	 * passes. Ties never swap, because the comparison is strict. Each element's toString must give
	 * the package name.
	 */
	public static void sortByModified(Context context, List list){
		final int size = list.size();
        final Map lm = new HashMap();
        for (int j = 0; j < size; j ++) {
            lm.put(list.get(j), getLastModified(context, list.get(j)
                    .toString()));
        }
        int index = 0;
        for (int i = 0; i < (size - 1); i ++) {
            index = i;
            for (int j = i + 1; j < size; j ++) {
                long current_j = (Long)lm.get(list.get(j));
                long current = (Long)lm.get(list.get(index));
                if (current_j > current) {
                    index = j;
                }
            }
            if (index != i) {
                Object obj_i = list.get(i);
                list.set(i, list.get(index));
                list.set(index, obj_i);
            }
        }
	}

	/**
	 * On Gingerbread and later this returns 0 for every package, so sortByModified sees equal
	 * times and leaves the list order unchanged. Earlier versions read the modification time of
	 * the package's data directory and use 0 when it is missing or unreadable.
	 */
	public static long getLastModified(Context context, String packageName) {
		long lastModified = 0L;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			return lastModified;
		}

		try {
			File f = new File("/data/data/" + packageName);
			if (f.exists()) {
				lastModified = f.lastModified();
			}
		} catch (Exception e) {
		}

		return lastModified;
	}
	
	private static Integer cachedValue = null;
    private static Boolean cachedFlag = false;

	/**
	 * An id of 0 means no drawable with that name exists in the given Resources, and null is
	 * returned.
	 */
	public static Drawable getDrawableFromResources(Resources resources,
            String packageName, String name) {
        Drawable d = null;
        int id = 0;
        try {
            id = resources.getIdentifier(name, "drawable", packageName);
            if (id != 0) {
                d = resources.getDrawable(id);
            }
        } catch (Resources.NotFoundException e) {
        }
        return d;
    }

	
	/**
	 * Decodes the named drawable of another installed package into a bitmap and wraps it with this
	 * app's Resources, so its density comes from this context. Any failure, including a package
	 * that is not installed, gives null.
	 */
	public static Drawable getDrawableFromPackage(Context context,
			String packageName, String name) {
		Drawable drawable = null;
		try {
			Resources resources = context.getPackageManager()
					.getResourcesForApplication(packageName);
			if (resources != null) {
				int id = resources.getIdentifier(name, "drawable", packageName);
				if (id != 0) {
					Bitmap bmp = BitmapFactory.decodeResource(resources, id);
					drawable = new BitmapDrawable(context.getResources(), bmp);
				}
			}
		} catch (Exception e) {
		}

		return drawable;
	}

	
	
	/**
	 * Looks the string up by name in this app's own package and returns null when no such resource
	 * exists.
	 */
	public static String getOwnString(Context context, String name) {
        String display = null;
        int id = 0;
        try {
            id = context.getResources().getIdentifier(name, "string",
                    context.getPackageName());
            if (id != 0) {
                display = context.getResources().getString(id);
            }
        } catch (Resources.NotFoundException e) {
        }
        return display;
    }
    
    public static String getStringFromResources(Resources resources,
            String packageName, String name) {
        String display = null;
        int id = 0;
        try {
            id = resources.getIdentifier(name, "string", packageName);
            if (id != 0) {
                display = resources.getString(id);
            }
        } catch (Resources.NotFoundException e) {
        }
        return display;
    }
    
    /**
     * Cancelling the previous toast first makes rapid calls replace the message instead of
     * queueing several. The application context keeps the toast from holding on to an activity.
     */
    public static void showToast(Context context, String text, int duration) {
		if (toast != null) {
			toast.cancel(); // 如果非空，就先取消，再显示新的
		}
		toast = Toast.makeText(context.getApplicationContext(), text, duration);
		toast.setText(text);
		toast.show();
	}

}
