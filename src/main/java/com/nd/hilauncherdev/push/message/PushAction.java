/*
 * Plain data holder for one push action: an integer code plus four string fields (label, intent,
 * data, extra), each with a getter and setter. No validation or defaults are applied, so every
 * field starts at 0 or null until a setter runs.
 */
package com.nd.hilauncherdev.push.message;

public class PushAction {
    private int code;
    private String label;
    private String intent;
    private String data;
    private String extra;

    public PushAction() {
        // Nothing
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
