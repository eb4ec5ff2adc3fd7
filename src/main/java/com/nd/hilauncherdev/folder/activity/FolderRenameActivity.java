/*
 * Dialog-style screen for renaming a folder. onCreate loads the suggested names and the layout
 * params, then initViews fills the input with the current name, builds the suggestion grid and
 * wires the buttons. Clicking a suggestion copies it into the input. Confirm returns the typed
 * name and folder id with RESULT_OK; cancel returns RESULT_CANCELED.
 */
package com.nd.hilauncherdev.folder.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.wallpaper.locker.app.R;

/**
 * 重命名文件夹
 *
 */
public class FolderRenameActivity extends Activity implements View.OnClickListener {
    private String[] suggestions;
    // 文件夹原名
    private String folderName;
    private LinearLayout suggestionContainer;
    private EditText nameInput;
    private long folderId;

    private ColorStateList suggestionColor;
    /**
     * Shared by every suggestion cell; the weight of 1 set in onCreate splits each row evenly
     * across columnCount cells.
     */
    private LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
    private LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    private int columnCount = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.folder_rename_activity);

        suggestions = getResources().getStringArray(R.array.suggestion_folder_name);

        itemParams.gravity = Gravity.CENTER_VERTICAL;
        itemParams.weight = 1.0f;
        // Must be set before initViews, because the rows built there reuse these param objects.
        rowParams.topMargin = 15;

        suggestionColor = getResources().getColorStateList(R.color.folder_rename_suggestion_color_selector);

        initViews();
    }

    private void initViews() {

        nameInput = (EditText) findViewById(R.id.folder_name);
        suggestionContainer = (LinearLayout) findViewById(R.id.container);
        findViewById(R.id.confirm).setOnClickListener(this);
        findViewById(R.id.cancle).setOnClickListener(this);
        findViewById(R.id.clear).setOnClickListener(this);
        reorderButtons();

        // 初始化文件夹名称
        folderName = getIntent().getStringExtra("name");
        // Without a name extra, the default folder name resource is shown.
        if (folderName == null) {
            folderName = getResources().getString(R.string.folder_name);
        }
        folderId = getIntent().getLongExtra("id", -1);
        nameInput.setText(folderName);
        addSuggestionRows();
        Editable etext = nameInput.getText();
        // Selects the whole text so that typing replaces the old name at once.
        Selection.setSelection(etext, 0, etext.length());

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        nameInput.requestFocus();
    }

    private void reorderButtons() {

        if (DeviceUtil.getAndroidSdkVersion() >= 14) {
            // Looks views up by id, so it must run before anything else relies on the confirm or
            // cancel ids; after the swap on API 14 and above, the view first found as confirm
            // carries the cancel id and label.
            TextView positive = (TextView) findViewById(R.id.confirm);
            TextView navigative = (TextView) findViewById(R.id.cancle);

            positive.setId(R.id.cancle);
            positive.setText(R.string.common_button_cancel);

            navigative.setId(R.id.confirm);
            navigative.setText(R.string.common_button_confirm);
        }
    }

    /**
     * 添加建议名字列表
     */
    private void addSuggestionRows() {
        // Ceiling division: 10 suggestions with 4 columns give (10-1)/4+1 = 3 rows, the last
        // holding 2 cells; an empty array gives (0-1)/4+1 = 1 empty row.
        int rows = (suggestions.length - 1) / columnCount + 1;
        for (int i = 0; i < rows; i++) {
            LinearLayout row = new LinearLayout(this);
            row.setLayoutParams(rowParams);
            for (int j = 0; j < columnCount; j++) {
                int pos = i * columnCount + j;
                if (pos < suggestions.length) {
                    View item = createSuggestionView(pos);
                    row.addView(item);
                } else {
                    // Ends the last, partial row once the position runs past the array.
                    break;
                }
            }
            suggestionContainer.addView(row);
        }
    }

    /**
     * 创建名字建议列表
     */
    private View createSuggestionView(int index) {
        String name = suggestions[index];
        TextView item = new TextView(this);
        item.setLayoutParams(itemParams);
        item.setText(name);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        item.setTextColor(suggestionColor);
        // The tag holds the name. onClick treats any view with a String tag as a suggestion, so
        // the buttons must carry no String tag.
        item.setTag(name);
        item.setOnClickListener(this);
        return item;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag != null && tag instanceof String) {
            nameInput.setText((String) tag);
            // Puts the cursor at the end of the picked name.
            nameInput.setSelection(((String) tag).length());
        } else {
            switch (v.getId()) {
                case R.id.clear:
                    nameInput.setText("");
                    break;
                case R.id.confirm:
                    submitName();
                    break;
                case R.id.cancle:
                    suggestions = null;
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
            }
        }
    }

    /**
     * 提交跟新的文件夹名
     */
    private void submitName() {
        String name = nameInput.getText().toString();
        if (TextUtils.isEmpty(name)) {
            // A null or empty input is returned as an empty string, so the caller always gets a
            // non-null name.
            name = "";
        }
        Intent i = new Intent();
        i.putExtra("name", name);
        i.putExtra("id", folderId);
        setResult(RESULT_OK, i);
        finish();
    }
}
