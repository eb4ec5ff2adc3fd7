package com.nd.hilauncherdev.drawer.apphide;

/**
 * One security ("mibao") question: type 0 is a preset question, 1 the entry for adding a custom
 * one, 2 a custom question; custom is set while the add entry's editor is open.
 */
public class MiBaoQuestionInfo {

    public int type;

    public String text;

    /**
     * Set by tapping the add entry; cleared on every item once a new question is stored.
     */
    public boolean custom;
}
