package com.brivania.callbreak;

import android.graphics.Color;
import android.view.View;

import app.ui.SoundManager;

/**
 * One UI-thread tick of the turn timer. With ten ticks per displayed second, a task scheduled
 * every 100 ms counts down in real seconds.
 */
public class CountdownTick implements Runnable {
    public final CountdownTask task;

    public CountdownTick(CountdownTask task) {
        this.task = task;
    }

    public void run() {
        // timerProgress is static, so only one running countdown can drive it at a time.
        PlayingActivity.timerProgress -= this.task.activity.timerStep;
        // The null check keeps cancel from running twice once progress has passed zero on a later
        // tick.
        if (PlayingActivity.timerProgress <= 0.0f && this.task.activity.turnTimer != null) {
            this.task.activity.turnTimer.cancel();
            this.task.activity.turnTimer.purge();
            this.task.activity.turnTimer = null;
            this.task.activity.timerText.setText("");
            task.activity.setViewsVisibility(View.GONE, new View[]{task.activity.timerText, task.activity.timerPie});
        }
        CountdownTask countdownTask = task;
        countdownTask.activity.tickCount = countdownTask.activity.tickCount + 1;
        if (task.activity.tickCount >= 10) {
            task.activity.timerText.setText(String.valueOf(task.activity.secondsLeft));
            CountdownTask countdownTask2 = task;
            countdownTask2.activity.tickCount = 0;
            PlayingActivity playingActivity = countdownTask2.activity;
            playingActivity.secondsLeft = playingActivity.secondsLeft - 1;

            // The warning sound starts once a third or less of the turn remains: for a duration of
            // 15000 ms that is 15/3 = 5 seconds left, and it is not restarted while music is
            // already playing.
            if (((int) (task.duration / 1000.0f)) / 3 >= task.activity.secondsLeft && task.activity.soundEnabled && !task.activity.soundManager.isMusicPlaying()) {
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
        // Pie styling is reapplied on every tick together with the new value.
        task.activity.timerPie.setForegroundColor(Color.parseColor("#9012ff00"));
        task.activity.timerPie.setBackgroundColor(Color.parseColor("#00000000"));
        task.activity.timerPie.setPieStyle(true);
        task.activity.timerPie.setValue(PlayingActivity.timerProgress);
    }
}
