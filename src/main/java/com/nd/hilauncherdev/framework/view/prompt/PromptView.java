package com.nd.hilauncherdev.framework.view.prompt;

import android.graphics.Canvas;

/**
 * 带"新"提示红点的视图
 */
public interface PromptView {

    /** 按提示 id 读出是否要显示红点 */
    void bindPrompt(String id);

    /** 提示状态变化 (2: 已查看) */
    void onPromptState(int state);

    void drawPromptIcon(Canvas canvas);

    void invalidate();
}
