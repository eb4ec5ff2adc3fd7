package com.nd.hilauncherdev.settings.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.framework.view.a.CommonDialog;
import com.nd.hilauncherdev.framework.view.a.CommonDialogBuilder;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.wallpaper.locker.app.R;

/**
 * 应用名称颜色选择对话框：色带取色，十六进制输入，应用/重置/取消
 */
public class ColorPickerDialog {

	final Context context;
	/** 当前选中的颜色 */
	int color = Color.WHITE;
	ColorView colorView;
	EditText hexInput;
	private CommonDialog dialog;

	public ColorPickerDialog(Context context) {
		this.context = context;
	}

	public void setInitialColor(int color) {
		this.color = color;
	}

	public CommonDialog getDialog() {
		return dialog;
	}

	public CommonDialog createDialog() {
		CommonDialogBuilder builder = new CommonDialogBuilder(context);
		builder.setTitle(R.string.settings_font_app_color);

		LinearLayout linear = new LinearLayout(context);
		linear.setOrientation(LinearLayout.VERTICAL);
		linear.setLayoutParams(new LayoutParams(ScreenUtil.dipToPx(context, 300.0F), LayoutParams.WRAP_CONTENT));

		colorView = new ColorView(context, new ColorSelectListener(this));
		colorView.setColor(color);
		linear.addView(colorView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, ScreenUtil.dipToPx(context, 120.0F)));

		hexInput = new EditText(context);
		hexInput.setSingleLine(true);
		hexInput.setText(StringUtils.colorToHex(color));
		hexInput.addTextChangedListener(new HexWatcher());
		linear.addView(hexInput, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;
		params.weight = 1;
		buttons.addView(button(R.string.common_button_confirm, new ColorApplyClickListener(this)), params);
		buttons.addView(button(R.string.common_button_default, new ColorResetClickListener(this)), params);
		buttons.addView(button(R.string.common_button_cancel, new ColorDismissClickListener(this)), params);
		linear.addView(buttons);

		builder.setCustomView(linear);
		dialog = builder.createDialog();
		return dialog;
	}

	private Button button(int text, View.OnClickListener listener) {
		Resources resource = context.getResources();
		Button button = new Button(context);
		button.setTextColor(resource.getColor(R.color.common_dialog_text_color_selector));
		button.setBackgroundResource(R.drawable.app_choose_l_btn);
		button.setText(text);
		button.setOnClickListener(listener);
		return button;
	}

	/**
	 * 十六进制输入合法时同步到色带
	 */
	private class HexWatcher implements TextWatcher {
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void afterTextChanged(Editable s) {
			try {
				int parsed = Color.parseColor(s.toString().trim());
				if (parsed != colorView.getColor()) {
					color = parsed;
					colorView.setColor(parsed);
				}
			} catch (IllegalArgumentException e) {
				// 输入未完成
			}
		}
	}

	/**
	 * 取色视图：上部为色相带（横向）与亮度（纵向）区域，下部为当前颜色
	 */
	static class ColorView extends View {
		private final ColorChangeListener listener;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final int[] hues = new int[] { 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF,
				0xFFFF00FF, 0xFFFF0000 };
		private int color = Color.WHITE;

		ColorView(Context context, ColorChangeListener listener) {
			super(context);
			this.listener = listener;
		}

		int getColor() {
			return color;
		}

		void setColor(int color) {
			this.color = color;
			invalidate();
		}

		private int paletteHeight() {
			return getHeight() * 3 / 4;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int w = getWidth();
			int h = paletteHeight();
			paint.setShader(new LinearGradient(0, 0, w, 0, hues, null, Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, w, h, paint);
			// 由上到下：从原色渐变为黑色
			paint.setShader(new LinearGradient(0, 0, 0, h, 0x00000000, 0xFF000000, Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, w, h, paint);
			paint.setShader(null);
			paint.setColor(color);
			canvas.drawRect(0, h, w, getHeight(), paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int w = getWidth();
			int h = paletteHeight();
			if (w <= 0 || h <= 0)
				return false;
			float x = Math.max(0, Math.min(event.getX(), w - 1));
			float y = Math.max(0, Math.min(event.getY(), h - 1));
			float[] hsv = new float[] { 360f * x / w, 1f, 1f - y / h };
			setColor(Color.HSVToColor(hsv));
			listener.onColorChanged(color);
			return true;
		}
	}
}
