/*
 * Hosts an activity class from a separately loaded plugin package inside a stub activity that the
 * system actually started, using reflection to graft the plugin instance onto the host's
 * internals. onCreate resolves the target from intent extras, builds a PandoraContext for the
 * plugin, instantiates the guest, copies the host's fields into it and then overwrites context,
 * resources, window and identity fields with plugin values. Afterwards every lifecycle callback
 * runs the host's super implementation first and then the guest's same method through a cached
 * Method handle. While mRunHostMode is true the context overrides route resources, assets, theme,
 * class loading and layout inflation to mPandoraContext.
 */
package com.daldato.pandora;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Window;
import android.util.SuperNotCalledException;

import com.daldato.pandora.core.ApkInfo;
import com.daldato.pandora.core.PandoraContext;
import com.daldato.pandora.core.PandoraHub;
import com.daldato.pandora.share.reflection.ReflectionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class PandoraActivity extends Activity {
    public static final boolean DEBUG = true;

    /**
     * 初始化数据
     */
    public static final String EXTRA_INIT_DATA = "extra_init_data";

    /**
     * Guest activity的方法引用
     */
    public static Method methodOnCreate = null;
    /**
     * Handles are taken from Activity.class, but Method.invoke dispatches virtually, so invoking
     * one on the guest instance runs the guest's own override.
     */
    public static Method methodOnPostCreate = null;
    public static Method methodOnStart = null;
    public static Method methodOnResume = null;
    public static Method methodOnPostResume = null;
    public static Method methodOnPause = null;
    public static Method methodOnStop = null;
    public static Method methodOnDestroy = null;

    /**
     * Internal Activity fields that dispatchConfigurationChanged writes directly so the guest's
     * configuration bookkeeping matches what the framework would do.
     */
    public static Field fieldCurrentConfig = null;
    public static Field fieldConfigChangeFlags = null;
    public static Field fieldCalled = null;

    static {
        // Looked up once when the class loads; because the lookups do not throw, any handle may be
        // null, which is why every invoke site checks for null first.
        methodOnCreate = ReflectionUtils.findMethodNoThrow(Activity.class, "onCreate", Bundle.class);
        methodOnPostCreate = ReflectionUtils.findMethodNoThrow(Activity.class, "onPostCreate", Bundle.class);
        methodOnStart = ReflectionUtils.findMethodNoThrow(Activity.class, "onStart");
        methodOnResume = ReflectionUtils.findMethodNoThrow(Activity.class, "onResume");
        methodOnPostResume = ReflectionUtils.findMethodNoThrow(Activity.class, "onPostResume");
        methodOnPause = ReflectionUtils.findMethodNoThrow(Activity.class, "onPause");
        methodOnStop = ReflectionUtils.findMethodNoThrow(Activity.class, "onStop");
        methodOnDestroy = ReflectionUtils.findMethodNoThrow(Activity.class, "onDestroy");

        fieldCurrentConfig = ReflectionUtils.findFieldNoThrow(Activity.class, "mCurrentConfig");
        fieldConfigChangeFlags = ReflectionUtils.findFieldNoThrow(Activity.class, "mConfigChangeFlags");
        fieldCalled = ReflectionUtils.findFieldNoThrow(Activity.class, "mCalled");
    }

    /**
     * 是否运行在Host模式
     */
    protected boolean mRunHostMode = false;

    /**
     * 插件上下文
     */
    protected PandoraContext mPandoraContext = null;

    /**
     * 初始化参数
     */
    protected PandoraInitData mInitData = new PandoraInitData();

    /**
     * Guest Activity
     */
    protected Activity mGuestActivity = null;

    /**
     * 原始Context
     */
    protected Context mOriginalContext = null;

    /**
     * 当前configuration
     */
    protected Configuration mLatestConfiguration = null;

    /**
     * Activity info for guest activity
     */
    protected ActivityInfo mGuestActivityInfo = null;

    /**
     * Guest Activity初始化数据，用来给子类更多的控制权
     *
     */
    protected static class PandoraInitData {
        /**
         * Filled by initActivity from the launching intent's extras, then read by onCreate to
         * locate the package and the activity class to instantiate.
         */
        public boolean runHostMode;
        public String pkgPath;
        public String activityClass;
        public Intent originIntent;
    }

    /**
     * 初始化Activity
     *
     */
    protected boolean initActivity(PandoraInitData data, Intent in) {
        Intent originIntent = null;

        // The wrapped original intent is the only required extra; package path and class name are
        // read without checks and may be null.
        if (in.hasExtra(PandoraConstants.PANDORA_ORIGIN_INTENT)) {
            originIntent = in.getParcelableExtra(PandoraConstants.PANDORA_ORIGIN_INTENT);
        }

        // Without an original intent the host finishes itself and leaves data untouched, so its
        // fields keep their defaults.
        if (originIntent == null) {
            finish();
            return false;
        } else {
            data.runHostMode = true;
            data.pkgPath = in.getStringExtra(PandoraConstants.PANDORA_PACKAGE_PATH);
            data.activityClass = in.getStringExtra(PandoraConstants.PANDORA_COMPONET_CLASS);
            data.originIntent = originIntent;
        }

        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // 先保存下来
        mOriginalContext = newBase;
        // The host's own mBase is swapped for the plugin context later in onCreate, so this
        // reference is the only remaining route to the host's real context; onCreate reads the
        // current configuration through it.
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every early exit below calls super.onCreate before finish, because Activity throws if a
        // subclass returns from onCreate without calling through to super.
        PandoraHub pandora = PandoraHub.peekInstance();
        if (pandora == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        initActivity(mInitData, getIntent());

        // The package path from the extras is the key into the hub's loaded packages; a missing
        // entry or one without parsed package info aborts the launch.
        ApkInfo apkInfo = pandora.getApkInfoByPath(mInitData.pkgPath);
        if (apkInfo == null || apkInfo.pkgInfo == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        ActivityInfo aInfo = null;
        // Exact string match of the declared activity name against the requested class; the first
        // match wins.
        for (ActivityInfo ai : apkInfo.pkgInfo.activities) {
            if (ai.name.equals(mInitData.activityClass)) {
                aInfo = ai;
                break;
            }
        }

        if (aInfo == null) {
            // 插件内不存在该Activity
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        mGuestActivityInfo = aInfo;

        // 设置theme
        int themeId = aInfo.theme;
        // Theme falls back from the activity's own theme to the application's theme to the
        // platform default, e.g. activity theme 0 and application theme 0 end at
        // android.R.style.Theme.
        if (themeId == 0) {
            themeId = apkInfo.pkgInfo.applicationInfo.theme;
        }
        if (themeId == 0) {
            themeId = android.R.style.Theme;
        }
        // mRunHostMode is still false here, so this goes to super.setTheme and styles the host
        // itself.
        setTheme(themeId);

        try {
            // Failure to build the plugin context aborts the launch; on success the host's mBase
            // is replaced and mRunHostMode switches on, from which point the resource, asset,
            // theme and class-loader overrides below answer from the plugin.
            mPandoraContext = new PandoraContext(apkInfo, themeId);
        } catch (Exception e) {
            e.printStackTrace();
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        // 将内部持有的host context换为plugin
        resetBaseContext(this, mPandoraContext);

        // 运行在Host模式
        mRunHostMode = true;

        // 实例化插件中的Activity
        Object obj = null;
        try {
            // Loaded through the plugin's class loader and created with its public no-argument
            // constructor; anything that is not an Activity subclass finishes the host.
            Class<?> clazz = mPandoraContext.getClassLoader().loadClass(mInitData.activityClass);
            obj = clazz.newInstance();
            if (!(obj instanceof Activity)) {
                // 非Activity的子类，错误
                super.onCreate(savedInstanceState);
                finish();
                return;
            }

            mGuestActivity = (Activity) obj;
        } catch (Exception e) {
            e.printStackTrace();
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        // obj and activity refer to the same guest instance as mGuestActivity.
        Activity activity = mGuestActivity;

        // 拷贝Host Activity的字段到Guest Activity
        ReflectionUtils.copyAllActivityFields(this, activity);
        // 重置字段
        resetApplication(activity, apkInfo.applicationObject);
        // These resets must follow the bulk field copy, otherwise the copy would overwrite the
        // plugin-specific context, resources and identity with the host's values.
        resetBaseContext(activity, mPandoraContext);
        resetResources(activity, apkInfo, themeId);
        // After this the host's window reports its events to the guest activity instead of the
        // host.
        resetWindowCallback(activity);
        resetInformation(activity, apkInfo, aInfo);
        resetActivityParameters(activity, apkInfo, aInfo);

        // 初始化没有intent，创建一个
        if (mInitData.originIntent == null) {
            // 创建一个原始的Intent
            mInitData.originIntent = new Intent();
            // package和className是原始的
            mInitData.originIntent.setClassName(apkInfo.pkgInfo.packageName, aInfo.name);
            // 同时添加Pandora相关的extra
            mInitData.originIntent.putExtra(PandoraConstants.PANDORA_COMPONET_PACKAGE,
                    mInitData.pkgPath);
            // The package extra carries the package path, not the package name, matching the key
            // onCreate uses to look the package up.
            mInitData.originIntent.putExtra(PandoraConstants.PANDORA_COMPONET_CLASS,
                    mInitData.activityClass);
            // 添加默认category
            mInitData.originIntent.addCategory(Intent.CATEGORY_DEFAULT);
            // The synthesized intent uses DEFAULT plus LAUNCHER categories and ACTION_VIEW.
            mInitData.originIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // 添加默认action
            mInitData.originIntent.setAction(Intent.ACTION_VIEW);
        }

        // 修正extras的class loader
        mInitData.originIntent.setExtrasClassLoader(apkInfo.classLoader);
        // 设置原始intent
        activity.setIntent(mInitData.originIntent);

        // 调用Guest Activity的onCreate
        if (mRunHostMode && methodOnCreate != null && mGuestActivity != null) {
            try {
                // The guest's onCreate runs before the host's own super.onCreate; a throw from it
                // arrives wrapped and is only printed, so the host keeps launching.
                methodOnCreate.invoke(obj, savedInstanceState);
            } catch (Exception e) {
                // 不应该发生
                e.printStackTrace();
            }
        }

        // Orientation
        activity.setRequestedOrientation(aInfo.screenOrientation);

        // 记录configuration
        mLatestConfiguration = new Configuration(mOriginalContext.getResources().getConfiguration());

        // Called last so that the guest has already set its content and window state when the host
        // activity completes creation.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Same pattern in every lifecycle callback below: the host's super method runs first, then
        // the guest's counterpart, and any exception from the guest is printed rather than
        // propagated.
        super.onPostCreate(savedInstanceState);
        if (mRunHostMode && methodOnPostCreate != null && mGuestActivity != null) {
            try {
                methodOnPostCreate.invoke(mGuestActivity, savedInstanceState);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The guest's onDestroy runs after the host is already destroyed.
        super.onDestroy();

        // 运行在Host模式时，将调用插件对应Activity的对应方法
        if (mRunHostMode && methodOnDestroy != null && mGuestActivity != null) {
            try {
                methodOnDestroy.invoke(mGuestActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        // Guest is paused only after the host's own pause bookkeeping has finished.
        super.onPause();

        // 运行在Host模式时，将调用插件对应Activity的对应方法
        if (mRunHostMode && methodOnPause != null && mGuestActivity != null) {
            try {
                methodOnPause.invoke(mGuestActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 运行在Host模式时，将调用插件对应Activity的对应方法
        if (mRunHostMode && methodOnResume != null && mGuestActivity != null) {
            try {
                methodOnResume.invoke(mGuestActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // 运行在Host模式时，将调用插件对应Activity的对应方法
        if (mRunHostMode && methodOnPostResume != null && mGuestActivity != null) {
            try {
                methodOnPostResume.invoke(mGuestActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // 运行在Host模式时，将调用插件对应Activity的对应方法
        if (mRunHostMode && methodOnStart != null && mGuestActivity != null) {
            try {
                methodOnStart.invoke(mGuestActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // 运行在Host模式时，将调用插件对应Activity的对应方法
        if (mRunHostMode && methodOnStop != null && mGuestActivity != null) {
            try {
                methodOnStop.invoke(mGuestActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Order matters: the hub is told first, then the host updates itself, then the guest is
        // handled, and mLatestConfiguration is updated last so the next diff compares against this
        // configuration.
        PandoraHub pandora = PandoraHub.peekInstance();
        if (pandora != null) {
            // 先通知Pandora，已经配置变更了
            pandora.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);

        // mRunHostMode can be true while mGuestActivity is null if instantiation failed, hence
        // both checks.
        if (mRunHostMode && mGuestActivity != null) {
            // 检查是否要重启guest activity
            if (shouldRelaunchGuest(newConfig)) {
                handleRelaunchGuest();
            } else {
                // 不用重启，通知guest activity配置变更了
                dispatchConfigurationChanged(newConfig);
            }

            // 更新latest configuration
            mLatestConfiguration.updateFrom(newConfig);
        }
    }

    /**
     * Decides from the bitmask returned by Configuration.diff against the last seen configuration.
     */
    private boolean shouldRelaunchGuest(Configuration newConfig) {
        Configuration mCurrentConfig = mLatestConfiguration;
        final int forwardConfigChanges = mGuestActivityInfo.configChanges;
        final int changes = mCurrentConfig.diff(newConfig);

        // Identical configurations produce 0, so neither a relaunch nor a dispatch is needed.
        if (changes == 0) { // No significant change
            return false;
        }

        // Relaunch only when none of the changed bits is declared in the guest's configChanges,
        // e.g. changes of orientation plus screen size with configChanges holding orientation
        // gives a nonzero AND and dispatches, while configChanges of 0 always relaunches.
        if ((changes & forwardConfigChanges) == 0) {
            // None of the changes is handled by the guest activity.
            return true;
        }

        return false;
    }

    private void handleRelaunchGuest() {

    }

    /**
     * Reproduces the framework's contract around onConfigurationChanged: clear mCalled, call the
     * guest, then require the guest's super call to have set it again.
     */
    private void dispatchConfigurationChanged(Configuration newConfig) {
        // 通知guest 配置变更了
        // 需要将 mCalled 置为false, mConfigChangeFlags 置为0, mCurrentConfig要赋值
        boolean called = false;
        // Set when mCalled cannot be read or written, which disables the super-call check rather
        // than reporting a false failure.
        boolean needToCall = false;
        try {
            fieldCalled.setBoolean(mGuestActivity, false);
        } catch (Exception e) {
            e.printStackTrace();
            needToCall = true;
        }

        mGuestActivity.onConfigurationChanged(newConfig);

        try {
            called = fieldCalled.getBoolean(mGuestActivity);
        } catch (Exception e) {
            e.printStackTrace();
            needToCall = true;
        }

        if (!needToCall && !called) {
            // Same exception the framework raises when an activity overrides
            // onConfigurationChanged without calling super.
            throw new SuperNotCalledException("Activity " + mInitData.activityClass +
                    " did not call through to super.onConfigurationChanged()");
        }

        try {
            // Clearing the pending change flags and storing a private copy of the new
            // configuration leaves the guest's state consistent for the next change.
            fieldConfigChangeFlags.setInt(mGuestActivity, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            fieldCurrentConfig.set(mGuestActivity, new Configuration(newConfig));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        // In host mode the inflater comes from the plugin context, so layouts inflate against
        // plugin resources and classes.
        return mRunHostMode ? (LayoutInflater) mPandoraContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) :
                super.getLayoutInflater();
    }

    @Override
    public Object getSystemService(String name) {
        // Only the layout inflater service is redirected; every other system service still comes
        // from the host.
        return (mRunHostMode && Context.LAYOUT_INFLATER_SERVICE.equals(name)) ?
                mPandoraContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) :
                super.getSystemService(name);
    }

    @Override
    public Resources.Theme getTheme() {
        // Theme, resources, assets and class loader all switch to the plugin context only after
        // onCreate has set mRunHostMode.
        return mRunHostMode ? mPandoraContext.getTheme() : super.getTheme();
    }

    @Override
    public int getThemeResId() {
        return mRunHostMode ? mPandoraContext.getThemeResId() : super.getThemeResId();
    }

    @Override
    public void setTheme(int resid) {
        if (mRunHostMode) {
            mPandoraContext.setTheme(resid);
        } else {
            super.setTheme(resid);
        }
    }

    @Override
    public AssetManager getAssets() {
        return mRunHostMode ? mPandoraContext.getAssets() : super.getAssets();
    }

    @Override
    public Resources getResources() {
        return mRunHostMode ? mPandoraContext.getResources() : super.getResources();
    }

    @Override
    public ClassLoader getClassLoader() {
        // Lets the host resolve plugin classes, such as Parcelable extras, through the plugin's
        // loader.
        return mRunHostMode ? mPandoraContext.getClassLoader() : super.getClassLoader();
    }

    /**
     * 设置application字段
     */
    protected void resetApplication(Activity activity, Application application) {
        // Points the guest's mApplication at the plugin's application object; lookup or assignment
        // failure is silently ignored.
        Field fieldApplication = ReflectionUtils
                .findFieldNoThrow(Activity.class, "mApplication");
        if (fieldApplication != null) {
            try {
                fieldApplication.setAccessible(true);
                fieldApplication.set(activity, application);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 设置mBase字段
     *
     */
    protected void resetBaseContext(Activity activity, Context context) {
        // Walks from the runtime class up to Object, writing every declared mBase field whose type
        // can hold the new context, so wrapper layers at any level of the hierarchy are
        // redirected.
        Class<? extends Context> contextClazz = context.getClass();

        Class<?> clazzToResetBaseContext = activity.getClass();
        while (clazzToResetBaseContext != null) {
            try {
                Field fieldBase = clazzToResetBaseContext.getDeclaredField("mBase");
                fieldBase.setAccessible(true);

                // Skips fields named mBase whose type cannot hold this context, which would
                // otherwise throw on set.
                if (fieldBase.getType().isAssignableFrom(contextClazz)) {
                    fieldBase.set(activity, context);
                }
            } catch (Exception e) {

            }

            clazzToResetBaseContext = clazzToResetBaseContext.getSuperclass();
        }
    }

    /**
     * 设置mInflater, mTheme, mResources字段，并设置Activity的theme
     *
     * @param activity
     * @param apkInfo
     * @param newThemeId
     */
    protected void resetResources(Activity activity, ApkInfo apkInfo, int newThemeId) {
        // Clearing the cached inflater and theme forces them to be rebuilt from the new resources
        // on next use; all three writes share one try, so a failure skips the remaining ones.
        Field fieldInflater = ReflectionUtils.findFieldNoThrow(ContextThemeWrapper.class, "mInflater");
        Field fieldTheme = ReflectionUtils.findFieldNoThrow(ContextThemeWrapper.class, "mTheme");
        Field fieldResources = ReflectionUtils.findFieldNoThrow(ContextThemeWrapper.class, "mResources");

        try {
            if (fieldInflater != null) {
                fieldInflater.set(activity, null);
            }

            if (fieldTheme != null) {
                fieldTheme.set(activity, null);

            }

            if (fieldResources != null) {
                fieldResources.set(activity, apkInfo.resources);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 重置theme
        activity.setTheme(newThemeId);

        // 设置base theme
        activity.getTheme().applyStyle(newThemeId, true);

        // Window中的layout inflater需要重置
        Window window = activity.getWindow();
        // The window keeps its own inflater; cloning it into the guest makes views inflated by the
        // window use the guest's context and theme.
        Field fld = ReflectionUtils.findFieldNoThrow(
                window.getClass(), "mLayoutInflater");
        if (fld != null) {
            fld.setAccessible(true);

            try {
                LayoutInflater origInflater = (LayoutInflater) fld.get(window);
                // A null inflater makes this throw, which the catch absorbs and leaves the
                // window's inflater unchanged.
                LayoutInflater clone = origInflater.cloneInContext(activity);

                fld.set(window, clone);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置Window中的activity字段
     */
    protected void resetWindowCallback(Activity activity) {
        // Installs mGuestActivity regardless of the activity argument; only the two reflective
        // checked exceptions are caught.
        Field fieldWindowCallback = ReflectionUtils.findFieldNoThrow(Window.class, "mCallback");
        if (fieldWindowCallback != null) {
            Window window = activity.getWindow();
            try {
                fieldWindowCallback.set(window, mGuestActivity);
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }

    /**
     * Rewrites the guest's activity info, component name and title so they describe the plugin
     * activity rather than the host stub.
     */
    private void resetInformation(Activity activity, ApkInfo apkInfo, ActivityInfo aInfo) {
        Field fieldActivityInfo = ReflectionUtils.findFieldNoThrow(Activity.class,
                "mActivityInfo");
        if (fieldActivityInfo != null) {
            try {
                fieldActivityInfo.set(activity, aInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Field fieldComponent = ReflectionUtils.findFieldNoThrow(Activity.class, "mComponent");
        if (fieldComponent != null) {
            try {
                fieldComponent.set(activity,
                        new ComponentName(aInfo.packageName, aInfo.name));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Field fieldTitle = ReflectionUtils.findFieldNoThrow(Activity.class, "mTitle");
        if (fieldTitle != null) {
            String title = null;
            // Title order: explicit label text, then the label resource, then the class name, then
            // the package name; e.g. no label text and labelRes 0 yields the activity class name.
            if (aInfo.nonLocalizedLabel != null) {
                title = aInfo.nonLocalizedLabel.toString();
            } else if (aInfo.labelRes != 0) {
                // Resolved from the plugin's resources because the label id belongs to the plugin
                // package.
                title = apkInfo.resources.getString(aInfo.labelRes);
            } else if (aInfo.name != null) {
                title = aInfo.name;
            } else {
                title = aInfo.packageName;
            }

            try {
                fieldTitle.set(activity, title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void resetActivityParameters(Activity activity, ApkInfo apkInfo, ActivityInfo aInfo) {
        Window window = activity.getWindow();
        // Styled attributes are read through the guest, whose theme was reset to the plugin theme,
        // and installed as the window's style so window attributes follow the plugin theme.
        TypedArray a = activity.obtainStyledAttributes(
                android.R.styleable.Window);
        Field fieldStyle = ReflectionUtils.findFieldNoThrow(activity.getWindow().getClass(),
                "mWindowStyle");
        if (fieldStyle != null) {
            try {
                fieldStyle.set(window, a);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
