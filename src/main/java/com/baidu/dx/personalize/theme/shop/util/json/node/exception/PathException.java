/*
 * Checked exception, with or without a message, declared by fetchDownloadUrl.
 */
package com.baidu.dx.personalize.theme.shop.util.json.node.exception;

public class PathException extends Exception {

    public PathException() {

    }


    public PathException(String message) {
        super(message);
    }
}
