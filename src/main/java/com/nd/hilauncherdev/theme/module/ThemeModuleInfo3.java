package com.nd.hilauncherdev.theme.module;

import java.io.Serializable;

/**
 * 其它应用请求应用的主题模块(随广播以Serializable传来)
 */
public class ThemeModuleInfo3 implements Serializable {

    /**
     * Kept fixed so that instances serialized by the requesting app still deserialize here.
     * Changing it makes those broadcasts fail to read.
     */
    private static final long serialVersionUID = 1L;

    private String moduleId;
    private String moduleKey;
    private int type;

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleKey() {
        return moduleKey;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
