package com.nd.hilauncherdev.drawer.classify;

/**
 * Sorts one category folder: no packages come first here, so the order is the localized title.
 */
class ReadingFolderComparator extends BaseAppComparator {

    final AppClassifier classifier;

    ReadingFolderComparator(AppClassifier classifier) {
        this.classifier = classifier;
    }

    /**
     * Empty, so no item ranks ahead of the others and the title order decides.
     */
    @Override
    void initPriorityList() {
    }
}
