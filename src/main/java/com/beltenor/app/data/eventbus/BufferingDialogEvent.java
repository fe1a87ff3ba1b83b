/*
 * Event message telling listeners to show or hide the buffering dialog.
 */
package com.beltenor.app.data.eventbus;

public class BufferingDialogEvent {

    private boolean mShow;

    public BufferingDialogEvent(boolean show) {
        mShow = show;
    }

    public boolean isShow() {
        return mShow;
    }
}
