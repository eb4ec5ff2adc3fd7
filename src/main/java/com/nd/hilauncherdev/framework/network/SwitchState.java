package com.nd.hilauncherdev.framework.network;

/**
 * 远程开关的读取结果, 以整数值存入配置
 */
public enum SwitchState {
    /**
     * Negative values are failures. The numbers are stored in settings, so keep them stable.
     */
    NETWORK_ERROR(-2),
    PARSE_ERROR(-1),
    SWITCH_NONE(0),
    SWITCH_OFF(1),
    SWITCH_ON(2),
    SWITCH_DONE(3);

    private final int value;

    SwitchState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
