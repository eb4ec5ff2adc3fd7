/*
 * List preference that binds a PromptView root to its preference key. It acknowledges the prompt
 * with state 2 when triggered and does nothing if the root is not a PromptView.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PromptListPreference extends ListPreference implements PromptHost {

    PromptView promptView;

    public PromptListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        if (view != null && view instanceof PromptView) {
            promptView = ((PromptView) view);
            promptView.bindPrompt(getKey());
        }
        return view;
    }

    @Override
    public void onPromptTriggered() {
        // State 2 only clears records whose pinOrUp is 2.
        if (promptView != null) {
            promptView.onPromptState(2);
        }
    }
}
