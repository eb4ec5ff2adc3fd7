package com.baidu.dx.personalize.theme.shop.shop3.customview;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the clear button while the search field holds text and hides it when it is empty.
 */
class KeywordTextWatcher implements TextWatcher {
    private final CustomSearchKeyEditView view;

    KeywordTextWatcher(CustomSearchKeyEditView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including text set in code, so clearing the field
        // programmatically also hides the button.
        if (s.length() > 0) {
            view.showClearButton();
        } else {
            view.hideClearButton();
        }
    }
}
