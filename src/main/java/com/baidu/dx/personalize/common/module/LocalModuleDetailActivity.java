/*
 * Shows one installed module, chosen by the moduleId and moduleKey intent extras, with a localized
 * title and a preview image read from the module directory. The activity finishes at once when
 * either extra is empty or ThemeEventHub has no module for the id. Apply opens a confirmation
 * backed by ApplyThemeClickListener, or a download prompt when the lock version is unsupported.
 * Delete opens a confirmation backed by DeleteModuleDialogListener, and tapping the preview hides
 * or shows the header and bottom bars. The id, key and context fields are package-private because
 * both listeners read them.
 */
package com.baidu.dx.personalize.common.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.lock.LockServiceHelper;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.progress.ActionProgressDialog;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.theme.module.ThemeModuleItem;
import com.nd.hilauncherdev.theme.event.ThemeEventHub;

public class LocalModuleDetailActivity extends HiActivity implements
		View.OnClickListener {

	private ThemeModuleItem module;

	private View headerView;
	private View bottomView;
	private View deleteView;
	private ImageView previewImage;

	String moduleId;
	String moduleKey;

	private Button applyButton;
	// 应用主题dialog
	private ActionProgressDialog applyDialog;

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalize_local_module_detail_activity);

		context = LocalModuleDetailActivity.this;

		this.moduleId = getIntent().getStringExtra("moduleId");
		this.moduleKey = getIntent().getStringExtra("moduleKey");

		// Both extras are required: the key builds the preview path, and both values are handed to
		// the apply and delete calls.
		if (TextUtils.isEmpty(this.moduleId)
				|| TextUtils.isEmpty(this.moduleKey)) {
			finish();
			return;
		}

		module = ThemeEventHub.getInstance().getModule(moduleId);
		// The return after finish() matters because finish() alone does not stop onCreate, and
		// initViews would otherwise read a null module.
		if(module==null){
			finish();
			return;
		}
		
		initViews();

	}

	private void initViews() {
		TextView titleText = (TextView)findViewById(R.id.local_module_detail_title);
		if (ThemeShopUtils.isChinese()) {
			titleText.setText(module.getName());
		} else {
			titleText.setText(module.getEnglishName());
		}

		headerView = findViewById(R.id.local_module_detail_header);
		bottomView = findViewById(R.id.local_module_detail_bottom);
		deleteView = findViewById(R.id.local_module_detail_delete);
		applyButton = (Button) findViewById(R.id.btn_apply);
		previewImage = (ImageView) findViewById(R.id.local_module_preview);
		previewImage.setOnClickListener(this);
		
		// The key's '@' separators become path segments, and the key appears twice around the id,
		// whose spaces become underscores: key "a@b" with id "my theme" gives MODULE_DIR +
		// "a/b/my_theme/a/b/preview.jpg".
		previewPath = LauncherApp.MODULE_DIR + moduleKey.replace("@", "/") + "/"
				+ moduleId.replace(" ", "_")
				+ "/" + moduleKey.replace("@", "/") + "/preview.jpg";
		// decodeFile returns null for a missing or unreadable file, and in that case the image
		// view keeps its layout default.
		previewBitmap = BitmapFactory.decodeFile(previewPath);
		if (previewBitmap != null) {
			previewImage.setImageBitmap(previewBitmap);
		}

		findViewById(R.id.back).setOnClickListener(this);
		deleteView.setOnClickListener(this);
		applyButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();

		if (id == R.id.back) {
			finish();
		} else if (id == R.id.btn_apply) {
			if (!LockServiceHelper.isLockVersionSupported(context)) {
				LockServiceHelper.showDownloadDialog(context);
			} else {
				String applyTitle = context.getResources().getString(R.string.apply_theme);
				String applyMessage = context.getResources().getString(R.string.apply_theme_msg);
				// Kept in a field so onDestroy can dismiss it if it is still showing when the
				// activity is torn down.
				applyDialog = new ActionProgressDialog(context, applyTitle,applyMessage,new ApplyThemeClickListener(this),null);
				
			}
		} else if (id == R.id.local_module_detail_delete) {
			deleteModule();
		} else if (id == R.id.local_module_preview) {
			toggleHeaderAndBottom();
		}
	}

	/**
	 * If either bar is visible, both are hidden; otherwise both are shown. A state where only one
	 * bar is visible therefore turns fully hidden on the next tap.
	 */
	private void toggleHeaderAndBottom() {
		if (headerView.getVisibility() == View.VISIBLE
				|| bottomView.getVisibility() == View.VISIBLE) {
			Animation headerAnimation = AnimationUtils.loadAnimation(this,
					R.anim.push_top_out);
			// The animation is attached before the view is marked invisible so the slide-out is
			// still drawn instead of the bar vanishing at once.
			headerView.startAnimation(headerAnimation);
			headerView.setVisibility(View.INVISIBLE);
			Animation bottomAnimation = AnimationUtils.loadAnimation(this,
					R.anim.push_bottom_out);
			bottomView.startAnimation(bottomAnimation);
			bottomView.setVisibility(View.INVISIBLE);

		} else {
			Animation headerAnimation = AnimationUtils.loadAnimation(this,
					R.anim.push_top_in);
			headerView.startAnimation(headerAnimation);
			headerView.setVisibility(View.VISIBLE);
			Animation bottomAnimation = AnimationUtils.loadAnimation(this,
					R.anim.push_bottom_in);
			bottomView.startAnimation(bottomAnimation);
			bottomView.setVisibility(View.VISIBLE);

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (applyDialog != null && applyDialog.isShowing()) {
			applyDialog.dismiss();
		}

		// Recycling frees the decoded pixels immediately, and clearing the field leaves nothing
		// pointing at the recycled bitmap.
		if (previewBitmap != null) {
			previewBitmap.recycle();
			previewBitmap = null;
		}
	}

	private Bitmap previewBitmap;
	private String previewPath;

	/**
	 * Only shows the confirmation. The deletion, shop-store removal, refresh broadcast and finish
	 * all happen in DeleteModuleDialogListener once the user confirms.
	 */
	public void deleteModule() {
		DialogViewFactory.createConfirmDialog(context,
				context.getString(R.string.lock_delete_lock_title),
				context.getString(R.string.lock_delete_lock_msg),
				new DeleteModuleDialogListener(this), false).show();
	}

	/**
	 * Despite the name, this calls removeTheme on ShopDataStore for the given id. Any exception is
	 * printed and swallowed, so the delete listener's broadcast and finish still run afterwards.
	 */
	final void applyShopTheme(String themeId) {
		// 卸载主题
		try {
			ShopDataStore shopApi = ShopDataStore.getInstance(ThemeShopUtils.getContext());
			shopApi.removeTheme(this, themeId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
