/*
 * Holds the main and secondary transition types as static state shared by all callers. Each setter
 * stores a type directly, or for type 1 picks a random entry from a table fetched once from
 * DockbarManager. Type 2 means no transition. getTransitionType also forces the stored main type
 * to 0 while effects are disabled.
 */
package com.nd.hilauncherdev.framework.effect;

import java.util.Random;

import com.nd.hilauncherdev.launcher.config.DockbarManager;
import com.nd.hilauncherdev.launcher.base.LauncherApp;

/**
 * 启动盘转场配置
 */
public class TransitionConfig {
    private static int transitionType;
    private static int subTransitionType;

    /**
     * One Random instance serves both setters and is created on the first random request.
     */
    private static Random random = null;
    private static int[] typeTable = null;
    private static int[] subTypeTable = null;

    /**
     * 获取启动盘转场类型
     *
     * @return 当前转场类型，效果被禁用时为0
     */
    public static int getTransitionType() {
    	if(LauncherApp.isEffectDisabled())
    		transitionType = 0;
        return transitionType;
    }

    /**
     * 设置启动盘转场动画
     * <p/>
     * 1：从类型表中随机选取转场动画
     * 2：无转场动画
     */
    public static void setTransitionType(int type) {
        if (type != 1) {
            transitionType = type;
        } else {
            if (random == null) {
                random = new Random();
            }
            // The table is cached after the first successful fetch; a null result is fetched again
            // on the next random request.
            if (typeTable == null) {
                typeTable = DockbarManager.getInstance().getTransitionTypeTable();
            }

            // 跳过表中前两项，在其余项中随机选取
            if ((random != null) && (typeTable != null) && (typeTable.length > 2)) {
                // nextInt(length-2) plus 2 skips indices 0 and 1; a table of 6 gives indices 2 to
                // 5. With 2 or fewer entries the previous type is kept.
                int typeIndex = (random.nextInt(typeTable.length - 2));
                transitionType = typeTable[typeIndex + 2];
            }

        }

    }

    /**
     * 启动盘转场总开关
     *
     * @return false=无转场 true=自定义转场
     */

    public static boolean isTransitionEnabled() {
        return transitionType != 2;
    }

    /**
     * 获取次级转场类型
     * @return 当前次级转场类型
     */
    public static int getSubTransitionType() {
        return subTransitionType;
    }

    public static void setSubTransitionType(int type) {
        if (type != 1) {
            subTransitionType = type;
        } else {
            if (random == null) {
                random = new Random();
            }
            if (subTypeTable == null) {
                subTypeTable = DockbarManager.getInstance().getSubTransitionTypeTable();
            }

            // Same selection as setTransitionType, using the secondary table: the first two
            // entries are never chosen.
            if ((random != null) && (subTypeTable != null) && (subTypeTable.length > 2)) {
                int typeIndex = (random.nextInt(subTypeTable.length - 2));
                subTransitionType = subTypeTable[typeIndex + 2];
            }

        }
    }

    public static boolean isSubTransitionEnabled() {
        return subTransitionType != 2;
    }
}
