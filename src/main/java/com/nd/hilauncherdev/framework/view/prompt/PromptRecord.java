/*
 * Holds one row of the prompt table, with fields that match its columns one to one. PromptDao
 * fills it from a query and writes it back, and PromptController reads the flags to decide
 * visibility.
 */
package com.nd.hilauncherdev.framework.view.prompt;

public class PromptRecord {

    /** 记录id */
    private String promptId;
    /**
     * Stored in the pnum column.
     */
    private int shownCount;
    /**
     * Stored in the pinorup column. It must equal the state passed to acknowledge before the
     * prompt is cleared.
     */
    private int pinOrUp;
    /** 是否提示 0:不提示 1:提示 */
    private int isPrompt;
    /** 版本号 */
    private int versionCode;
    /** 时间戳 */
    private long promptTime;

    public String getPromptId() {
        return promptId;
    }

    public void setPromptId(String promptId) {
        this.promptId = promptId;
    }

    public int getShownCount() {
        return shownCount;
    }

    public void setShownCount(int shownCount) {
        this.shownCount = shownCount;
    }

    public int getPinOrUp() {
        return pinOrUp;
    }

    public void setPinOrUp(int pinOrUp) {
        this.pinOrUp = pinOrUp;
    }

    public int getIsPrompt() {
        return isPrompt;
    }

    public void setIsPrompt(int isPrompt) {
        this.isPrompt = isPrompt;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public long getPromptTime() {
        return promptTime;
    }

    public void setPromptTime(long promptTime) {
        this.promptTime = promptTime;
    }
}
