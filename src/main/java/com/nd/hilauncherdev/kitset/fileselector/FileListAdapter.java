/*
 * Renders each FileItem as a row with an icon and a marquee-scrolling name, reusing row views
 * through a holder stored in the view tag. The icon is chosen once per item, from whether it is a
 * directory or from its file extension. It is then wrapped through DrawableUtils and cached on the
 * item, so later scrolls skip the lookup.
 */
package com.nd.hilauncherdev.kitset.fileselector;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldato.dxhome.R;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;

import java.io.File;
import java.util.List;

public class FileListAdapter extends ArrayAdapter {
	private final LayoutInflater inflater;
	private Context context;

	public FileListAdapter(Context context, int resourceId, List list) {
		super(context, 0, list);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FileViewHolder holder;
		FileItem fileItem = (FileItem) getItem(position);
		// Only new rows are inflated; recycled rows carry their FileViewHolder in the tag, so
		// findViewById runs once per row view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.file_browser_list_item_icon_text, parent, false);
			holder = new FileViewHolder();
			holder.text = ((TextView) convertView.findViewById(R.id.text));
			holder.icon = ((ImageView) convertView.findViewById(R.id.icon));
			convertView.setTag(holder);
		} else {
			holder = (FileViewHolder) convertView.getTag();
		}

		// iconLoaded guards the whole block, so wrapDrawable is applied to each item's icon only
		// once, even when its row is rebuilt.
		if (!fileItem.iconLoaded) {
			if (fileItem.getIcon() == null && !fileItem.isEmpty()) {
				File file = fileItem.getFile();
				String fname = file.getName();
				// Text after the last dot; with no dot lastIndexOf returns -1, so "README" yields
				// the whole name and falls to the unknown icon, while "photo.JPG" yields "JPG" and
				// matches case-insensitively.
				String ext = fname.substring(fname.lastIndexOf(".") + 1, fname.length());
				if (file.isDirectory()) {
					fileItem.setIcon(context.getResources().getDrawable(R.drawable.file_browser_folder48));
				} else {
					if ("apt".equalsIgnoreCase(ext)) {
						fileItem.setIcon(context.getResources().getDrawable(R.drawable.file_browser_theme_apt));
					} else if ("zip".equalsIgnoreCase(ext)) {
						fileItem.setIcon(context.getResources().getDrawable(R.drawable.file_browser_zip32));
					} else if ("txt".equalsIgnoreCase(ext)) {
						fileItem.setIcon(context.getResources().getDrawable(R.drawable.file_browser_text48));
					} else if ("pdf".equalsIgnoreCase(ext)) {
						fileItem.setIcon(context.getResources().getDrawable(R.drawable.file_browser_pdf32));
					} else if ("xml".equalsIgnoreCase(ext)) {
						fileItem.setIcon(context.getResources().getDrawable(R.drawable.file_browser_xml32));
					} else if ("jpg".equalsIgnoreCase(ext) || "png".equalsIgnoreCase(ext)
							|| "gif".equalsIgnoreCase(ext) || "a".equalsIgnoreCase(ext) || "b".equalsIgnoreCase(ext)) {
						fileItem.setIcon(context.getResources().getDrawable(R.drawable.file_browser_image48));
					} else {
						fileItem.setIcon(context.getResources().getDrawable(R.drawable.file_browser_unknow32));
					}
				}
			}

			fileItem.setIcon(DrawableUtils.wrapDrawable(fileItem.getIcon(), getContext())); 
			fileItem.iconLoaded = true;
		}

		TextView textView = holder.text;
		// A single-line marquee makes long names scroll rather than wrap, repeating up to 100
		// times.
		textView.setSingleLine(true);
		textView.setMarqueeRepeatLimit(100);
		textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

		holder.icon.setImageDrawable(fileItem.getIcon());
		holder.text.setText(fileItem.getDisplayName());
		return convertView;
	}
}
