/*
 * Lets the user pick a photo from the device image store, or take one with the camera, and passes
 * its path to PhotoImageActivity. Images are read from MediaStore and grouped by folder. The popup
 * lists one entry per folder, and the grid shows one folder's photos. Work runs through messages
 * to a PhotoWallpaperHandler created in the constructor, and loading starts from a runnable posted
 * 300 ms after onCreate. A RESULT_OK from PhotoImageActivity finishes this activity too.
 */
package com.nd.hilauncherdev.wallpaper.photowallpaper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dx.personalize.theme.shop.ShopFileUtil;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.myphone.media.PhotoItem;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PhotoWallpaperActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, OnPhotoCategoryClickListener {
	private static final int REQUEST_IMAGE_CAPTURE = 1;

	private View rootView;

	private View choiceView;

	/**
	 * Created in the constructor, so it is bound to the looper of the thread that builds the
	 * activity.
	 */
	private Handler handler;

	PhotoGridAdapter photoAdapter;
	CategoryAdapter categoryAdapter;

	View tipLayout;
	TextView currentTip;
	ImageView currentTipIcon;

	private GridView photoGrid;

	/**
	 * 弹出框
	 */
	PopupWindow categoryPopup;

	/**
	 * popupwindow图片分类的listview
	 */
	private ListView categoryList;

	/**
	 * Folder key of the photos the grid shows; grid clicks look up their photo in this folder's
	 * list.
	 */
	String currentCategory;

	/**
	 * 图片分类列表
	 */
	List categories = new ArrayList();

	/**
	 * 所有图片
	 */
	Map photosByCategory = new HashMap();

	ProgressDialog progressDialog;

	/**
	 * 是否已经加载
	 */
	boolean loaded = false;

	/**
	 * 是否已销毁
	 */
	boolean destroyed;

	/**
	 * Output file of the pending camera capture; onSaveInstanceState stores it and onCreate
	 * restores it, so it survives the activity being recreated while the camera runs.
	 */
	private String cameraPath;

	/**
	 * 请求码
	 */
	private int imageRequestCode = 0x02;

	public PhotoWallpaperActivity() {
		handler = new PhotoWallpaperHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			cameraPath = savedInstanceState.getString("cameraPath");
		}
		setContentView(R.layout.photo_wallpaper_activity);

		initViews();
		scheduleInitialLoad();

	}

	private void initViews() {
		rootView = findViewById(R.id.photo_wallpaper);
		// 返回按钮
		findViewById(R.id.title_back_btn).setOnClickListener(this);
		// 拍照按钮
		findViewById(R.id.photo_wallpaper_camera_btn).setOnClickListener(this);

		// 选择
		choiceView = findViewById(R.id.photo_wallpaper_choice);
		choiceView.setOnClickListener(this);
		currentTip = (TextView) findViewById(R.id.photo_wallpaper_current_tip);
		currentTipIcon = (ImageView) findViewById(R.id.photo_wallpaper_current_tip_icon);

		photoGrid = (GridView) findViewById(R.id.photo_wallpaper_gridview);
		photoAdapter = new PhotoGridAdapter(this);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(this);
		photoGrid.setOnTouchListener(new HidePopupTouchListener(this));
		photoGrid.setOnScrollListener(new ScrollStateListener(this));

		View popupContentView = LayoutInflater.from(this).inflate(R.layout.photo_wallpaper_category_popup, null);
		categoryList = (ListView) popupContentView;
		categoryAdapter = new CategoryAdapter(this);
		categoryList.setAdapter(categoryAdapter);
		categoryAdapter.setListener(this);

		// The popup has a fixed size of 200 x 300 dp, converted to pixels.
		categoryPopup = new PopupWindow(popupContentView, ScreenUtil.dipToPx(this, 200), ScreenUtil.dipToPx(this, 300));
		categoryPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.photo_wallpaper_category_popup_bg));

		ImageView imageview = (ImageView) findViewById(R.id.photo_wallpaper_camera_img);
		imageview.setImageBitmap(BitmapUtils2.scaleBitmap(BitmapUtils2.loadResourceBitmap(this, R.drawable.photo_wallpaper_camera), 0.95f));
		tipLayout = findViewById(R.id.photo_wallpaper_tip_layout);
		tipLayout.setOnClickListener(this);
	}

	private void scheduleInitialLoad() {
		// Loading is deferred 300 ms through ShowLoadingRunnable on the activity's handler.
		handler.postDelayed(new ShowLoadingRunnable(this), 300);
	}

	/**
	 * ContentProvider加载所有图片
	 */
	final void scanPhotos() {
		// Both collections are rebuilt from scratch on each scan.
		photosByCategory.clear();
		categories.clear();
		Cursor cursor = null;
		try {
			// Newest modified first, so each folder list is newest first and its first item, used
			// as the folder thumbnail, is the newest photo; any failure, a null cursor included,
			// is printed and keeps what was grouped so far.
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_modified desc");
			int nPath = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			int nName = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
			String name;
			while (cursor.moveToNext()) {
				String key = cursor.getString(nPath);
				// The folder key comes from PhotoUtils.getFolderName of the file path; photos with
				// the same key share one list.
				String path = PhotoUtils.getFolderName(key);
				name = cursor.getString(nName);
				PhotoItem p = new PhotoItem();
				p.setKey(key);
				p.setTitle(name);
				p.setPath(path);
				List mapList = (List) photosByCategory.get(path);
				if (mapList != null) {
					mapList.add(p);
				} else {
					mapList = new ArrayList();
					mapList.add(p);
					photosByCategory.put(path, mapList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// Folder entries follow HashMap iteration order, not date order.
		for (Iterator iter = photosByCategory.keySet().iterator(); iter.hasNext(); ) {
			String key = (String) iter.next();
			List mapList = (List) photosByCategory.get(key);
			if (mapList == null || mapList.isEmpty()) {
				continue;
			}
			// 取第一张，做为缩略图
			PhotoItem p = (PhotoItem) mapList.get(0);
			CachedImage c = new CachedImage();
			c.name = p.getPath();
			c.path = p.getKey();
			// rotation holds the folder's photo count, e.g. 3 for a folder with three photos.
			c.rotation = mapList.size();
			categories.add(c);
		}
	}

	final void selectDefaultCategory() {
		// "Camera" is tried first; if it has no photos, the first key in HashMap iteration order
		// is used, which need not be the same folder each time.
		currentCategory = "Camera";
		boolean ok = showCategory(currentCategory);
		// 如果有相机照片，则默认显示。否则显示第一个文件夹
		if (!ok) {
			Iterator iter = photosByCategory.keySet().iterator();
			if (iter.hasNext()) {
				currentCategory = (String) iter.next();
				ok = showCategory(currentCategory);
			}
		}

		// Message 4 goes out only when some folder was shown; with no images neither message is
		// sent.
		if (ok) {
			postMessage(4, null, -1);
		}
	}

	final void refreshGridDelayed() {
		// Message 3 is sent after 200 ms.
		postMessage(3, null, 200);
	}

	private boolean showCategory(String category) {
		List photos = (List) photosByCategory.get(category);
		// A missing or empty folder returns false and sends no message.
		if (photos == null || photos.isEmpty()) {
			// 如果无此分类，退出
			return false;
		}
		// Message 1 carries the folder's photo list to the handler.
		postMessage(1, photos, -1);
		return true;
	}

	/**
	 * 发送消息
	 */
	final void postMessage(int what, Object object, long delayMillis) {
		Message msgObj = handler.obtainMessage();
		msgObj.what = what;
		msgObj.obj = object;
		// Any delay of 0 or less, such as the -1 used throughout, sends at once.
		if (delayMillis > 0) {
			handler.sendMessageDelayed(msgObj, delayMillis);
		} else {
			handler.sendMessage(msgObj);
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.photo_wallpaper_tip_layout){
			// 提示栏点击不做处理
		}else {
			// 标题栏 返回按钮
			if (v.getId() == R.id.title_back_btn) {
				finish();
			}
			// 选择文件夹
			if (v.getId() == R.id.photo_wallpaper_choice) {
				if (!categoryPopup.isShowing()) {
					// 显示弹出框
					int[] location = new int[2];
					v.getLocationInWindow(location);
					// The popup is centred horizontally with its top just below the choice view; a
					// view at y 100 that is 48 px tall puts it at 148.
					int top = location[1] + v.getHeight();
					categoryPopup.showAtLocation(rootView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, top);
					// Message 2 is sent only when the popup opens.
					postMessage(2, null, -1);
				} else {
					// 隐藏弹出框
					categoryPopup.dismiss();

				}
				// Message 4 follows both opening and closing.
				postMessage(4, null, -1);
			}
			// 拍照
			if (v.getId() == R.id.photo_wallpaper_camera_btn) {
				try {
					// 打开相机拍照功能
					String photoPath = AppContextHolder.BASE_DIR + "photoWallpaper/";
					ShopFileUtil.ensureDirectory(photoPath);
					// The millisecond timestamp gives each capture a new file name.
					cameraPath = photoPath + "camera_" + new Date().getTime();
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
					// Failures building the path or starting the camera are caught and shown as a
					// toast.
					SystemUtil.startActivityForResultSafely(PhotoWallpaperActivity.this, intent, REQUEST_IMAGE_CAPTURE);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.wallpaper_start_camer_error), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		if (parent.getId() == R.id.photo_wallpaper_gridview) {
			List mapList = (List) photosByCategory.get(currentCategory);
			// position must index the current folder's list; out-of-range clicks are ignored.
			if (mapList == null || mapList.isEmpty() || !(mapList.size() > position)) {
				return;
			}
			PhotoItem p = (PhotoItem) mapList.get(position);
			if(p != null){
				Intent intent = new Intent();
				intent.setClass(this, PhotoImageActivity.class);
				intent.putExtra("photoPath", p.getKey());
				startActivityForResult(intent, imageRequestCode);
			}
		}
	}

	@Override
	public void onItemClickForPhotoCategory(View view) {
		// 隐藏分类选择弹出框
		if (categoryPopup.isShowing()) {
			categoryPopup.dismiss();
		}
		// The row tag is the ViewHolder set in CategoryAdapter, whose filePath is the folder key.
		ViewHolder holder = (ViewHolder) view.getTag();
		currentCategory = holder.filePath;
		postMessage(4, null, -1);
		// 显示图片
		showCategory(holder.filePath);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open popup; only with the popup closed does it finish.
			if (categoryPopup.isShowing()) {
				categoryPopup.dismiss();
				postMessage(4, null, -1);
			} else {
				// 销毁
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
				// 通过相机拍照获取的照片
				File photoFile = new File(cameraPath);
				if(photoFile.exists()){
					Intent intent = new Intent();
					intent.setClass(this, PhotoImageActivity.class);
					intent.putExtra("photoPath", cameraPath);
					startActivityForResult(intent, imageRequestCode);
				}
			}
			// A RESULT_OK from PhotoImageActivity, whether it was opened from the grid or the
			// camera, ends this activity.
			if(resultCode == RESULT_OK && requestCode==imageRequestCode){
				// 结束整个流程
				finish();
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.wallpaper_get_camerresult_error), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("cameraPath", cameraPath);
	}

	@Override
	protected void onDestroy() {
		// After this the folder map and list are null.
		destroyed = true;
		this.photosByCategory.clear();
		this.photosByCategory = null;
		this.categories.clear();
		this.categories = null;
		super.onDestroy();
	}
}
