/*
 * Asks for the hide-app password before the hidden apps are shown. The input and title start
 * invisible, and an EntranceHideRunnable is posted to run after the launcher's animation delay;
 * showInput focuses the field, raises the soft keyboard and plays a short entry animation. Confirm
 * runs checkPassword, which on success records the unlock through AppHidePasswordHelper and
 * finishes, and on failure shakes the field and shows an error. The launcher's open animation
 * plays on resume and its close animation on stop, except after a successful unlock.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.hideapp.HideAppSettings;
import com.nd.hilauncherdev.kitset.util.LauncherStateUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;
import com.wallpaper.locker.app.R;

public class AppHideEncriptEntranceActivity extends Activity implements View.OnClickListener {

    private EditText passwordInput;

    private TextView confirmButton, cancelButton;

    private TextView findPwdView;

    View titleLayout;

    /**
     * Stays true until the password is accepted; checkPassword sets it false so onStop skips the
     * close animation after a successful unlock.
     */
    boolean unlocked = true;

    boolean fromLauncher = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.folder_encript_entrance_activity_hideapps);

        TextView folderTitle = (TextView) findViewById(R.id.folder_title);
        folderTitle.setText(R.string.app_hide);

        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.btn_cancle);
        cancelButton.setOnClickListener(this);

        passwordInput = (EditText) findViewById(R.id.password);

        findPwdView = (TextView) findViewById(R.id.tv_find_pwd);

        findPwdView.setOnClickListener(new FindPwdClickListener(this));

        passwordInput.setOnEditorActionListener(new PwdEditorActionListener(this));

        passwordInput.addTextChangedListener(new PwdTextWatcher(this));

        titleLayout = findViewById(R.id.title_layout);

        // ADJUST_RESIZE lets the window shrink for the soft keyboard so the input stays above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideInputUntilReady();

        fromLauncher = this.getIntent().getBooleanExtra("fromLauncher", true);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (unlocked) {
            LauncherAnimationHelp.playCloseAnimation(AppContextHolder.getLauncher(), fromLauncher, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LauncherStateUtils.setTranslucentStatusBar(this, true);

        try {
            LauncherAnimationHelp.playOpenAnimation(AppContextHolder.getLauncher(), fromLauncher, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both views are hidden and an EntranceHideRunnable is posted on the title layout, delayed by
     * LauncherAnimationHelp.getAnimationDelay().
     */
    private void hideInputUntilReady() {
        passwordInput.setVisibility(View.INVISIBLE);
        titleLayout.setVisibility(View.INVISIBLE);
        titleLayout.postDelayed(new EntranceHideRunnable(this),
                LauncherAnimationHelp.getAnimationDelay());
    }

    final void showInput() {
        passwordInput.setVisibility(View.VISIBLE);
        passwordInput.requestFocus();
        // The null check covers peekInstance returning no instance; the keyboard is then not
        // requested.
        InputMethodManager imm = InputMethodManager.peekInstance();
        if (imm != null) {
            imm.showSoftInput(passwordInput, 0);
        }

        // Fades from 25% to full opacity while sliding down from 10dp above its place, over 150ms;
        // fillAfter false leaves no transform once it ends.
        Animation alphaAni = new AlphaAnimation(0.25f, 1);
        int transY = ScreenUtil.dipToPx(this, 10) * -1;
        Animation translateAni = new TranslateAnimation(0, 0, transY, 0);
        AnimationSet aniSet = new AnimationSet(true);
        aniSet.addAnimation(alphaAni);
        aniSet.addAnimation(translateAni);
        aniSet.setFillAfter(false);
        aniSet.setDuration(150);
        passwordInput.startAnimation(aniSet);
    }

    private void shakePasswordInput() {
        passwordInput.setBackgroundResource(R.drawable.folder_full_pwd_input_error);
        // The offset starts at -8dp and runs toward +8dp, and CycleInterpolator(2) makes that
        // motion oscillate through two sine cycles within 300ms.
        int dist = ScreenUtil.dipToPx(this, 8);
        dist *= -1;
        Animation translateAni = new TranslateAnimation(dist, Math.abs(dist), 0, 0);
        translateAni.setFillAfter(false);
        translateAni.setDuration(300);
        translateAni.setInterpolator(new CycleInterpolator(2));
        passwordInput.startAnimation(translateAni);
    }

    /**
     * On a match the unlock is recorded with fromLauncher and the screen closes without setting a
     * result. On a mismatch the field gets an error background and shakes, the title turns red
     * with the wrong-password text, the field is cleared, and the find-password link appears only
     * if getMibaoQuestions returns a non-empty string.
     */
    final void checkPassword() {
        String pwd = passwordInput.getText().toString();
        if (AppHidePasswordHelper.verifyPassword(pwd)) {
            AppHidePasswordHelper.markUnlocked(fromLauncher);
            unlocked = false;
            finish();
        } else {
            shakePasswordInput();
            TextView tvTitle = (TextView) findViewById(R.id.folder_title);
            tvTitle.setTextColor(Color.RED);
            tvTitle.setText(R.string.folder_encript_entrance_pwd_wrong);
            passwordInput.setText("");
            String q = HideAppSettings.getInstance().getMibaoQuestions();
            if (!StringUtils.isEmpty(q)) {
                findPwdView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            checkPassword();
        } else if (v.getId() == R.id.btn_cancle) {
            // Cancel sets RESULT_CANCELED explicitly and closes without touching the unlock state.
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }
}
