package com.nd.hilauncherdev.distribute;

/**
 * 一个分发包的记录: 包 ID, 分发角色, 状态
 */
public class DistributeInfo {

    public final String distributeId;
    public final int sp;
    public final int state;

    /**
     * Immutable; all fields are set once here.
     */
    public DistributeInfo(String distributeId, int sp, int state) {
        this.distributeId = distributeId;
        this.sp = sp;
        this.state = state;
    }
}
