/*
 * Supplies three package names, in this order, as BaseAppComparator's priority list; AppClassifier
 * sorts folder 3 with this comparator.
 */
package com.nd.hilauncherdev.drawer.classify;

class PhotoAppRule extends BaseAppComparator {

    final AppClassifier classifier;

    PhotoAppRule(AppClassifier appclassifier) {
        classifier = appclassifier;
    }

    @Override
    void initPriorityList() {
        priorityList.add("cn.jingling.motu.photowonder");
        priorityList.add("com.baidu.beautyhunting");
        priorityList.add("com.baidu.cloud.gallery");
    }

}
