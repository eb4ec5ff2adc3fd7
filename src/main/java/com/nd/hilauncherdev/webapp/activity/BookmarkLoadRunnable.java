package com.nd.hilauncherdev.webapp.activity;

import java.util.List;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hilauncherdev.webapp.data.WebAppItem;
import com.nd.hilauncherdev.webapp.data.WebAppManager;

/**
 * 在后台读出当前 Web 应用的书签，回到界面线程后填入书签列表
 */
class BookmarkLoadRunnable implements Runnable {

	final WebAppMenuActivity activity;

	BookmarkLoadRunnable(WebAppMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final List bookmarks = WebAppManager.getInstance(activity).queryBookmarks(activity.appId);
		activity.handler.post(new Runnable() {
			public void run() {
				activity.bookmarkList.setAdapter(new BookmarkAdapter(bookmarks));
				activity.bookmarkList.setOnItemClickListener(activity);
			}
		});
	}

	private class BookmarkAdapter extends BaseAdapter {
		private final List bookmarks;

		BookmarkAdapter(List bookmarks) {
			this.bookmarks = bookmarks;
		}

		public int getCount() {
			return bookmarks.size();
		}

		public Object getItem(int position) {
			return bookmarks.get(position);
		}

		public long getItemId(int position) {
			return ((WebAppItem) bookmarks.get(position)).id;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView != null ? convertView
					: LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
			WebAppItem item = (WebAppItem) bookmarks.get(position);
			((TextView) view.findViewById(android.R.id.text1)).setText(item.title);
			((TextView) view.findViewById(android.R.id.text2)).setText(item.url);
			return view;
		}
	}
}
