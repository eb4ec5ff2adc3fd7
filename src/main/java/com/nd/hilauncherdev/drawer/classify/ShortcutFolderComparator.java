package com.nd.hilauncherdev.drawer.classify;

/**
 * Sorts one category folder: no packages come first here, so the order is the localized title.
 */
class ShortcutFolderComparator extends BaseAppComparator {

    final AppClassifier classifier;

    ShortcutFolderComparator(AppClassifier classifier) {
        this.classifier = classifier;
    }

    @Override
    void initPriorityList() {
    }
}
