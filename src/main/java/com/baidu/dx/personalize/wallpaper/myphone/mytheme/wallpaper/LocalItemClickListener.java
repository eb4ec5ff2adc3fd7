/*
 * Handles a tap on one cell of the local wallpaper grid. When the cell's key names one of four
 * function entries, it launches the matching screen behind a double-tap guard and shows a
 * load-failure toast if launching throws. Any other key treats the cell as a wallpaper and opens
 * the preview screen over the list's items with the first four entries dropped.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.ImagePicker;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.DoubleClickGuard;
import com.nd.hilauncherdev.kitset.util.SystemUtil;

import java.util.ArrayList;

/**
 * 点击监听器
 * 
 * 
 */
class LocalItemClickListener implements View.OnClickListener {

	/**
	 * Key of the tapped cell; only the four function keys checked in onClick take the launch
	 * branch, and anything else, including null, is treated as a wallpaper.
	 */
	private final String funcKey;
	/**
	 * Index of the tapped cell in the list view's flat item list, counting the four function
	 * entries.
	 */
	private final int position;
	private final ArrayList itemIds;
	final WallPaperLocalListView listView;

	LocalItemClickListener(final WallPaperLocalListView listView, final String key,
			final int position, final ArrayList itemIds) {
		super();
		this.listView = listView;
		this.funcKey = key;
		this.position = position;
		this.itemIds = itemIds;
	}

	@Override
	public void onClick(final View v) {
		// 点击的是功能项
		if ("func_other_item".equals(funcKey)
				|| "func_onekey_item".equals(funcKey)
				|| "func_live_item".equals(funcKey)
				|| "fun_gallerypicker".equals(funcKey)) {
			// A second tap inside the guard's window is ignored, so one tap cannot open two
			// screens.
			if (!DoubleClickGuard.isDoubleClick()) {

				try {
					if ("func_other_item".equals(funcKey)) {
						// 其他壁纸
						Intent intent = new Intent(listView.context,
								WallPaperOhterActivity.class);
						// NEW_TASK lets the start succeed from a context that may not be an
						// Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						SystemUtil.startActivityChecked(listView.context, intent);

					}
					if ("func_onekey_item".equals(funcKey)) {
						Intent intent = new Intent(listView.context,
								WallPaperOneKeyListActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						SystemUtil.startActivityChecked(listView.context, intent);

					}
					if ("func_live_item".equals(funcKey)) {
						// 动态壁纸
						Intent intent = new Intent(
								WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						SystemUtil.startActivityChecked(listView.context, intent);

					}
					// Needs the list view's context to be an Activity, otherwise the cast throws
					// and the catch below shows the failure toast; the picked image comes back to
					// that Activity's onActivityResult with request code 99.
					if ("fun_gallerypicker"
							.equals(funcKey)) {
						// 使用相册作为壁纸
						ImagePicker.pickImageFromGallery((Activity)listView.getContext(), 99);

					}
				} catch (final Exception e) {
					// Any failure in the launches above, including a bad cast or a missing target
					// screen, ends here with a short toast instead of a crash.
					Toast.makeText(
							listView.context,
							listView.getResources().getString(
									R.string.myphone_loading_fail),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		} else {
			// 壁纸预览
			final ArrayList listResult = new ArrayList();
			// Works on a copy so the removals below leave the list view's own items untouched.
			listResult.addAll(listView.items);

			int calPosition = position;

			// Preview index skips the function entries: position 6 gives imagePos 2, which after
			// the removals is listResult[2], the same item as items[6].
			int imagePos = position - 4;
			// 前4项为功能按钮项，这里进行去除

			listResult.remove(0);
			// Each remove(0) shifts the rest left, so four calls drop the first four entries; the
			// copy must hold at least four or this throws.
			listResult.remove(0);
			listResult.remove(0);
			listResult.remove(0);
			// Positions 0 to 3 give a negative index here and open nothing.
			if (imagePos >= 0) {
				final Intent it = new Intent(listView.context,
						MyPhoneLocalImagePreviewActivity.class);
				it.putParcelableArrayListExtra("listResult", listResult);
				it.putExtra("currentImageIndex", imagePos);
				it.putExtra("listItemIDs", this.itemIds);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				listView.context.startActivity(it);
			}
		}
	}

}
