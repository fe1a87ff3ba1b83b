/*
 * Event message carrying a sleep timer time as a string, passed through unchanged.
 */
package com.beltenor.app.data.eventbus;

public class SleepTimerTimeEvent {

    private String mTime;

    public SleepTimerTimeEvent(String time) {
        mTime = time;
    }

    public String getTime() {
        return mTime;
    }
}
