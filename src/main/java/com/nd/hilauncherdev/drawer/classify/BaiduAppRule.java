/*
 * Supplies two package names, in this order, as BaseAppComparator's priority list; AppClassifier
 * sorts folder 1 with it.
 */
package com.nd.hilauncherdev.drawer.classify;

class BaiduAppRule extends BaseAppComparator {

    final AppClassifier classifier;

    BaiduAppRule(AppClassifier classifier) {
        this.classifier = classifier;
    }

    @Override
    void initPriorityList() {
        priorityList.add("com.baidu.hi");
        priorityList.add("com.baidu.tieba");
    }

}
