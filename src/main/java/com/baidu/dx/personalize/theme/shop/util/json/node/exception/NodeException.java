/*
 * Checked exception, with or without a message, declared by fetchDownloadUrl.
 */
package com.baidu.dx.personalize.theme.shop.util.json.node.exception;

public class NodeException extends Exception {
    public NodeException() {

    }


    public NodeException(String message) {
        super(message);
    }
}
