/*
 * Check box preference that can show a prompt badge when the view it inflates implements
 * PromptView. The view is bound by the preference key, and the preference later acknowledges the
 * prompt through state 2.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PromptCheckBoxPreference extends CheckBoxPreference implements PromptHost {

    PromptView promptView;

    public PromptCheckBoxPreference(Context context) {
        super(context);
    }

    public PromptCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        // Only a layout root that implements PromptView is kept. With any other layout promptView
        // stays null and triggers do nothing.
        if (view != null && view instanceof PromptView) {
            promptView = ((PromptView) view);
            promptView.bindPrompt(getKey());
        }
        return view;
    }

    @Override
    public void onPromptTriggered() {
        if (promptView != null) {
            // State 2 clears the prompt only when the stored record's pinOrUp is also 2.
            promptView.onPromptState(2);
        }
    }
}
