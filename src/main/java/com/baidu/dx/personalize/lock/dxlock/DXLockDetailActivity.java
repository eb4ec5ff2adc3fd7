/*
 * Shows a detail screen for one lock-screen package. onCreate reads the package name from the
 * launching intent, resolves a display name and binds the views, then shows a large preview taken
 * from that package's own resources. onClick routes clicks to applying the lock, opening the
 * system uninstall screen for the package, or closing. Applying first checks that the package
 * answers the lock-screen open/close broadcast and that the lock service version is supported,
 * then passes a LockApplyListener to a progress dialog. lockPackageName and lockName are the
 * shared state that each of these steps reads.
 */
package com.baidu.dx.personalize.lock.dxlock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.lock.LockServiceHelper;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.nd.hilauncherdev.progress.ActionProgressDialog;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.util.List;

public class DXLockDetailActivity extends Activity implements View.OnClickListener {

    private ImageView deleteButton;
    Context context;
    private String lockPackageName = "";
    private String lockName = "";

    private TextView titleView;
    private List lockPackages = null;

    private ImageView previewImage;
    private Button applyButton;

    private View headerView;
    private View bottomView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the shared context only when none is set yet, so a context already stored elsewhere
        // is kept.
        if (ThemeShopUtils.getContext() == null) {
            ThemeShopUtils.setContext(this);
        }
        // Window features must be requested before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        setContentView(R.layout.lock_dxlock_detail_activity);
        Intent intent = getIntent();
        // Without an intent the views are never bound, so no click listeners are set and the
        // screen stays empty.
        if (intent != null) {
            lockPackageName = intent.getStringExtra("LockScreen_details_selected_pkg");
            // The selected-package extra takes precedence, and the name is then read from that
            // package. Otherwise both values come from the fallback extras, and either may be null
            // when that extra is absent.
            if (!StringUtils.isAnyEmpty(new String[]{lockPackageName})) {
                lockName = LockListHelper.getAppName(context, lockPackageName);
            } else {
                lockPackageName = intent.getStringExtra("lockPkgName");
                lockName = intent.getStringExtra("lockName");
            }
            bindViews();
            showPreview();
        }
    }

    private void showPreview() {
        titleView.setText(lockName);

        // loadPreviewDrawable returns null for a null package or when neither preview resource
        // exists, and then the local placeholder image is used.
        Drawable bigPreview = loadPreviewDrawable(lockPackageName);
        if (bigPreview != null) {
            previewImage.setImageDrawable(bigPreview);
        } else {
            previewImage.setImageResource(R.drawable.personalize_no_find_small);
        }

    }

    /**
     * Tries the package's big preview first and then its default variant. It returns null when the
     * package name is null or both lookups fail.
     */
    private Drawable loadPreviewDrawable(String packageName) {
        Drawable drawable = null;

        if (packageName == null)
            return drawable;

        drawable = LockDrawableUtil.getDrawableFromPackage(context, packageName,
                "lockscreen_preview_big");

        if (drawable == null) {
            drawable = LockDrawableUtil.getDrawableFromPackage(context,
                    packageName, "lockscreen_preview_big_default");
        }

        return drawable;
    }

    /**
     * Must run before showPreview, which writes into titleView and previewImage.
     */
    private void bindViews() {
        previewImage = (ImageView) findViewById(R.id.previewImg);
        titleView = (TextView) findViewById(R.id.local_module_detail_title);

        applyButton = (Button) findViewById(R.id.btn_apply);
        deleteButton = (ImageView) findViewById(R.id.local_module_detail_delete);
        applyButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);

        headerView = findViewById(R.id.local_module_detail_header);
        bottomView = findViewById(R.id.local_module_detail_bottom);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Apply and delete both act on the package shown on
        // this screen.
        int viewId = v.getId();
        if (viewId == R.id.btn_apply) {
            applyLock(lockPackageName);
        } else if (viewId == R.id.local_module_detail_delete) {
            uninstallPackage(lockPackageName);
        } else if (viewId == R.id.previewImg) {

        } else if (viewId == R.id.back) {
            finish();
        }
    }


    /**
     * ACTION_DELETE with a package: URI opens the system uninstall prompt, where the user
     * confirms. A failure to start it is only logged. The activity finishes in both cases, without
     * waiting for the uninstall to finish.
     */
    private void uninstallPackage(String pkgName) {
        try {
            Intent intent = new Intent(Intent.ACTION_DELETE,
                    Uri.parse("package:" + pkgName));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * The receiver list is queried once and cached for the life of this activity. A package not in
     * that list gets a toast, and an unsupported lock service version gets the download dialog;
     * both return early. Only after both checks pass is the dialog built with the listener that
     * performs the apply.
     */
    private void applyLock(String packageName) {
        if (null == lockPackages) {
            lockPackages = LockScreenQuery.queryLockReceivers(this);
        }
        if (!lockPackages.contains(packageName)) {
            LockDrawableUtil.showToast(this,
                    context.getString(R.string.lock_dxlock_low_info),
                    Toast.LENGTH_SHORT);
            return;
        } else if (!LockServiceHelper.isLockVersionSupported(context)) {
            LockServiceHelper.showDownloadDialog(context);
            return;
        }
        new ActionProgressDialog(context, context.getResources().getString(
                R.string.apply_theme), context.getResources().getString(
                R.string.apply_theme_msg),
                new LockApplyListener(this, packageName), null);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
