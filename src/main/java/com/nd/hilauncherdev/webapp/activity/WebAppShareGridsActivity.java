package com.nd.hilauncherdev.webapp.activity;

import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

/**
 * 分享网页：列出能分享文字的应用，点击后把标题和网址发给它
 */
public class WebAppShareGridsActivity extends Activity implements AdapterView.OnItemClickListener {

	private List<ResolveInfo> targets;
	private String text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		String url = getIntent().getStringExtra("url");
		// A missing title gives just the url, a missing url just the title, and both missing give
		// "".
		text = (title == null ? "" : title + " ") + (url == null ? "" : url);

		PackageManager pm = getPackageManager();
		// Flags 0 lists every activity taking text/plain ACTION_SEND, not only default ones.
		targets = pm.queryIntentActivities(buildShareIntent(), 0);

		GridView grid = new GridView(this);
		grid.setNumColumns(4);
		grid.setAdapter(new TargetAdapter(pm));
		grid.setOnItemClickListener(this);
		setContentView(grid);
	}

	Intent buildShareIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		return intent;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ResolveInfo target = targets.get(position);
		Intent intent = buildShareIntent();
		// Targets the chosen activity directly, so no system chooser is shown.
		intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
		// The target opens in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		// This picker closes once the target is started.
		finish();
	}

	private class TargetAdapter extends BaseAdapter {
		private final PackageManager pm;

		TargetAdapter(PackageManager pm) {
			this.pm = pm;
		}

		public int getCount() {
			return targets.size();
		}

		public Object getItem(int position) {
			return targets.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A convertView that is not a TextView is ignored and a new TextView is made.
			TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(WebAppShareGridsActivity.this);
			ResolveInfo target = targets.get(position);
			view.setText(target.loadLabel(pm));
			view.setCompoundDrawablesWithIntrinsicBounds(null, target.loadIcon(pm), null, null);
			return view;
		}
	}
}
