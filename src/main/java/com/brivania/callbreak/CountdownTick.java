/*
 * Advances a countdown on the UI thread each time CountdownTask fires, working on state held in
 * PlayingActivity. Each call subtracts the activity's elapsedTime from the static scaleX, and once
 * scaleX reaches zero it cancels and drops the timer and hides the countdown views. Every tenth
 * call it shows countdownCount, lowers it, and may resume the music player. Every call redraws the
 * pie progress with scaleX.
 */
package com.brivania.callbreak;

import android.graphics.Color;
import android.view.View;

import app.ui.SoundManager;

public class CountdownTick implements Runnable {
    public final CountdownTask task;

    public CountdownTick(CountdownTask task) {
        this.task = task;
    }

    public void run() {
        // scaleX is static, so only one running countdown can drive it at a time.
        PlayingActivity.scaleX -= this.task.activity.elapsedTime;
        // The null check lets the stop step run once; ticks still queued on the UI thread find
        // countdownTimer null, skip it, but still run the rest.
        if (PlayingActivity.scaleX <= 0.0f && this.task.activity.countdownTimer != null) {
            this.task.activity.countdownTimer.cancel();
            this.task.activity.countdownTimer.purge();
            this.task.activity.countdownTimer = null;
            this.task.activity.bottomTimeText.setText("");
            task.activity.setVisibilityAll(View.GONE, new View[]{task.activity.bottomTimeText, task.activity.bottomUserProgress});
        }
        task.activity.bottomTicks = task.activity.bottomTicks + 1;
        if (task.activity.bottomTicks >= 10) {
            task.activity.bottomTimeText.setText(String.valueOf(task.activity.countdownCount));
            task.activity.bottomTicks = 0;
            task.activity.countdownCount = task.activity.countdownCount - 1;

            // Music starts at a third of the whole seconds: duration 15000 gives (int) 15.0 / 3 =
            // 5, so it starts once the lowered countdownCount is 5 or less, cards are revealed and
            // no music plays.
            if (((int) (task.duration / 1000.0f)) / 3 >= task.activity.countdownCount && task.activity.cardsRevealed && !task.activity.soundManager.isMusicPlaying()) {
                SoundManager soundManager = task.activity.soundManager;
                try {
                    soundManager.updateVolume();
                    if (soundManager.canPlaySound()) {
                        try {
                            if (SoundManager.musicPlayer != null && !SoundManager.musicPlayer.isPlaying()) {
                                SoundManager.musicPlayer.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        task.activity.bottomUserProgress.setForegroundColor(Color.parseColor("#9012ff00"));
        task.activity.bottomUserProgress.setBackgroundColor(Color.parseColor("#00000000"));
        task.activity.bottomUserProgress.setPieStyle(true);
        task.activity.bottomUserProgress.setValue(PlayingActivity.scaleX);
    }
}
