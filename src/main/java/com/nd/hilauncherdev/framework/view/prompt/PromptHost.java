package com.nd.hilauncherdev.framework.view.prompt;

/**
 * 持有提示视图的设置项: 用户点开后提示消失
 */
public interface PromptHost {
    void onPromptTriggered();
}
