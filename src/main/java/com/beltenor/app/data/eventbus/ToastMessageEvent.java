/*
 * Event message carrying the text that a listener shows as a toast.
 */
package com.beltenor.app.data.eventbus;

public class ToastMessageEvent {

    private String mMessage;

    public ToastMessageEvent(String message) {
        this.mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
