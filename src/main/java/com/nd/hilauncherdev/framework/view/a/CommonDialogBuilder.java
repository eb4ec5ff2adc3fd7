/*
 * Collects a title, icon, message, two button labels with listeners and an optional custom view
 * through chained setters, then fills them into a new CommonDialog. createDialog uses the standard
 * layout, and createExDialog uses a second layout whose top bar and message the showTopLayout and
 * showMessage flags can hide. In both, a part left null is hidden with GONE. A button with a
 * listener reports a positive or negative click and then dismisses. The two button sides swap on
 * some SDK versions. Setters may be called in any order; only the values present when a create
 * method runs are used.
 */
package com.nd.hilauncherdev.framework.view.a;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * 通用Dialog构造类
 * 
 * 
 */
public class CommonDialogBuilder {

	/**
	 * Used by every int setter and by both create methods for resource lookups, so it must not be
	 * null.
	 */
	protected Context context;
	protected CharSequence title;
	protected Drawable icon;
	protected CharSequence message;
	/**
	 * A null label hides that button in both create methods; which side of the screen it lands on
	 * depends on the SDK version.
	 */
	protected CharSequence leftButtonText;
	protected CharSequence rightButtonText;
	protected OnClickListener leftButtonListener;
	protected OnClickListener rightButtonListener;
	protected View customView;
	/**
	 * Read only by createExDialog; false hides the ex top layout and clears the outer layout's
	 * background.
	 */
	protected boolean showTopLayout = true;
	/**
	 * Read only by createExDialog; false hides the message view even when a message is set.
	 */
	protected boolean showMessage = true;

	public CommonDialogBuilder(Context context) {
		this.context = context;
	}

	public CommonDialogBuilder setMessage(CharSequence text) {
		this.message = text;
		return this;
	}

	public CommonDialogBuilder setMessage(int textId) {
		// The resource text is kept as a CharSequence, because getText returns a Spanned object
		// if the resource text is styled.
		this.message = this.context.getText(textId);
		return this;
	}

	public CommonDialogBuilder setTitle(int titleId) {
		// The same applies here, so a styled title resource is kept as a CharSequence.
		this.title = this.context.getText(titleId);
		return this;
	}

	public CommonDialogBuilder setTitle(CharSequence title) {
		this.title = title;
		return this;
	}

	/**
	 * The drawable is resolved right away, so the builder keeps the drawable and not the id.
	 */
	public CommonDialogBuilder setIcon(int iconId) {
		this.icon = context.getResources().getDrawable(iconId);
		return this;
	}

	public CommonDialogBuilder setCustomView(View view) {
		this.customView = view;
		return this;
	}

	/**
	 * A null listener leaves the button visible, but createDialog sets no click handler on it.
	 */
	public CommonDialogBuilder setLeftButton(int leftButtonId,
			OnClickListener listener) {
		this.leftButtonText = this.context.getText(leftButtonId);
		this.leftButtonListener = listener;
		return this;
	}

	public CommonDialogBuilder setLeftButton(final CharSequence text,
			OnClickListener listener) {
		this.leftButtonText = text;
		this.leftButtonListener = listener;
		return this;
	}

	public CommonDialogBuilder setRightButton(int rightButtonId,
			OnClickListener listener) {
		this.rightButtonText = this.context.getText(rightButtonId);
		this.rightButtonListener = listener;
		return this;
	}

	public CommonDialogBuilder setRightButton(final CharSequence text,
			OnClickListener listener) {
		this.rightButtonText = text;
		this.rightButtonListener = listener;
		return this;
	}

	@SuppressWarnings("deprecation")
	public CommonDialog createDialog() {

		// Each call builds a new dialog and a new view tree from the layout.
		final CommonDialog dialog = new CommonDialog(context,
				R.style.Dialog);
		dialog.setContentView(R.layout.common_dialog_layout);
		ViewGroup layout = (ViewGroup) dialog
				.findViewById(R.id.common_dialog_layout);
		// The width is 90% of the screen width; for example, 720 px gives (int)(720 * 0.9) = 648
		// px, and the height wraps the content.
		layout.setLayoutParams(new LayoutParams((int) (ScreenUtil
				.getScreenWidth(this.context) * 0.9F),
				LayoutParams.WRAP_CONTENT));

		// 添加icon，否则隐藏
		if (this.icon != null) {
			((ImageView) layout.findViewById(R.id.common_dialog_top_icon))
					.setImageDrawable(icon);
		} else {
			layout.findViewById(R.id.common_dialog_top_icon)
					.setVisibility(View.GONE);
		}

		((TextView) layout.findViewById(R.id.common_dialog_top_title))
				.setText(this.title);

		// 添加按钮
		CharSequence leftText = leftButtonText;
		CharSequence rightText = rightButtonText;
		// On SDK 14 and up the labels swap sides, so with setLeftButton("OK") on SDK 16, OK shows
		// on the right button view.
		if (DeviceUtil.getSdkVersion() >= 14) {

			// SDK版本14及以上时左右按钮对调
			leftText = rightButtonText;
			rightText = leftButtonText;
		}

		// The listeners follow the same swap as the labels, so each label keeps its own listener.
		OnClickListener leftListener = DeviceUtil.getSdkVersion() < 14 ? leftButtonListener
				: rightButtonListener;
		OnClickListener rightListener = DeviceUtil.getSdkVersion() < 14 ? rightButtonListener
				: leftButtonListener;

		if (leftText != null) {
			((Button) layout.findViewById(R.id.common_dialog_left_button))
					.setText(leftText);

			// In this method the left view always reports as positive (-1) through
			// ConfirmClickListener, whichever builder button it shows.
			if (leftListener != null) {
				((Button) layout.findViewById(R.id.common_dialog_left_button))
						.setOnClickListener(new ConfirmClickListener(this,
								leftListener, dialog));
			}
		} else {
			layout.findViewById(R.id.common_dialog_left_button)
					.setVisibility(View.GONE);
		}
		if (rightText != null) {
			((Button) layout.findViewById(R.id.common_dialog_right_button))
					.setText(rightText);

			// In this method the right view always reports as negative (-2) through
			// CancelClickListener.
			if (rightListener != null) {
				((Button) layout.findViewById(R.id.common_dialog_right_button))
						.setOnClickListener(new CancelClickListener(this,
								rightListener, dialog));
			}
		} else {
			layout.findViewById(R.id.common_dialog_right_button)
					.setVisibility(View.GONE);
		}

		// 设置内容区域标签，否则隐藏
		TextView contentText = (TextView) layout
				.findViewById(R.id.common_dialog_content);
		// Scrolling movement lets a long message be scrolled within the text view.
		contentText.setMovementMethod(ScrollingMovementMethod.getInstance());

		if (this.message != null) {
			contentText.setText(message);
		} else {
			contentText.setVisibility(View.GONE);
		}

		// The custom view is added with wrap-content size; without one, its container is hidden.
		if (this.customView != null) {
			LinearLayout layout_customView = (LinearLayout) layout
					.findViewById(R.id.common_dialog_custom_view_layout);

			layout_customView.addView(this.customView, new ViewGroup.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
		} else {
			layout.findViewById(R.id.common_dialog_custom_view_layout)
					.setVisibility(View.GONE);
		}
		return dialog;
	}

	/**
	 * 
	 * 使用ex布局创建对话框
	 * 
	 */
	public CommonDialog createExDialog() {

		// Uses the same steps as createDialog on the ex layout, but sets no icon and also styles
		// the button backgrounds and text colors.
		CommonDialog dialog = new CommonDialog(context,
				R.style.Dialog);
		dialog.setContentView(R.layout.common_dialog_layout_ex);

		if (!showTopLayout) {
			dialog.findViewById(R.id.common_dialog_top_layout).setVisibility(
					View.GONE);
			// With the top bar hidden, the outer layout's background is cleared as well.
			dialog.findViewById(R.id.common_dialog_layout).setBackgroundDrawable(
					null);
		}

		ViewGroup layout = (ViewGroup) dialog
				.findViewById(R.id.common_dialog_layout);
		layout.setLayoutParams(new LayoutParams((int) (ScreenUtil
				.getScreenWidth(this.context) * 0.9F),
				LayoutParams.WRAP_CONTENT));

		((TextView) layout.findViewById(R.id.common_dialog_top_title))
				.setText(this.title);

		// 添加按钮
		TextView left = (TextView) layout.findViewById(R.id.common_dialog_left_button);
		TextView right = (TextView) layout.findViewById(R.id.common_dialog_right_button);

		// These defaults apply above SDK 14: the builder's right button goes on the left view,
		// with the ex left background and selector color, and the builder's left button goes on
		// the right view in white.
		CharSequence leftText = rightButtonText;
		CharSequence rightText = leftButtonText;
		OnClickListener leftListener = rightButtonListener;
		OnClickListener rightListener = leftButtonListener;

		left.setBackgroundResource(R.drawable.app_choose_l_btn_ex);
		right.setBackgroundResource(R.drawable.app_choose_r_btn_ex);
		left.setTextColor(context.getResources().getColorStateList(
				R.color.common_dialog_text_color_selector_ex));
		right.setTextColor(Color.WHITE);
		// The threshold here is <= 14, while createDialog swaps at >= 14, so on SDK 14 exactly the
		// ex dialog keeps builder order and the standard dialog swaps.
		if (DeviceUtil.getSdkVersion() <= 14) {

			// SDK版本14及以下时左右按钮及样式对调
			leftText = leftButtonText;
			rightText = rightButtonText;

			leftListener = leftButtonListener;
			rightListener = rightButtonListener;

			// The backgrounds and colors swap too, so the builder's left button always gets the r
			// background in white and its right button the l background with the selector color.
			left.setBackgroundResource(R.drawable.app_choose_r_btn_ex);
			right.setBackgroundResource(R.drawable.app_choose_l_btn_ex);
			left.setTextColor(Color.WHITE);
			right.setTextColor(context.getResources().getColorStateList(
					R.color.common_dialog_text_color_selector_ex));
		}

		if (leftText != null) {
			((TextView) layout.findViewById(R.id.common_dialog_left_button))
					.setText(leftText);

			// The left view reports positive (-1) through ConfirmClickListenerEx, and the right
			// view reports negative (-2) through CancelClickListenerEx, whichever builder button
			// each one carries.
			if (leftListener != null) {
				((TextView) layout.findViewById(R.id.common_dialog_left_button))
						.setOnClickListener(new ConfirmClickListenerEx(this,
								leftListener, dialog));
			}
		} else {
			layout.findViewById(R.id.common_dialog_left_button)
					.setVisibility(View.GONE);
		}
		if (rightText != null) {
			((TextView) layout.findViewById(R.id.common_dialog_right_button))
					.setText(rightText);

			if (rightListener != null) {
				((TextView) layout.findViewById(R.id.common_dialog_right_button))
						.setOnClickListener(new CancelClickListenerEx(this,
								rightListener, dialog));
			}
		} else {
			layout.findViewById(R.id.common_dialog_right_button)
					.setVisibility(View.GONE);
		}

		// 设置内容区域标签，否则隐藏
		TextView contentText = (TextView) layout
				.findViewById(R.id.common_dialog_content);
		// Once hidden here, the view stays hidden; the null-message check below can hide it but
		// never shows it again.
		if (!showMessage) {
			contentText.setVisibility(View.GONE);
		}

		contentText.setMovementMethod(ScrollingMovementMethod.getInstance());

		if (this.message != null) {
			contentText.setText(message);
		} else {
			contentText.setVisibility(View.GONE);
		}

		if (this.customView != null) {
			LinearLayout layout_customView = (LinearLayout) layout
					.findViewById(R.id.common_dialog_custom_view_layout);

			layout_customView.addView(this.customView, new ViewGroup.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
		} else {
			layout.findViewById(R.id.common_dialog_custom_view_layout)
					.setVisibility(View.GONE);
		}
		return dialog;
	}

}
