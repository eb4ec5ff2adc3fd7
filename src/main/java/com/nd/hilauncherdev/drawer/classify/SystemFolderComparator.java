package com.nd.hilauncherdev.drawer.classify;

/**
 * Sorts one category folder: no packages come first here, so the order is the localized title.
 */
class SystemFolderComparator extends BaseAppComparator {

    final AppClassifier classifier;

    SystemFolderComparator(AppClassifier classifier) {
        this.classifier = classifier;
    }

    @Override
    void initPriorityList() {
    }
}
