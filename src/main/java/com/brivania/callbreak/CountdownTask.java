/*
 * Timer task whose every run posts a new CountdownTick for its activity to the UI thread, carrying
 * the countdown duration.
 */
package com.brivania.callbreak;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {
    public final PlayingActivity activity;
    public final float duration;

    public CountdownTask(PlayingActivity activity, float duration) {
        this.activity = activity;
        this.duration = duration;
    }

    public void run() {
        activity.runOnUiThread(new CountdownTick(this));
    }
}
