/*
 * Plain preference that binds its inflated view, when that view implements PromptView, to the
 * preference key. It acknowledges the prompt with state 2 on trigger.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PromptPreference extends Preference implements PromptHost {

    PromptView promptView;

    public PromptPreference(Context context) {
        super(context);
    }

    public PromptPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PromptPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        if (view != null && view instanceof PromptView) {
            promptView = ((PromptView) view);
            // A null key still creates a controller, but the controller loads no record, so no
            // badge shows.
            promptView.bindPrompt(getKey());
        }
        return view;
    }

    @Override
    public void onPromptTriggered() {
        if (promptView != null) {
            // Nothing happens before onCreateView has bound a PromptView.
            promptView.onPromptState(2);
        }
    }
}
