/*
 * Background task that takes a directory listing, copies it into a FileListUpdater and sorts it
 * directories-first by name on its own thread at background priority. It posts the result to the
 * UI thread, then registers that updater and the activity with the FileManager singleton, which
 * later reuses them to show directories the user enters. The loading and cancelled flags are
 * volatile so the UI thread can read and set them while run executes.
 */
package com.nd.hilauncherdev.kitset.fileselector;

import android.app.Activity;
import android.os.Process;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.FileFilter;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.List;

public class FileLoader implements Runnable {
	private volatile boolean loading;
	private volatile boolean cancelled;
	private final WeakReference activityRef;
	private final ArrayAdapter adapter;
	private Thread thread;
	private List items;
	private TextView pathView;
	final Collator collator = Collator.getInstance();

	public FileLoader(Activity activity, ArrayAdapter adapter, TextView pathView, boolean showHidden) {
		activityRef = new WeakReference(activity);
		this.pathView = pathView;
		this.adapter = adapter;
	}

	public void cancel() {
		this.cancelled = true;
	}

	public boolean isLoading() {
		return loading;
	}

	public void run() {
		loading = true;
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

		// The activity may have been garbage collected; then nothing is loaded, since runOnUiThread
		// below needs it.
		final Activity activity = (Activity) activityRef.get();
		final List entries = items;
		if (entries == null || cancelled || activity == null) {
			loading = false;
			return;
		}

		final int size = entries.size();
		final FileListUpdater updater = new FileListUpdater(adapter, pathView);
		// A cancel during the copy stops adding items, and a cancelled load is never posted,
		// though its updater is still bound to FileManager.
		for (int i = 0; i < size && !cancelled; i++) {
			updater.addItem((FileItem) entries.get(i));
		}

		// Sorting
		updater.sort(new LoaderComparator(this));

		if (!cancelled) {
			activity.runOnUiThread(updater);
		}

		FileManager.getInstance().bindUi(activity, updater);

		loading = false;
	}

	public void startLoading(String path, FileFilter filter) {
		this.items = FileManager.getInstance().listItems(path, filter);
		thread = new Thread(this, "File Loader");
		try {
			thread.join(5000);
		} catch (InterruptedException ignore) {
		}
		thread.start();
	}
}
