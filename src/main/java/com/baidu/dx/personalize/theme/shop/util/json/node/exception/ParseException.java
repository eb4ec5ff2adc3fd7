/*
 * Checked exception, with or without a message, that fetchDownloadUrl declares it may throw.
 */
package com.baidu.dx.personalize.theme.shop.util.json.node.exception;

public class ParseException extends Exception {

    public ParseException() {

    }


    public ParseException(String message) {
        super(message);
    }

}
