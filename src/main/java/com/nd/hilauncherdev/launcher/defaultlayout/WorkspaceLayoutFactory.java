/*
 * Chooses the WorkspaceLoader for a configuration number. Configurations 1 and 4 each pick between
 * two loaders by screen checks, and any other number gets DefaultWorkspaceLoader.
 */
package com.nd.hilauncherdev.launcher.defaultlayout;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * Factory to create default workspace loader instance based on configuration.
 */
public class WorkspaceLayoutFactory {

    public static WorkspaceLoader createLoader(int configIndex) {
        BaseWorkspaceLoader loader;

        switch (configIndex) {
            case 1:
                // Both cases use the same test: a wide low-density screen or one at least 720 wide
                // at low density. For example, configuration 4 on such a screen gets
                // DefaultLayoutHelper.
                if (ScreenUtil.isWideLowDensity() || ScreenUtil.isWidthAtLeast720LowDensity()) {
                    loader = new DefaultLayoutV1();
                } else {
                    loader = new DefaultLayoutV2();
                }
                break;
            case 4:
                if (ScreenUtil.isWideLowDensity() || ScreenUtil.isWidthAtLeast720LowDensity()) {
                    loader = new DefaultLayoutHelper();
                } else {
                    loader = new DefaultWorkspaceLoader();
                }
                break;
            default:
                loader = new DefaultWorkspaceLoader();
                break;
        }

        return loader;
    }
}
