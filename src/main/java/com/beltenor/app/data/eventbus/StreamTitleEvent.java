/*
 * Event message carrying a stream title string, passed through unchanged.
 */
package com.beltenor.app.data.eventbus;

public class StreamTitleEvent {

    private String mTitle;

    public StreamTitleEvent(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
