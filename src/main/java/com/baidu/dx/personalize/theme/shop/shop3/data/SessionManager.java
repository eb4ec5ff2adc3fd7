/*
 * Keeps one process-wide SessionManager, created lazily by the first getInstance call and returned
 * unchanged afterwards, which holds whatever SessionState was last passed to setState.
 */
package com.baidu.dx.personalize.theme.shop.shop3.data;

public final class SessionManager {

    /**
     * 单例使用。
     */
    private static SessionManager instance = null;

    private SessionState state = null;

    private SessionManager() {
    }

    /**
     * 取得SessionManager实例。
     *
     * @return
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * 设置状态。
     *
     * @param state
     */
    public void setState(SessionState state) {
        this.state = state;
    }

}
