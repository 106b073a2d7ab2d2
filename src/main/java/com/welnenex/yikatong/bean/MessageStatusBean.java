/*
 * The single flag that getMessageStatus returns; it stays false when the reply omits it.
 */
package com.welnenex.yikatong.bean;

public class MessageStatusBean {

    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
