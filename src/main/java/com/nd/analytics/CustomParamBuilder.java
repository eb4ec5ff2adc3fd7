package com.nd.analytics;

/**
 * Values the host app may supply in place of the ones the SDK works out itself. An app passes a
 * subclass through AppConfig.paramBuilder; the defaults here mean "not given".
 */
public class CustomParamBuilder {

    /** Channel the reports carry; null or empty lets the SDK use its stored channel. */
    public String getChannel() {
        return null;
    }

    /** 4 phone, 9 pad, 10 TV; -1 lets the SDK work it out from the screen. */
    public int getPlatformType() {
        return -1;
    }

    /** Device model for the device report; null or empty means Build.MODEL. */
    public String getModel() {
        return null;
    }
}
